/*
 * Full-screen wallpaper picker that pages through the asset files in "wallpapers_iphone" beneath a
 * lock-screen style clock, and on confirm saves the shown file's name under "id_wallpaper" in the
 * "pre_lock" preferences and returns result code 10. setContentView in onCreate triggers
 * onContentChanged, which binds the views; setupContent then builds the pager and banner and
 * starts LoadTimeTask, which formats the clock strings off the main thread and writes them to the
 * views on it. Confirming is blocked by a rate prompt when "rateus" is 1 and the app is not rated;
 * otherwise it goes through an interstitial whose completion or error applies the choice.
 */
package com.galvavia.xlockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavia.xlockscreen.views.TextRegularTextView;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cipher.BannerAdListener;
import cipher.BannerAdLoader;
import cipher.DeviceUtils;
import cipher.InterstitialAdListener;
import cipher.InterstitialAdLoader;
import cipher.RateHelper;
import cipher.WallpaperPagerAdapter;

public class LockiPhone_ApplyWallpaperActivity extends Activity implements View.OnClickListener {

    /**
     * Index-aligned with the pager pages, so wallpapers.get(mPos) is the file on screen.
     */
    private List<String> wallpapers;
    private WallpaperPagerAdapter adapter;
    private SharedPreferences prefs;
    private TextRegularTextView wallpaperText;
    private TextRegularTextView cancelText;
    private ViewPager viewPager;

    /**
     * Current page; starts from the "position" extra and is updated by PageChangeListener.
     */
    private int mPos;
    private TextView timeTextView;
    private TextView dayText;
    private TextView amText;
    private String hourText;
    private String monthName;
    private Typeface boldTypeface, normalTypeface;

    /**
     * These strings are filled by LoadTimeTask in the background and read by UpdateUiRunnable on
     * the main thread after the task finishes.
     */
    private String dayOfMonth;
    private String weekInMonthText;
    private String amPmText;
    private String timeText;
    private String weekdayName;

    private DeviceUtils wallpaperPrefs;
    private RateHelper rateHelper;

    private void setupContent() {
        prefs = getSharedPreferences("pre_lock", MODE_PRIVATE);
        wallpaperPrefs = new DeviceUtils();
        rateHelper = new RateHelper(this,"");
        // Falls back to the placeholder literal when "AD_5" is not stored.
        final String placementId = prefs.getString("AD_5", "YOUR_FB_BANNER_PLACEMENT_ID");

        wallpapers = DeviceUtils.listAssetFiles(this, "wallpapers_iphone");
        adapter = new WallpaperPagerAdapter(this, wallpapers);
        viewPager.setAdapter(adapter);
        // Called after setAdapter because ViewPager ignores setCurrentItem while it has no
        // adapter.
        viewPager.setCurrentItem(mPos);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        normalTypeface = Typeface.createFromAsset(getAssets(), "fonts/normal-font.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/bold-font.ttf");

        String slideText = prefs.getString("name_slide", "> Slide to unlock");
        // A stored value equal to the default ignoring case, such as "> SLIDE TO UNLOCK", is shown
        // in the default spelling; anything else is shown as stored.
        if (slideText.equalsIgnoreCase("> Slide to unlock")) {
            dayText.setText("> Slide to unlock");
        } else {
            dayText.setText(slideText);
        }
        FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.banner_Container);
        // Of the callbacks only onAdLoaded acts, keeping the AdView so onDestroy can release it.
        BannerAdLoader.load(bannerContainer, placementId, "YOUR_ADMOB_BANNER_UNIT_ID", 1, new BannerAdListener() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onAdShown(int network) {

            }

            @Override
            public void onAdHidden(int network) {

            }

            @Override
            public void onAdLoaded(AdView adView) {
                LockiPhone_ApplyWallpaperActivity.this.adView = adView;
            }
        });
        // When this task finishes it replaces dayText's slide text with the date line.
        new LoadTimeTask().execute();

    }
    InterstitialAd interstitialAd;
    AdView adView;
    @Override
    protected void onDestroy() {
        // Null checks cover ads that never loaded or an activity closed before they arrived.
        if (interstitialAd!=null){
            interstitialAd.destroy();
        }
        if (adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_show_wallpager_activity);
        // Read before setupContent, which uses mPos for the first page.
        mPos = getIntent().getIntExtra("position", 0);
        setupContent();
    }



    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView calls onContentChanged, so these fields are bound before setupContent
        // runs in onCreate.
        viewPager = (ViewPager) findViewById(R.id.vpg_activity_selectwallpaper);
        timeTextView = (TextView) findViewById(R.id.txv_activity_selectwallpaper_time);
        dayText = (TextView) findViewById(R.id.txv_activity_selectwallpaper_day);
        amText = (TextView) findViewById(R.id.txv_activity_selectwallpaper_am);

        cancelText = (TextRegularTextView) findViewById(R.id.tv_cancel);
        wallpaperText = (TextRegularTextView) findViewById(R.id.tv_wallpager);
        // The activity is the listener for both texts; onClick tells them apart by view identity.
        cancelText.setOnClickListener(this);
        wallpaperText.setOnClickListener(this);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the visible page so the apply step saves the wallpaper the user is looking at.
            mPos = position;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelText) {
            finish();
        } else if (v == wallpaperText) {
            // On this path the prompt is shown and nothing is applied; the user must tap again.
            if (prefs.getInt("rateus", 0) == 1 && !rateHelper.isRated()) {
                showRateDialog();
            } else {
                // The choice is saved and the screen closed either when the ad completes or when
                // it fails, so an ad error does not block applying.
                InterstitialAdLoader.load(LockiPhone_ApplyWallpaperActivity.this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID", new Integer[]{1, 2}, new InterstitialAdListener() {
                    @Override
                    public void onError(String message) {
                        // Saves the current page's asset file name under "id_wallpaper" and
                        // returns code 10 with the starting intent to the caller.
                        wallpaperPrefs.saveString(wallpapers.get(mPos), "id_wallpaper", prefs);
                        setResult(10, getIntent());
                        finish();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Kept only so onDestroy can destroy it.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdShown(int network) {

                    }

                    @Override
                    public void onAdHidden(int network) {

                    }

                    @Override
                    public void onAdCompleted(int network) {
                        wallpaperPrefs.saveString(wallpapers.get(mPos), "id_wallpaper", prefs);
                        setResult(10, getIntent());
                        finish();
                    }
                });

            }
        }
    }

    /**
     * Both the OK text and the stars image open this app's store listing, show a toast, call
     * markRated and close the dialog.
     */
    private void showRateDialog() {

        final Dialog dialog = new Dialog(LockiPhone_ApplyWallpaperActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.iphone_dialog_error);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        TextRegularTextView okText = (TextRegularTextView) dialog.findViewById(R.id.tv_ok);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go to the Google Play Store page for this app
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getPackageName())));
                Toast.makeText(LockiPhone_ApplyWallpaperActivity.this, "Rate 5 stars", Toast.LENGTH_LONG).show();
                rateHelper.markRated();
                dialog.dismiss();
            }
        });
        ImageView starsImage = (ImageView) dialog.findViewById(R.id.stars);
        starsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go to the Google Play Store page for this app
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getPackageName())));
                Toast.makeText(LockiPhone_ApplyWallpaperActivity.this, "Rate 5 stars", Toast.LENGTH_LONG).show();
                rateHelper.markRated();
                dialog.dismiss();
            }
        });
    }

    /**
     * Formats the clock and date strings in the background, then hands the view updates to the
     * main thread.
     */
    class LoadTimeTask extends AsyncTask<Void, Void, Void> {

        private LoadTimeTask() {
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so this Handler binds to the main looper and
            // ShowTimeRunnable runs there after the current message.
            new Handler().post(new ShowTimeRunnable());
        }

        @Override
        protected Void doInBackground(Void... params) {

            normalTypeface = Typeface.createFromAsset(getAssets(), "fonts/normal-font.ttf");
            boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/bold-font.ttf");

            final Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK_IN_MONTH counts occurrences of the weekday: the 15th gives 3, the 1st to
            // 7th give 1.
            int weekInMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
            int hourNumber = calendar.get(Calendar.HOUR);
            calendar.get(Calendar.DAY_OF_WEEK);
            // Unpadded, for example "5" on the 5th.
            dayOfMonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            weekInMonthText = String.valueOf(weekInMonth);
            hourText = String.valueOf(hourNumber);


            // The padded values are built but not stored
            if (hourText.length() < 2) {
                new StringBuilder("0").append(hourText);
            }

            if (weekInMonthText.length() < 2) {
                new StringBuilder("0").append(weekInMonthText);
            }

            Date date = new Date();
            // "h" is the 12-hour hour from 1 to 12, unpadded, to go with the AM/PM marker: 13:05
            // gives "1:05", and 00:30 gives "12:30". Locale.US keeps the digits and the marker in
            // English.
            timeText = new SimpleDateFormat("h:mm", Locale.US).format(date);
            // "a" yields "AM" or "PM" in the US locale.
            amPmText = new SimpleDateFormat("a", Locale.US).format(date);
            // Full English names, for example "March" here and "Tuesday" for the weekday below.
            monthName = new SimpleDateFormat("MMMM", Locale.US).format(calendar.getTime());
            weekdayName = new SimpleDateFormat("EEEE", Locale.US).format(new Date());
            // Marks sound as enabled in "pre_lock" each time this task runs, that is, each time
            // the screen is created.
            setSoundEnabled(LockiPhone_ApplyWallpaperActivity.this, true);
            return null;
        }


        class ShowTimeRunnable implements Runnable {

            @Override
            public void run() {
                // Thread.run, unlike start, executes UpdateUiRunnable on the calling thread, so
                // the view updates stay on the main thread.
                new Thread(new UpdateUiRunnable()).run();
            }

            class UpdateUiRunnable implements Runnable {

                @Override
                public void run() {
                    timeTextView.setTypeface(normalTypeface);
                    // Vietnamese puts the day before the month: "Tuesday, 5 March" rather than
                    // "Tuesday, March 5"; only the other branch sets the bold typeface.
                    boolean isVietnamese = Locale.getDefault().getLanguage().equals("vi");

                    timeTextView.setText(timeText);
                    amText.setText(amPmText);
                    if (isVietnamese) {
                        dayText.setText(weekdayName + ", " + dayOfMonth + " " + monthName);
                    } else {
                        dayText.setText(weekdayName + ", " + monthName + " " + dayOfMonth);
                        dayText.setTypeface(boldTypeface);
                    }
                }
            }
        }


    }

    /**
     * Writes the "sound" flag to the same "pre_lock" file setupContent reads; apply saves without
     * blocking the caller.
     */
    public static void setSoundEnabled(Context context, boolean enable) {
        SharedPreferences.Editor editor = context.getSharedPreferences("pre_lock",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("sound", enable);
        editor.apply();
    }
}
