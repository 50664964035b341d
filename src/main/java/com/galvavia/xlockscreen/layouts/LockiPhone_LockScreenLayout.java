/*
 * Builds and drives a full-screen lock view styled after a phone lock screen. The static inflate
 * call stores the context and host group and inflates the layout. onFinishInflate then registers
 * system broadcast receivers, binds views and listeners, fills in status and loads the blurred
 * wallpaper, and showLockScreen adds the view to the host and refreshes toggles, levels and the
 * song list. Two sliding panels hold a control centre (toggles, brightness and volume bars,
 * shortcuts, music controls backed by a bound music service) and a pull-down notification grid
 * filled from broadcasts answered by a notification listener. Static fields are shared across
 * instances, and destroy releases the receivers, the signal listener and the service binding.
 */
package com.galvavia.xlockscreen.layouts;

import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.models.LockiPhone_NotiModel;
import com.galvavia.xlockscreen.musics.LockiPhone_MusicController;
import com.galvavia.xlockscreen.musics.LockiPhone_MusicService;
import com.galvavia.xlockscreen.services.LockiPhone_ServiceNightService;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.galvavia.xlockscreen.views.ControllOrStartSystemActivity;
import com.galvavia.xlockscreen.views.LockiPhone_BlurView;
import com.galvavia.xlockscreen.views.LockiPhone_MyViewBG;
import com.galvavia.xlockscreen.views.TextBoldTextView;
import com.galvavia.xlockscreen.views.TextRegularTextView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cipher.DataCache;
import cipher.DeviceUtils;
import cipher.NativeAdBinder;
import cipher.NotificationListAdapter;
import cipher.Song;
import cipher.SongAdapter;
import cipher.SongLoadListener;
import cipher.SongLoadTask;

/**
 * Full-screen lock view that also acts as the MediaPlayerControl for its music controller. Create
 * it through inflate rather than a constructor: onFinishInflate reads the static mContext, and
 * inflate assigns that field before inflation begins. The view becomes visible only once
 * showLockScreen adds it to mViewGroup. Static fields hold the last inflated instance, its context
 * and its host, so a second inflate replaces what the first one stored.
 */
public class LockiPhone_LockScreenLayout extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        MediaController.MediaPlayerControl {
    /**
     * Context for every system call in this class; inflate assigns it before the layout is built,
     * and each later inflate overwrites it.
     */
    public static Context mContext;
    /**
     * Host group that showLockScreen adds this view to and removeLockScreen removes it from.
     */
    public static ViewGroup mViewGroup;
    /**
     * Last instance built by inflate; getInstance returns it, or null before the first inflate.
     */
    public static LockiPhone_LockScreenLayout instance;
    private ImageView signalBar1, signalBar2, signalBar3, signalBar4, batteryIcon, bluetoothIcon, chargingIcon, passIcon,
            wifiIcon, signal3gIcon, backSongIcon, flashIcon;
    public ImageView planeNotiIcon, moreIcon;
    /**
     * Static, so code elsewhere can reach the shimmering unlock label; bindViews reassigns it on
     * every inflate.
     */
    public static ShimmerTextView unlockText;
    private ImageView unlockSlideUpIcon;
    public ImageView slideDownImage, slideUpImage;

    private RelativeLayout slideDownLayout, cameraSlideLayout, songsLayout;

    private CheckBox silentCheck, wifiCheck, bluetoothCheck;
    /**
     * Static grids reassigned by bindViews; notificationGrid swaps visibility with adContainer
     * when an ad shows or closes.
     */
    public static GridView notificationGrid, notificationGridDown;
    private Shimmer shimmerAnimator;
    public SlidingUpPanelLayout slidingPanelDown, slidingPanelUp;
    private LinearLayout orientationLayout, nightModeLayout, autoBrightnessLayout, cameraLayout, calculatorLayout;

    private TextRegularTextView songText, artistText;
    private TextView mobiNotiText, batteryText;

    private ImageView orientationIcon, nightModeIcon, nextSongIcon;
    public ImageView startPauseIcon;
    private LockiPhone_MyViewBG soundBar, lightBar;
    private ListView songListView;
    private RelativeLayout musicLayout, slideUpPagerLayout;
    private LinearLayout controlLayout, clockLayout, flashLayout;

    public LockiPhone_BlurView blurViewUp, blurViewDown;
    private ImageView planeIcon;

    private View dateTimeView;
    private LayoutInflater layoutInflater;
    private Typeface boldTypeface;
    private FrameLayout customImageFrame;
    private View adContainer;

    private SongAdapter songAdapter;
    private NotificationListAdapter notificationAdapter;
    private LockiPhone_MusicController musicController;
    private ArrayList<Song> songList;
    /**
     * Set when the service connects and cleared by destroy. While it is null, the music helpers
     * below throw and land in their catch blocks, and isPlaying reports false.
     */
    public static LockiPhone_MusicService musicService;

    private NativeAdBinder nativeAdBinder;
    private List<LockiPhone_NotiModel> notifications;
    private TelephonyManager telephonyManager;
    private Intent musicServiceIntent;
    /**
     * Held open from the first torch toggle until setTorch(false) releases it and sets it back to
     * null.
     */
    public Camera camera;
    private Camera.Parameters cameraParams;
    private SignalStrengthListener signalListener;
    private BroadcastReceiver bluetoothReceiver, airplaneReceiver,
            chargeStartReceiver, chargeStopReceiver, connectivityReceiver, batteryReceiver;
    /**
     * Refreshes the clock on every minute tick and on time or time zone changes.
     */
    BroadcastReceiver timeTickReceiver;
    // Static: each show registers it again, often from a new layout, and drops the one before.
    private static NotificationReceiver notificationReceiver;
    /**
     * Backing store for the "pre_lock" preferences. bindViews opens it, and every later step reads
     * from it.
     */
    private SharedPreferences prefs;
    private TextBoldTextView timeText, amPmText, dayText;
    private DeviceUtils settings;
    /**
     * Result of the last openCamera attempt; the flash click checks it right after calling
     * openCamera.
     */
    private boolean hasCamera;
    private boolean hasFlash;
    /**
     * Tracks the torch state for the flash shortcut; each toggle flips it after calling setTorch.
     */
    private boolean torchOn;
    private boolean receiversPaused = false;
    /**
     * Set by pause and cleared by playNextSong or playPreviousSong, which rebuild the music
     * controller first.
     */
    private boolean playbackPaused = false;

    public LockiPhone_LockScreenLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public LockiPhone_LockScreenLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LockiPhone_LockScreenLayout(Context context) {
        super(context);
    }

    /**
     * Assigns the statics first because onFinishInflate runs inside the inflate call and needs
     * mContext. attachToRoot is false, so the view is not shown until showLockScreen adds it.
     */
    public static LockiPhone_LockScreenLayout inflate(Context context,
                                                       ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
        instance = (LockiPhone_LockScreenLayout) LayoutInflater.from(context)
                .inflate(R.layout.iphone_layout_lockscreen, viewGroup, false);
        return instance;
    }

    public static LockiPhone_LockScreenLayout getInstance() {
        return instance;
    }

    /**
     * The receivers are registered before the views are bound, but their onReceive calls are
     * delivered later on the main thread, after bindViews has found the views they update.
     * updateStatusInfo and the wallpaper step both need prefs and settings, which bindViews
     * creates, so they come after it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        registerReceivers();
        bindViews();
        updateStatusInfo();
        setupBackGroundLockScreen();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only views that bindViews gives this listener reach here, and
        // unmatched ids fall to the default case and do nothing.
        switch (v.getId()) {
            // Reads the current auto-rotate state and writes its opposite, then swaps the lock
            // icon to match.
            case R.id.lnlOrientation:
                if (settings.isAutoRotateOn(mContext)) {
                    settings.setAutoRotate(mContext, false);
                    orientationIcon.setImageResource(R.drawable.iphone_lock_off);
                } else {
                    settings.setAutoRotate(mContext, true);
                    orientationIcon.setImageResource(R.drawable.iphone_lock_on);
                }
                break;
            case R.id.lnlNightMode:
                // The stored "night_mode" flag decides which way the toggle goes. Turning it off
                // stops the night service and sets brightness to manual; turning it on starts the
                // service and sets brightness to automatic. The flag is then saved and the icon
                // swapped.
                if (prefs.getBoolean("night_mode", false)) {
                    getContext().stopService(new Intent(getContext(), LockiPhone_ServiceNightService.class));
                    android.provider.Settings.System.putInt(getContext().getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    settings.saveBoolean(false, "night_mode", prefs);
                    nightModeIcon.setImageResource(R.drawable.iphone_nightmode_off);
                } else {
                    getContext().startService(new Intent(getContext(), LockiPhone_ServiceNightService.class));
                    android.provider.Settings.System.putInt(getContext().getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    settings.saveBoolean(true, "night_mode", prefs);
                    nightModeIcon.setImageResource(R.drawable.iphone_nigtmode_on);

                }
                break;
            case R.id.autoBrightness:

                // A mode that is neither manual nor automatic changes nothing.
                if (this.getScreenBrightnessMode() == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    android.provider.Settings.System.putInt(mContext.getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    autoBrightnessLayout.setBackgroundResource(R.drawable.iphone_bg_black_alpha);
                } else if (this.getScreenBrightnessMode() == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                    android.provider.Settings.System.putInt(mContext.getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    autoBrightnessLayout.setBackgroundResource(R.drawable.iphone_auto_brightness_on);
                }

                break;
            case R.id.lnlFlash:
                // openCamera must run first: it is what sets hasCamera, checked just below.
                openCamera();
                if (!hasCamera) {
                    Toast.makeText(mContext, "no iphone_camera!", Toast.LENGTH_LONG).show();
                    break;
                }
                if (!this.hasFlashHardware(mContext)) {
                    Toast.makeText(mContext, "no flash!", Toast.LENGTH_LONG).show();
                    break;
                }
                // The icon change is posted to the main looper, while setTorch runs at once.
                // torchOn flips only after setTorch returns, so if setTorch throws, the flag keeps
                // its old value.
                if (torchOn) {
                    new Handler().post(new FlashOffRunnable());
                    setTorch(false);
                    torchOn = false;
                    break;
                } else {
                    new Handler().post(new FlashOnRunnable());
                    setTorch(true);
                    torchOn = true;
                    break;
                }
            // Reuses a running helper activity if one exists. Otherwise it starts that activity
            // with a "key_start" extra naming the action. FLAG_ACTIVITY_NEW_TASK is needed because
            // mContext may not be an Activity.
            case R.id.lnlClock:
                if (ControllOrStartSystemActivity.getInstance() != null) {
                    ControllOrStartSystemActivity.getInstance().startAlarm();
                } else {
                    Intent intent = new Intent(mContext, ControllOrStartSystemActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key_start", "alarm");
                    mContext.startActivity(intent);
                }
                break;
            // Same path as the clock shortcut, with "calculator" as the requested action.
            case R.id.lnlCaculator:
                if (ControllOrStartSystemActivity.getInstance() != null) {
                    ControllOrStartSystemActivity.getInstance().startCalculator();
                } else {
                    Intent intent = new Intent(mContext, ControllOrStartSystemActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key_start", "calculator");
                    mContext.startActivity(intent);
                }
                break;
            // Same path again, with "iphone_camera" passed as the action extra.
            case R.id.lnlCamera:
                if (ControllOrStartSystemActivity.getInstance() != null) {
                    ControllOrStartSystemActivity.getInstance().startCamera();
                } else {
                    Intent intent = new Intent(mContext, ControllOrStartSystemActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key_start", "iphone_camera");
                    mContext.startActivity(intent);
                }
                break;
            case R.id.imgBackSong:
                playPreviousSong();
                break;
            case R.id.imgStartPause:
                togglePlayback();
                break;
            case R.id.imgNextSong:
                playNextSong();
                break;
            // Reverses the long-press swap from ControlLongClickListener and puts the control grid
            // back with an 800 ms bounce.
            case R.id.tvCancelMusic:
                musicLayout.setVisibility(GONE);
                controlLayout.setVisibility(VISIBLE);
                YoYo.with(Techniques.BounceInDown).duration(800).playOn(controlLayout);
                break;
            case R.id.img3G:
                openThreeG();
                break;
            case R.id.cbPlane:
                togglePlaneMode();
                break;
            default:
                break;
        }
    }

    /**
     * Opens data usage settings through the helper activity, either the running one or a new one
     * started with "3g" as its action. Failures are logged, not thrown.
     */
    private void openThreeG() {
        try {
            if (ControllOrStartSystemActivity.getInstance() != null) {
                ControllOrStartSystemActivity.getInstance().startDataUsageSettings();
            } else {
                Intent intent = new Intent(mContext, ControllOrStartSystemActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_start", "3g");
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("exception", "" + e);
        }
    }

    /**
     * isPlaying reports false when no service is bound, so this branch calls start. The icon
     * changes even if the service call failed inside start.
     */
    public void togglePlayback() {
        if (isPlaying()) {
            pause();
            startPauseIcon.setImageResource(R.drawable.iphone_play_music);
        } else {
            start();
            startPauseIcon.setImageResource(R.drawable.iphone_pause_music);
        }
    }

    /**
     * Updates the song labels and the highlighted row. songAdapter exists only after
     * SongLoadedListener has run, so this requires the song load to have finished.
     */
    public void setSong(String songName, String songArtist, int position) {
        artistText.setText(songArtist);
        songText.setText(songName);
        songAdapter.setSelectedPosition(position);
    }

    /**
     * Called once the view is inflated. It requires ShowLockscreenService's instance to exist,
     * because the navigation bar check reads its window manager. It adds this view to mViewGroup,
     * so it must not run again before removeLockScreen, since a view that already has a parent
     * cannot be added a second time.
     */
    public void showLockScreen() {

        // With a navigation bar, the camera strip is raised 45 dp and the unlock label 100 dp so
        // that neither sits under the bar.
        if (settings.hasNavigationBar(mContext, ShowLockscreenService.getInstance().mWindowManager)) {
            LayoutParams slideCameraParam = (LayoutParams) cameraSlideLayout
                    .getLayoutParams();
            slideCameraParam.bottomMargin = (int) settings.dipToPx(mContext, 45);
            cameraSlideLayout.setLayoutParams(slideCameraParam);

            LayoutParams textParam = (LayoutParams) unlockText
                    .getLayoutParams();
            textParam.bottomMargin = (int) settings.dipToPx(mContext, 100);
            unlockText.setLayoutParams(textParam);
        }
        mViewGroup.addView(this);
        this.requestFocus();
        this.requestLayout();
        // When fingerprint unlock is enabled, its prompt replaces the slide text. Otherwise the
        // stored "name_slide" text is shown, with "> Slide to unlock" when none is saved.
        if (prefs.getBoolean("enable_fingerprint", false)) {
            unlockText.setText(R.string.press_fingerprint);
        } else {
            String prefName = prefs.getString("name_slide", "> Slide to unlock");
            if (prefName.equalsIgnoreCase("> Slide to unlock")) {
                unlockText.setText("> Slide to unlock");
            } else {
                unlockText.setText(prefName);
            }
        }
        // Registers the notification receiver again and asks the listener service for the current
        // list, so the grid is refilled on each show.
        registerNotificationListener();
        if (prefs.getBoolean("night_mode", false)) {
            nightModeIcon.setImageResource(R.drawable.iphone_nigtmode_on);
        }
        if (settings.isAutoRotateOn(mContext)) {
            orientationIcon.setImageResource(R.drawable.iphone_lock_on);
        }
        // Reads the global airplane setting, where any non-zero value means on. Later changes
        // arrive through airplaneReceiver.
        if (android.provider.Settings.Global.getInt(mContext.getContentResolver(),
                android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            planeIcon.setImageResource(R.drawable.iphone_airplane_on);
        } else {
            planeIcon.setImageResource(R.drawable.iphone_airplane_off);
        }
        this.updateWifiStatus();
        // setChecked fires onCheckedChanged whenever the state changes, so this line also calls
        // settings.setBluetoothEnabled(true). The same applies to the silent box below and to
        // wifiCheck in updateWifiStatus.
        if (settings.isBluetoothEnabled()) {
            bluetoothCheck.setChecked(true);
        }
        if (settings.isSilentMode(mContext)) {
            silentCheck.setChecked(true);
        }

        if (prefs.getBoolean("night_mode", false)) {
            nightModeIcon.setImageResource(R.drawable.iphone_nigtmode_on);
        }

        // Converts the music stream volume to the bar's 0 to 100 scale with integer division; for
        // example, volume 7 of 15 gives 700 / 15 = 46.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        soundBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Scales brightness from 0 to 255 onto 0 to 100; for example, 128 * 100 / 255 = 50.
        lightBar.setProgress(settings.getScreenBrightness(mContext) * 100 / 255);

        // A new list on every show. SongLoadTask fills it in the background, and
        // SongLoadedListener then builds the adapter. The service receives whichever list object
        // songList holds at the moment the connection comes up.
        songList = new ArrayList<Song>();
        new SongLoadTask(mContext, new SongLoadedListener()).execute();
    }

    /**
     * Runs when SongLoadTask finishes. It appends the loaded songs into the existing songList
     * object instead of replacing the field, then rebuilds the adapter over that list with -1 as
     * its third argument.
     */
    class SongLoadedListener implements SongLoadListener {

        @Override
        public void onSongsLoaded(ArrayList<Song> songs) {
            songList.addAll(songs);
            songAdapter = new SongAdapter(mContext, songList, -1);
            songListView.setAdapter(songAdapter);
        }

    }

    /**
     * Current native ad. loadNativeAd sets it, its error handler replaces it with the fallback
     * placement, showFallbackAd replaces it again, and closeNativeAd destroys it.
     */
    NativeAd nativeAd;

    /**
     * Loads the ad for the "AD_3" placement and, on error, the one for "AD_4". A successful load
     * stores an "ad" marker in DataCache with 1800 (60 * 30) as its lifetime argument.
     * showNativeAd shows the ad only while that marker is present. A click on either ad moves the
     * lock service's pager to page 0.
     */
    public void loadNativeAd() {

        Log.d("WTF", "load_native: ");
        final String placementId = prefs.getString("AD_3",
                "YOUR_PLACEMENT_ID");
        final String fallbackPlacementId = prefs.getString("AD_4",
                "YOUR_PLACEMENT_ID");
        nativeAd = new NativeAd(mContext, placementId);
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("WTF", "AD_Logged: ");
            }

            @Override
            public void onError(final Ad ad, AdError error) {
                Log.d("WTF", "AD_Error: ");
                // Replaces the field, so a later showNativeAd checks the fallback ad instead of
                // the failed one.
                nativeAd = null;
                nativeAd = new NativeAd(mContext, fallbackPlacementId);
                nativeAd.setAdListener(new AdListener() {

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        DataCache cache = DataCache.get(mContext);
                        cache.put("ad", "ad", 60 * 30);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        ShowLockscreenService.viewPager.setCurrentItem(0);
                    }
                });
                nativeAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("WTF", "AD_Loaded: ");
                DataCache cache = DataCache.get(mContext);
                cache.put("ad", "ad", 60 * 30);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("WTF", "AD_Clicked: ");
                ShowLockscreenService.viewPager.setCurrentItem(0);
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Shows the loaded ad in place of the notification grid only when the ad reports itself loaded
     * and the cache marker is still present. Otherwise it starts a fresh fallback load through
     * showFallbackAd. Removing the marker after binding means the next call needs a new onAdLoaded
     * before the ad can be shown from here again.
     */
    public void showNativeAd() {
        if (nativeAd != null) {
            Log.d("WTF", "Native AD != null ");
            DataCache cache = DataCache.get(mContext);
            if (nativeAd.isAdLoaded() && cache.getAsString("ad") != null) {
                Log.d("WTF", "Native AD = loaded ");
                adContainer.setVisibility(View.VISIBLE);
                if (notificationGrid != null
                        && notificationGrid.getVisibility() != GONE) {
                    notificationGrid.clearAnimation();
                    notificationGrid.clearFocus();
                    notificationGrid.setVisibility(GONE);
                }
                // Resets the stored "nativesum" value to 0 each time an ad is bound.
                settings.saveInt(0, "nativesum", prefs);
                nativeAdBinder = new NativeAdBinder(adContainer, mContext);
                nativeAdBinder.bind(nativeAd);
                cache.remove("ad");
            } else {
                showFallbackAd();
            }
        } else {
            showFallbackAd();
        }
    }

    /**
     * Loads the "AD_4" placement and binds the ad as soon as it arrives, without the cache marker
     * check. On error it brings the notification grid back and hides the ad container.
     */
    public void showFallbackAd() {
        Log.d("WTF", "show_native2: ");
        final String placementId = prefs.getString("AD_4",
                "YOUR_PLACEMENT_ID");
        nativeAd = new NativeAd(mContext, placementId);
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("WTF", "AD_Logged: ");
            }

            @Override
            public void onError(final Ad ad, AdError error) {
                if (notificationGrid.getVisibility() != View.VISIBLE) {
                    notificationGrid.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
                if (notificationGrid != null
                        && notificationGrid.getVisibility() != GONE) {
                    notificationGrid.clearAnimation();
                    notificationGrid.clearFocus();
                    notificationGrid.setVisibility(GONE);
                }
                // Inside this callback the field normally holds the ad that just loaded, unless
                // another load has replaced it since.
                if (nativeAd != null) {
                    Log.d("WTF", "Native AD != null ");
                    DataCache cache = DataCache.get(mContext);
                    Log.d("WTF", "Native AD = loaded ");
                    adContainer.setVisibility(View.VISIBLE);
                    if (notificationGrid != null
                            && notificationGrid.getVisibility() != GONE) {
                        notificationGrid.clearAnimation();
                        notificationGrid.clearFocus();
                        notificationGrid.setVisibility(GONE);
                    }
                    settings.saveInt(0, "nativesum", prefs);
                    nativeAdBinder = new NativeAdBinder(adContainer, mContext);
                    nativeAdBinder.bind(nativeAd);
                    cache.remove("ad");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("WTF", "AD_Clicked: ");
                ShowLockscreenService.viewPager.setCurrentItem(0);
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Reverses showNativeAd: hides the ad container, shows the grid again, then releases the
     * binder and the ad. Any exception is printed and swallowed.
     */
    public void closeNativeAd() {
        Log.d("WTF", "close_native: ");
        try {
            if (adContainer != null && adContainer.getVisibility() != GONE) {
                adContainer.setVisibility(GONE);
            }
            if (notificationGrid != null
                    && notificationGrid.getVisibility() == GONE) {
                notificationGrid.setVisibility(View.VISIBLE);
            }
            if (nativeAdBinder != null) {
                nativeAdBinder.onDestroy();
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only if this app is among the enabled notification listeners, checked by searching the
     * secure "enabled_notification_listeners" setting for the package name. Any receiver left from
     * an earlier show is dropped before a new one is registered, so broadcasts are not handled
     * twice. After registering, the method broadcasts a "list_noti" command; the reply carries the
     * notification list back to NotificationReceiver.
     */
    public void registerNotificationListener() {
        try {
            String enabledListeners = android.provider.Settings.Secure.getString(
                    mContext.getContentResolver(), "enabled_notification_listeners");

            if (enabledListeners != null && enabledListeners.contains(mContext.getPackageName())) {
                if (notificationReceiver != null) {
                    try {
                        mContext.unregisterReceiver(notificationReceiver);
                    } catch (IllegalArgumentException e) {
                        // Registered by a lock service that has ended since, which dropped it.
                    }
                }
                notificationReceiver = new NotificationReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.lockIphone.NOTIFICATION_LISTENER_SERVICE");
                // RECEIVER_NOT_EXPORTED exists from API 33. It limits the receiver to broadcasts
                // from this app; older versions require the manifest's signature permission that
                // only this app holds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    mContext.registerReceiver(notificationReceiver, filter,
                            mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
                Intent i = new Intent("com.lockIphone.NOTIFICATION_LISTENER_SERVICE");
                // setPackage limits delivery of the request to components inside this app.
                i.setPackage(mContext.getPackageName());
                i.putExtra("command", "list_noti");
                mContext.sendBroadcast(i);
            } else {
                // Without listener access, the grid is hidden and any notifications already shown
                // are cleared from it.
                notificationGrid.setVisibility(View.GONE);
                notificationGrid.clearAnimation();
                notificationGrid.clearFocus();
                if (notifications != null && !notifications.isEmpty()) {
                    notifications.clear();
                    notificationAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the view only. Broadcast receivers, the signal listener and the music service
     * binding stay active until destroy.
     */
    public void removeLockScreen() {
        mViewGroup.removeView(this);
        this.clearFocus();
    }

    /**
     * Called both for user taps and for programmatic setChecked calls that change the state, so
     * refreshing a checkbox also writes that state to the device.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == silentCheck) {
            settings.setSilentMode(mContext, isChecked);
        } else if (button == bluetoothCheck) {
            settings.setBluetoothEnabled(isChecked);
        } else if (button == wifiCheck) {
            settings.setWifiState(mContext, isChecked);
        }
    }

    /**
     * Creates prefs and settings before anything else, because every later step and listener reads
     * them. It then looks up the child views, attaches listeners, builds the clock view and starts
     * the first time update. It ends by binding and starting the music service. Starting the
     * service as well as binding it keeps it running after an unbind, until destroy calls
     * stopService.
     */
    private void bindViews() {
        prefs = mContext.getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        settings = new DeviceUtils();
        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reassigns the static grid to this instance's view, so ad and notification code always
        // works on the newest layout.
        notificationGrid = (GridView) findViewById(R.id.gridViewNotification);
        notificationGrid.setVisibility(View.VISIBLE);
        notificationGridDown = (GridView) findViewById(R.id.gridViewNotificationdDown);
        adContainer = findViewById(R.id.adViewContainer);
        unlockText = (ShimmerTextView) findViewById(R.id.stv_layout_unlock);
        unlockSlideUpIcon = (ImageView) findViewById(R.id.img_layout_unlock_slideup);

        slideDownLayout = (RelativeLayout) findViewById(R.id.rlt_slideUpViewpager);

        cameraSlideLayout = (RelativeLayout) findViewById(R.id.rlt_slide_camera);
        songsLayout = (RelativeLayout) findViewById(R.id.rltSongs);
        slidingPanelUp = (SlidingUpPanelLayout) findViewById(R.id.slu_layout_unlock);
        customImageFrame = (FrameLayout) findViewById(R.id.frame_imageCustom);
        controlLayout = (LinearLayout) findViewById(R.id.lnlControl);
        slideDownImage = (ImageView) findViewById(R.id.imgSlideDown);

        songText = (TextRegularTextView) findViewById(R.id.tvNameSong);
        artistText = (TextRegularTextView) findViewById(R.id.tvNameArtist);


        mobiNotiText = (TextView) findViewById(R.id.tv_mobi_noti);
        batteryText = (TextView) findViewById(R.id.tv_batter_noti);

        wifiIcon = (ImageView) findViewById(R.id.img_wifi_noti);
        bluetoothIcon = (ImageView) findViewById(R.id.img_bluetooth_noti);
        chargingIcon = (ImageView) findViewById(R.id.img_charging_noti);
        batteryIcon = (ImageView) findViewById(R.id.img_batter_noti);
        signalBar1 = (ImageView) findViewById(R.id.img_batt1_noti);
        signalBar2 = (ImageView) findViewById(R.id.img_batt2_noti);
        signalBar3 = (ImageView) findViewById(R.id.img_batt3_noti);
        signalBar4 = (ImageView) findViewById(R.id.img_batt4_noti);
        backSongIcon = (ImageView) findViewById(R.id.imgBackSong);
        startPauseIcon = (ImageView) findViewById(R.id.imgStartPause);
        nextSongIcon = (ImageView) findViewById(R.id.imgNextSong);
        planeNotiIcon = (ImageView) findViewById(R.id.img_plane_noti);
        songListView = (ListView) findViewById(R.id.lv_add_song);
        musicLayout = (RelativeLayout) findViewById(R.id.rltMusic);
        slideUpPagerLayout = (RelativeLayout) findViewById(R.id.rlt_slideUcpViewpager);
        passIcon = (ImageView) findViewById(R.id.img_pagePass);
        moreIcon = (ImageView) findViewById(R.id.imgMore);
        signal3gIcon = (ImageView) findViewById(R.id.img3G);
        blurViewUp = (LockiPhone_BlurView) findViewById(R.id.blurring_view_slideUp);
        blurViewDown = (LockiPhone_BlurView) findViewById(R.id.blurring_view_slideDown);
        slideUpImage = (ImageView) findViewById(R.id.imgSlideUp);
        nightModeIcon = (ImageView) findViewById(R.id.imgNightMode);
        findViewById(R.id.tvCancelMusic).setOnClickListener(this);
        orientationIcon = (ImageView) findViewById(R.id.imgOrientation);
        flashIcon = (ImageView) findViewById(R.id.imgFlash);
        unlockSlideUpIcon.setOnClickListener(this);
        // Sweeps a shimmer across the unlock label once every 3000 ms.
        shimmerAnimator = new Shimmer();
        shimmerAnimator.setDuration(3000);
        shimmerAnimator.start(unlockText);

        lightBar = (LockiPhone_MyViewBG) findViewById(R.id.myViewLight);
        soundBar = (LockiPhone_MyViewBG) findViewById(R.id.imgSound);
        // Any touch on the camera strip reveals slideDownLayout, and the touch is consumed.
        cameraSlideLayout.setOnTouchListener(new SlideTouchListener());
        soundBar.setBmImage(
                BitmapFactory.decodeResource(getResources(), R.drawable.sound2),
                BitmapFactory.decodeResource(getResources(), R.drawable.sound));
        lightBar.setBmImage(
                BitmapFactory.decodeResource(getResources(), R.drawable.iphone_light),
                BitmapFactory.decodeResource(getResources(), R.drawable.iphone_light2));
        planeIcon = (ImageView) findViewById(R.id.cbPlane);
        silentCheck = (CheckBox) findViewById(R.id.cbSlient);
        wifiCheck = (CheckBox) findViewById(R.id.cbWifi);
        bluetoothCheck = (CheckBox) findViewById(R.id.cbBluetooth);

        orientationLayout = (LinearLayout) findViewById(R.id.lnlOrientation);
        nightModeLayout = (LinearLayout) findViewById(R.id.lnlNightMode);
        autoBrightnessLayout = (LinearLayout) findViewById(R.id.autoBrightness);
        cameraLayout = (LinearLayout) findViewById(R.id.lnlCamera);
        calculatorLayout = (LinearLayout) findViewById(R.id.lnlCaculator);
        clockLayout = (LinearLayout) findViewById(R.id.lnlClock);
        flashLayout = (LinearLayout) findViewById(R.id.lnlFlash);

        planeIcon.setOnClickListener(this);
        signal3gIcon.setOnClickListener(this);
        silentCheck.setOnCheckedChangeListener(this);
        wifiCheck.setOnCheckedChangeListener(this);
        bluetoothCheck.setOnCheckedChangeListener(this);
        orientationLayout.setOnClickListener(this);
        nightModeLayout.setOnClickListener(this);
        autoBrightnessLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        calculatorLayout.setOnClickListener(this);
        clockLayout.setOnClickListener(this);
        flashLayout.setOnClickListener(this);
        backSongIcon.setOnClickListener(this);
        startPauseIcon.setOnClickListener(this);
        nextSongIcon.setOnClickListener(this);
        // A long press on the songs tile swaps the control grid for the music panel.
        songsLayout.setOnLongClickListener(new ControlLongClickListener());

        slidingPanelDown = (SlidingUpPanelLayout) findViewById(R.id.slu_layout_unllock);
        slidingPanelDown.addPanelSlideListener(new PanelLayoutListener());

        lightBar.setOnTouchViewSeekBar(new BrightnessSeekListener());
        final AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        // The volume bar disables the upper panel's dragging for the length of a touch, so sliding
        // the bar does not move the panel.
        soundBar.setOnTouchViewSeekBar(new LockiPhone_MyViewBG.OnSlideListener() {
            @Override
            public void onTouchStart(LockiPhone_MyViewBG view) {
                slidingPanelUp.setTouchEnabled(false);
            }

            @Override
            public void onSlide(LockiPhone_MyViewBG view, int position) {
                // Maps the 0 to 100 bar position onto the stream's 0 to max volume index, e.g. 50
                // * 15 / 100 = 7. Flags 0 shows no system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        position * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
            }

            @Override
            public void onTouchEnd(LockiPhone_MyViewBG view) {
                slidingPanelUp.setTouchEnabled(true);
            }
        });
        // Shows or hides the blurred backdrop as the control panel is dragged or collapsed.
        slidingPanelUp.addPanelSlideListener(new SlideStateListener());

        // Places the clock block at the top centre; it must run before TimeUpdateTask, which
        // writes into the text views this call finds.
        setParamTopCenter(customImageFrame);
        // Fills the clock at once instead of waiting up to a minute for the first tick.
        new TimeUpdateTask().execute();
        // Configures the panel 20 ms after binding. If the panel throws, the same runnable is
        // posted again 20 ms later and keeps retrying until a call succeeds.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    slidingPanelUp.setPanelHeight(40);
                    slidingPanelUp.setCoveredFadeColor(Color.TRANSPARENT);
                    slidingPanelUp.setShadowHeight(0);
                } catch (Exception e) {
                    // Panel not ready yet, retry shortly
                    new Handler().postDelayed(this, 20);
                }
            }
        }, 20);
        // A tap plays the chosen row: it sets the service's index, plays that song, then updates
        // the labels, the highlighted row and the play icon. Without a connected service, the
        // calls throw and are caught here.
        songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                try {
                    selectedSongIndex = position;
                    musicService.setCurrentIndex(selectedSongIndex);
                    musicService.playCurrent();
                    artistText.setText(songList.get(selectedSongIndex).getArtist());
                    songText.setText(songList.get(selectedSongIndex).getTitle());
                    songAdapter.setSelectedPosition(position);
                    startPauseIcon.setImageResource(R.drawable.iphone_pause_music);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The controller's anchor and player are set here, and the music service binding is
        // requested right after it.
        setupMusicController();
        musicServiceIntent = new Intent(mContext, LockiPhone_MusicService.class);
        mContext.bindService(musicServiceIntent, musicConnection, Context.BIND_AUTO_CREATE);
        mContext.startService(musicServiceIntent);
    }

    /**
     * Fills the carrier name, starts the signal listener and shows the charging state as it stands
     * at creation. Later changes come from the receivers.
     */
    private void updateStatusInfo() {
        mobiNotiText.setText(settings.getCarrierName(mContext, prefs));
        listenToSignalStrengths();
        if (settings.isCharging(mContext)) {
            chargingIcon.setVisibility(View.VISIBLE);
            batteryIcon.setImageResource(R.drawable.iphone_battery_fill_charging);
        }
        // Hides the password page icon unless "enable_pass" is set.
        if (!prefs.getBoolean("enable_pass", false)) {
            passIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the date and time block and adds it to the given frame, centred horizontally. The
     * top margin is one thirtieth of the screen width, for example 1080 / 30 = 36 px. With a
     * non-null root, inflate attaches the new layout to that root and returns the root; with a
     * null root it returns the new layout itself. Either way, the time views are looked up inside
     * the returned view.
     */
    private void setParamTopCenter(FrameLayout view) {
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        params.topMargin = Resources.getSystem().getDisplayMetrics().widthPixels / 30;
        dateTimeView = layoutInflater.inflate(
                R.layout.include_datetime_normal_layout,
                (ViewGroup) findViewById(R.id.include_normal));
        timeText = (TextBoldTextView) dateTimeView
                .findViewById(R.id.txv_layout_unlock_time);
        amPmText = (TextBoldTextView) dateTimeView
                .findViewById(R.id.txv_layout_unlock_am);
        dayText = (TextBoldTextView) dateTimeView
                .findViewById(R.id.txv_layout_unlock_day);
        // Applies the same bold asset font to the time, AM/PM and day text.
        boldTypeface = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/bold-font.ttf");
        timeText.setTypeface(boldTypeface);
        amPmText.setTypeface(boldTypeface);
        dayText.setTypeface(boldTypeface);

        // Removes any clock block left from an earlier call, so the frame holds only one.
        if (view.getChildCount() != 0) {
            view.removeAllViews();
        }
        view.addView(dateTimeView, params);
        view.setLayoutParams(params);
    }

    /**
     * Registers the receivers for battery level, charger plugged or unplugged, connectivity and
     * Wi-Fi, Bluetooth state, airplane mode and time. destroy unregisters all seven, which it can
     * do only while batteryReceiver is set.
     */
    private void registerReceivers() {

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads EXTRA_LEVEL as a percentage, with 0 when the extra is missing, and picks
                // an icon by ten-point bands. For example, 47 selects pin_50, 95 selects pin_90
                // and 100 selects the full icon. A value outside 0 to 100 leaves the icon
                // unchanged.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryText.setText(String.valueOf(level).concat("%"));
                if (level >= 0 && level < 5) {
                    batteryIcon.setImageResource(R.drawable.pin_5);
                } else if (level >= 5 && level < 10) {
                    batteryIcon.setImageResource(R.drawable.pin_10);
                } else if (level >= 10 && level < 20) {
                    batteryIcon.setImageResource(R.drawable.pin_20);
                } else if (level >= 20 && level < 30) {
                    batteryIcon.setImageResource(R.drawable.pin_30);
                } else if (level >= 30 && level < 40) {
                    batteryIcon.setImageResource(R.drawable.pin_40);
                } else if (level >= 40 && level < 50) {
                    batteryIcon.setImageResource(R.drawable.pin_50);
                } else if (level >= 50 && level < 60) {
                    batteryIcon.setImageResource(R.drawable.pin_60);
                } else if (level >= 60 && level < 70) {
                    batteryIcon.setImageResource(R.drawable.pin_70);
                } else if (level >= 70 && level < 80) {
                    batteryIcon.setImageResource(R.drawable.pin_80);
                } else if (level >= 80 && level < 90) {
                    batteryIcon.setImageResource(R.drawable.pin_90);
                } else if (level >= 90 && level < 100) {
                    batteryIcon.setImageResource(R.drawable.pin_90);
                } else if (level == 100) {
                    batteryIcon.setImageResource(R.drawable.iphone_battery_fill);
                }
            }
        };
        mContext.registerReceiver(batteryReceiver, batteryFilter);

        // Shows the charging bolt when power connects; chargeStopReceiver makes it invisible again
        // on disconnect.
        IntentFilter chargeStartfilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        chargeStartReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                chargingIcon.setVisibility(View.VISIBLE);
            }
        };
        mContext.registerReceiver(chargeStartReceiver, chargeStartfilter);

        IntentFilter chargeStopfilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
        chargeStopReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                chargingIcon.setVisibility(View.INVISIBLE);
            }
        };
        mContext.registerReceiver(chargeStopReceiver, chargeStopfilter);


        // Either a connectivity change or a Wi-Fi state change reruns updateWifiStatus, which sets
        // both the Wi-Fi box and the antenna icon.
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateWifiStatus();
            }
        };

        // Only the final ON and OFF states change the icon; TURNING_ON, TURNING_OFF and ERROR
        // leave it as it is.
        IntentFilter btfilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            bluetoothIcon.setVisibility(View.GONE);
                            break;
                        case BluetoothAdapter.STATE_ON:
                            bluetoothIcon.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        };
        mContext.registerReceiver(connectivityReceiver, new IntentFilter(wifiFilter));
        mContext.registerReceiver(bluetoothReceiver, btfilter);
        // Reads the global airplane setting again rather than the intent's extra, so the icon
        // follows whatever the setting holds when the broadcast arrives.
        airplaneReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                    planeIcon.setImageResource(R.drawable.iphone_airplane_on);
                } else {
                    planeIcon.setImageResource(R.drawable.iphone_airplane_off);
                }
            }
        };
        mContext.registerReceiver(airplaneReceiver, new IntentFilter(
                Intent.ACTION_AIRPLANE_MODE_CHANGED));

        // TIME_TICK arrives once a minute. The time and time zone change actions make the clock
        // follow manual clock changes too.
        IntentFilter timefilter = new IntentFilter();
        timefilter.addAction(Intent.ACTION_TIME_TICK);
        timefilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timefilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new TimeUpdateTask().execute();
            }
        };
        mContext.registerReceiver(timeTickReceiver, new IntentFilter(timefilter));
    }

    /**
     * Starts signal strength callbacks, which update the four bars; destroy passes LISTEN_NONE to
     * stop them.
     */
    private void listenToSignalStrengths() {
        signalListener = new SignalStrengthListener();
        telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Mirrors the Wi-Fi enabled state into wifiCheck, which runs onCheckedChanged on any change.
     * The antenna icon is lit only when some network is available while Wi-Fi is off, which this
     * code takes to mean mobile data. No active network, or any network while Wi-Fi is on, turns
     * the antenna off.
     */
    private void updateWifiStatus() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final ConnectivityManager conMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (wifiManager.isWifiEnabled()) {
            wifiCheck.setChecked(true);
        } else {
            wifiCheck.setChecked(false);
        }
        if (activeNetwork == null) {
            signal3gIcon.setImageResource(R.drawable.iphone_anten_off);
        } else if (activeNetwork.isAvailable() && !wifiManager.isWifiEnabled()) {
            wifiCheck.setChecked(false);
            signal3gIcon.setImageResource(R.drawable.iphone_anten_on);
        } else {
            signal3gIcon.setImageResource(R.drawable.iphone_anten_off);
        }
    }

    /**
     * Opens the first back-facing camera only if none is held, and keeps its parameters. A failed
     * open is caught and leaves camera null with hasCamera false.
     */
    public void openCamera() {
        if (camera == null) {

            try {
                // hasCamera is set before opening so that a failed open flips it back to false.
                // Once opened, the camera stays in the field until the torch is turned off.
                hasCamera = true;
                camera = Camera.open();
                cameraParams = camera.getParameters();
            } catch (Exception e) {
                hasCamera = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the package manager for the camera flash feature, and also stores the answer in
     * hasFlash.
     */
    public Boolean hasFlashHardware(Context context) {
        hasFlash = context.getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        return hasFlash;
    }

    /**
     * Turns the torch on or off through the old Camera API. For on, it sets FLASH_MODE_TORCH and
     * starts a preview into an offscreen SurfaceTexture, so the preview runs without any visible
     * surface. For off, it clears the flash mode, stops the preview and releases the camera.
     */
    public void setTorch(boolean on) {
        if (camera == null) {
            // Opens the camera if openCamera has not. Camera.open throws a RuntimeException when
            // the camera is busy or absent.
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        if (on) {
            Log.i("info", "torch is turn on!");
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            SurfaceTexture previewTexture = new SurfaceTexture(0);
            try {
                camera.setPreviewTexture(previewTexture);
            } catch (IOException ex) {
            }
            camera.startPreview();
        } else {
            Log.i("info", "torch is turn off!");
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
            // Released so the camera shortcut and other apps can open it; the next toggle opens it
            // again.
            camera.release();
            camera = null;
        }
    }

    /**
     * Run through a Handler post. Thread.run() runs the inner runnable on the calling thread, with
     * no new thread started, so the icon is set on the looper that owns the Handler, which is the
     * main looper when onClick creates it.
     */
    class FlashOnRunnable implements Runnable {
        @Override
        public void run() {
            new Thread(new UiRunnable()).run();
        }

        class UiRunnable implements Runnable {
            @Override
            public void run() {
                flashIcon.setImageResource(R.drawable.flashlight_on);
            }
        }
    }

    /**
     * The same pattern as FlashOnRunnable, setting the off icon instead.
     */
    class FlashOffRunnable implements Runnable {
        @Override
        public void run() {
            new Thread(new UiRunnable()).run();
        }

        class UiRunnable implements Runnable {
            @Override
            public void run() {
                flashIcon.setImageResource(R.drawable.flashlight_off);
            }
        }
    }

    /**
     * Chooses the backdrop behind both panels. A stored "id_wallpaper" other than "0" loads that
     * asset. Otherwise a stored "path_wallpaper" other than "0" loads that path. Otherwise the
     * system wallpaper is used, falling back to the bundled image. Each source feeds both slide
     * images, and each blur view blurs its own image at radius 20.
     */
    public void setupBackGroundLockScreen() {
        if (prefs.getString("id_wallpaper", "0").equalsIgnoreCase("0")) {
            String path = prefs.getString("path_wallpaper", "0");
            if (path.equals("0")) {
                Drawable drawable;
                try {
                    // Falls back to the bundled image when the system wallpaper fetch throws a
                    // NullPointerException or returns null.
                    drawable = WallpaperManager.getInstance(mContext).getDrawable();
                } catch (NullPointerException e) {
                    drawable = mContext.getResources().getDrawable(
                            R.drawable.ahi1_iphone);
                    e.printStackTrace();
                }
                if (drawable == null) {
                    drawable = mContext.getResources().getDrawable(R.drawable.ahi1_iphone);
                }
                Bitmap wallpaper = settings.drawableToBitmap(drawable);
                // Scales the bitmap to 80 percent before display; for example, 1080 x 1920 becomes
                // 864 x 1536, which shrinks the bitmap the blur views work from.
                int widthScale = (int) (wallpaper.getWidth() * 0.8);
                int heightScale = (int) (wallpaper.getHeight() * 0.8);
                Bitmap scaledWallpaper = Bitmap.createScaledBitmap(wallpaper, widthScale,
                        heightScale, true);
                slideUpImage.setScaleType(ImageView.ScaleType.FIT_XY);
                slideDownImage.setScaleType(ImageView.ScaleType.FIT_XY);
                slideUpImage.setImageBitmap(scaledWallpaper);
                slideDownImage.setImageBitmap(scaledWallpaper);
                blurViewUp.setBlurredView(slideUpImage);
                blurViewUp.setBlurRadius(20);
                blurViewUp.invalidate();
                blurViewDown.setBlurredView(slideDownImage);
                blurViewDown.setBlurRadius(20);
                blurViewDown.invalidate();
            } else {
                // Glide loads the image asynchronously, so the blur views are attached and
                // invalidated before the picture arrives.
                Glide
                        .with(mContext.getApplicationContext())
                        .load(path)
                        .into(slideUpImage);
                Glide
                        .with(mContext.getApplicationContext())
                        .load(path)
                        .into(slideDownImage);
                blurViewUp.setBlurredView(slideUpImage);
                blurViewUp.setBlurRadius(20);
                blurViewUp.invalidate();
                blurViewDown.setBlurredView(slideDownImage);
                blurViewDown.setBlurRadius(20);
                blurViewDown.invalidate();
            }
        } else {
            String wallpaperId = prefs.getString("id_wallpaper", "0");
            Glide
                    .with(mContext.getApplicationContext())
                    .load("file:///android_asset/" + wallpaperId)
                    .into(slideUpImage);
            Glide
                    .with(mContext.getApplicationContext())
                    .load("file:///android_asset/" + wallpaperId)
                    .into(slideDownImage);
            blurViewUp.setBlurredView(slideUpImage);
            blurViewUp.setBlurRadius(20);
            blurViewUp.invalidate();
            blurViewDown.setBlurredView(slideDownImage);
            blurViewDown.setBlurRadius(20);
            blurViewDown.invalidate();
        }
    }

    /**
     * Opens airplane mode settings through the helper activity rather than switching the mode
     * here. The icon follows through airplaneReceiver once the mode changes.
     */
    public void togglePlaneMode() {
        try {
            if (ControllOrStartSystemActivity.getInstance() != null) {
                ControllOrStartSystemActivity.getInstance().startAirplaneSettings();
            } else {
                Intent intent = new Intent(mContext, ControllOrStartSystemActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_start", "plane");
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("exception", "" + e);
        }
    }

    /**
     * A missing setting reads as 0, which is SCREEN_BRIGHTNESS_MODE_MANUAL, so the brightness
     * toggle treats it as manual.
     */
    protected int getScreenBrightnessMode() {
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,0);
    }

    /**
     * Gives medium haptic feedback and replaces the control grid with the music panel, which
     * bounces in over 800 ms. Returning true consumes the press, so no click follows it.
     */
    class ControlLongClickListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            settings.vibrateMedium(mContext);
            controlLayout.setVisibility(GONE);
            musicLayout.setVisibility(VISIBLE);
            YoYo.with(Techniques.BounceInUp).duration(800).playOn(musicLayout);
            return true;
        }
    }

    /**
     * Shows the blurred backdrop and the more icon while the control panel is dragged. On collapse
     * it hides them and resets the panel to its control grid, dropping any open music view.
     */
    class SlideStateListener implements SlidingUpPanelLayout.PanelSlideListener {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            // The state is compared by its enum name; states other than DRAGGING and COLLAPSED,
            // such as EXPANDED, change nothing.
            String state = newState.toString();
            if (state.equals("DRAGGING")) {
                // The drag belongs to the panel from here on, not to the vertical pager around it.
                slidingPanelUp.getParent().requestDisallowInterceptTouchEvent(true);
                slideUpImage.setVisibility(View.VISIBLE);
                blurViewUp.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.VISIBLE);
            } else if (state.equals("COLLAPSED")) {
                slideUpImage.setVisibility(View.GONE);
                blurViewUp.setVisibility(View.GONE);
                moreIcon.setVisibility(View.GONE);
                controlLayout.setVisibility(VISIBLE);
                musicLayout.setVisibility(GONE);
                YoYo.with(Techniques.FadeIn).duration(600).playOn(controlLayout);
            }
        }
    }

    /**
     * Always consumes the touch, so the camera strip never passes touches to views below it.
     */
    class SlideTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            slideDownLayout.setVisibility(VISIBLE);
            return true;
        }
    }

    /**
     * Maps the 0 to 100 bar onto 0 to 255 brightness, for example 50 * 2.55 = 127. Positions up to
     * 4 are ignored, so the bar never sets brightness below 12 (5 * 2.55 = 12.75, truncated).
     */
    class BrightnessSeekListener implements LockiPhone_MyViewBG.OnSlideListener {
        @Override
        public void onTouchStart(LockiPhone_MyViewBG view) {
            slidingPanelUp.setTouchEnabled(false);
        }

        @Override
        public void onSlide(LockiPhone_MyViewBG view, int position) {
            if (position > 4) {
                settings.setScreenBrightness(mContext, (int) (position * 2.55f));
            }
        }

        @Override
        public void onTouchEnd(LockiPhone_MyViewBG view) {
            slidingPanelUp.setTouchEnabled(true);
        }
    }

    /**
     * While the notification panel is dragged, it grows to fill the parent, its pager takes the
     * stored "height_screen" height (700 px when none is saved), and the backdrop and grid appear.
     * On collapse, it shrinks back to a 50 px strip and hides them.
     */
    class PanelLayoutListener implements SlidingUpPanelLayout.PanelSlideListener {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            if (newState.toString().equalsIgnoreCase("DRAGGING")) {
                slidingPanelDown.getParent().requestDisallowInterceptTouchEvent(true);
                slidingPanelDown.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                slideUpPagerLayout
                        .setLayoutParams(new SlidingUpPanelLayout.LayoutParams(
                                SlidingUpPanelLayout.LayoutParams.MATCH_PARENT,
                                prefs.getInt("height_screen", 700)));
                slideDownImage.setVisibility(View.VISIBLE);
                blurViewDown.setVisibility(View.VISIBLE);
                notificationGridDown.setVisibility(View.VISIBLE);

            } else if (newState.toString()
                    .equalsIgnoreCase("COLLAPSED")) {
                slideDownImage.setVisibility(View.INVISIBLE);
                blurViewDown.setVisibility(View.GONE);
                notificationGridDown.setVisibility(View.GONE);
                slidingPanelDown.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        50));
            }
        }
    }

    /**
     * Receives the music service through its local binder, hands it the current songList and
     * records the binding. The service is reached through the static musicService field from then
     * on.
     */
    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LockiPhone_MusicService.LocalBinder binder = (LockiPhone_MusicService.LocalBinder) service;
            musicService = binder.getService();
            musicService.setPlaylist(songList);
            serviceBound = true;
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };


    /**
     * Handles the listener service's reply to the "list_noti" request, and presumably its later
     * updates. The list is read through an AsyncTask so that onReceive returns at once.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new NotificationLoadTask()
                    .execute(intent);
        }

        /**
         * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a
         * worker thread. All three write or read the shared notifications field in that order.
         */
        class NotificationLoadTask extends AsyncTask<Intent, Void, Void> {

            @Override
            protected void onPreExecute() {
                // The field is swapped for an empty list here and replaced again by the intent
                // extra. A missing extra leaves the grid's current adapter untouched; an empty list
                // clears the grid.
                notifications = new ArrayList<LockiPhone_NotiModel>();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Intent... params) {
                try {
                    // If the extra is missing, getSerializableExtra returns null. If the read
                    // itself throws, the catch leaves the empty list from onPreExecute in place.
                    notifications = (ArrayList<LockiPhone_NotiModel>) params[0].getSerializableExtra("seri_noti");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                try {
                    if (notifications != null) {
                        // A fresh adapter each time, so the grid shows exactly the list from the
                        // latest broadcast.
                        notificationAdapter = new NotificationListAdapter(mContext,
                                notifications,
                                new NotificationDismissListener(), true);
                        notificationGrid.setAdapter(notificationAdapter);
                        notificationAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            /**
             * Removes the dismissed row by its list position through List.remove(int). A position
             * out of range throws, and the exception is caught and printed.
             */
            class NotificationDismissListener implements NotificationListAdapter.OnItemRemovedListener {

                @Override
                public void onItemRemoved(int dismissId) {
                    try {
                        if (notifications != null && notifications.size() != 0) {
                            notifications.remove(dismissId);
                            notificationAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public void destroy() {
        // Stops the playback service and clears the static reference, so later music calls fall
        // into their catch blocks. The signal listener stays registered until here. Unbinding lets
        // the service end, and its onDestroy calls here again, so the binding and the receivers
        // are released only while batteryReceiver is still set.
        mContext.stopService(musicServiceIntent);
        musicService = null;
        // Stops the signal callbacks started in listenToSignalStrengths.
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        if (batteryReceiver != null) {
            mContext.unbindService(musicConnection);
            mContext.unregisterReceiver(batteryReceiver);
            mContext.unregisterReceiver(chargeStartReceiver);
            mContext.unregisterReceiver(chargeStopReceiver);
            mContext.unregisterReceiver(connectivityReceiver);
            mContext.unregisterReceiver(bluetoothReceiver);
            mContext.unregisterReceiver(airplaneReceiver);
            mContext.unregisterReceiver(timeTickReceiver);
            batteryReceiver = null;
        }
        // Cleared after unregistering, so the next registerNotificationListener has nothing left
        // to unregister.
        if (notificationReceiver != null) {
            mContext.unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
    }

    /**
     * Maps the GSM signal value, 0 to 31 in arbitrary strength units, to four bars: 0 hides all
     * bars, 1 to 5 shows one, 6 to 10 two, and 11 to 15 three. Anything higher shows four, and
     * that includes 99, the value for unknown. For example, 8 shows two bars.
     */
    class SignalStrengthListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            if (signalStrength.getGsmSignalStrength() == 0) {
                signalBar1.setVisibility(View.GONE);
                signalBar2.setVisibility(View.GONE);
                signalBar3.setVisibility(View.GONE);
                signalBar4.setVisibility(View.GONE);
            } else if (signalStrength.getGsmSignalStrength() > 0
                    && signalStrength.getGsmSignalStrength() <= 5) {
                signalBar1.setVisibility(View.VISIBLE);
                signalBar2.setVisibility(View.GONE);
                signalBar3.setVisibility(View.GONE);
                signalBar4.setVisibility(View.GONE);
            } else if (signalStrength.getGsmSignalStrength() > 5
                    && signalStrength.getGsmSignalStrength() <= 10) {
                signalBar1.setVisibility(View.VISIBLE);
                signalBar2.setVisibility(View.VISIBLE);
                signalBar3.setVisibility(View.GONE);
                signalBar4.setVisibility(View.GONE);
            } else if (signalStrength.getGsmSignalStrength() > 10
                    && signalStrength.getGsmSignalStrength() <= 15) {
                signalBar1.setVisibility(View.VISIBLE);
                signalBar2.setVisibility(View.VISIBLE);
                signalBar3.setVisibility(View.VISIBLE);
                signalBar4.setVisibility(View.GONE);
            } else {
                signalBar1.setVisibility(View.VISIBLE);
                signalBar2.setVisibility(View.VISIBLE);
                signalBar3.setVisibility(View.VISIBLE);
                signalBar4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True between onServiceConnected and onServiceDisconnected; the player queries below check it
     * together with the static service field.
     */
    private boolean serviceBound = false;

    /**
     * Builds the time, AM/PM and date strings on a worker thread, then writes them to the clock
     * views on the main thread. Each minute tick and each time change starts a new task.
     */
    class TimeUpdateTask extends AsyncTask<Void, Void, Void> {

        String dayOfMonth, dayOfWeek, monthName, hour;
        String dayOfWeekInMonth;
        String timeString;
        String amPmString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            int hours;
            int weekdayCount;
            Calendar cal = Calendar.getInstance();
            weekdayCount = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
            hours = cal.get(Calendar.HOUR);
            cal.get(Calendar.DAY_OF_WEEK);
            int dOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            // The default order reads like "Tuesday, March 5".
            dayOfMonth = String.valueOf(dOfMonth);
            dayOfWeekInMonth = String.valueOf(weekdayCount);
            hour = String.valueOf(hours);
            if (hour.length() < 2) {
                new StringBuilder("0").append(hour);
            }
            if (dayOfWeekInMonth.length() < 2) {
                new StringBuilder("0").append(dayOfWeekInMonth);
            }
            Date now = new Date();
            // Twelve-hour values are formatted first and then overwritten by the branch on the
            // "timeformat" preference.
            timeString = new SimpleDateFormat("h:mm", Locale.US).format(now);
            amPmString = new SimpleDateFormat("a", Locale.US).format(now);
            String timeFormat = prefs.getString("timeformat", "24h");
            if (timeFormat.equalsIgnoreCase("12h")) {
                Date now2 = new Date();
                timeString = new SimpleDateFormat("h:mm", Locale.US).format(now2);
                amPmString = new SimpleDateFormat("a", Locale.US).format(now2);
            } else {
                now = new Date();
                // 'H' is hour-of-day 0 to 23, so 00:05 shows as "0:05". Any stored value other
                // than "12h", including the default "24h", takes this branch and blanks the AM/PM
                // text.
                timeString = new SimpleDateFormat("H:mm", Locale.US).format(now);
                amPmString = "";
            }

            // Month and weekday names use Locale.US, so they stay in English whatever the device
            // language. Only the order of day and month follows the language.
            monthName = new SimpleDateFormat("MMMM", Locale.US).format(cal.getTime());
            Date today = new Date();
            dayOfWeek = new SimpleDateFormat("EEEE", Locale.US).format(today);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so this Handler is bound to the main looper
            // and the UI runnable runs there.
            new Handler().post(new UpdateUiRunnable());
        }

        class UpdateUiRunnable implements Runnable {
            @Override
            public void run() {
                // Calls run() directly, so ThreadRunnable executes synchronously on the main
                // thread and no new thread starts.
                new Thread(new ThreadRunnable()).run();
            }

            class ThreadRunnable implements Runnable {
                @Override
                public void run() {
                    String language = Locale.getDefault().getLanguage();
                    timeText.setText(timeString);
                    amPmText.setText("" + amPmString);
                    // Vietnamese puts the day before the month name
                    if (language.equals("vi")) {
                        dayText.setText(dayOfWeek + ", " + dayOfMonth
                                + " " + monthName);
                    } else {
                        dayText.setText(dayOfWeek + ", " + monthName
                                + " " + dayOfMonth);
                    }

                }
            }
        }
    }

    /**
     * Last row tapped in the song list; it is passed to the service as its current index.
     */
    private int selectedSongIndex = 0;

    /**
     * MediaController.setPrevNextListeners takes the next listener first and the previous one
     * second, hence this order. setMediaPlayer(this) makes the controller query the
     * MediaPlayerControl methods at the end of this class.
     */
    private void setupMusicController() {
        musicController = new LockiPhone_MusicController(mContext);
        musicController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNextSong();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPreviousSong();
            }
        });
        musicController.setMediaPlayer(this);
        musicController.setAnchorView(findViewById(R.id.lv_add_song));
        musicController.setEnabled(true);
    }

    /**
     * Advances through the service. If playback had been paused, the controller is rebuilt and the
     * pause flag cleared. Without a service, the call throws and is printed.
     */
    private void playNextSong() {
        try {
            musicService.playNext();
            if (playbackPaused) {
                setupMusicController();
                playbackPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mirror of playNextSong, asking the service for the previous track.
     */
    private void playPreviousSong() {
        try {
            musicService.playPrevious();
            if (playbackPaused) {
                setupMusicController();
                playbackPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes through the service; a null service throws, and the exception is caught and printed.
     */
    @Override
    public void start() {
        try {
            musicService.resumePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks playback as paused before calling the service, so the flag is set even when the
     * service call fails.
     */
    @Override
    public void pause() {
        playbackPaused = true;
        try {
            musicService.pausePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports 0 unless a bound service is playing, so a paused track reads as zero length;
     * getCurrentPosition follows the same rule.
     */
    @Override
    public int getDuration() {
        if (musicService != null && serviceBound && musicService.isPlaying())
            return musicService.getDuration();
        else
            return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (musicService != null && serviceBound && musicService.isPlaying())
            return musicService.getCurrentPosition();
        else
            return 0;
    }

    /**
     * Passes the position straight to the service, so it requires a connected service.
     */
    @Override
    public void seekTo(int position) {
        musicService.seekTo(position);
    }

    /**
     * False whenever the service is missing or not bound, which makes togglePlayback take its
     * start branch.
     */
    @Override
    public boolean isPlaying() {
        if (musicService != null && serviceBound)
            return musicService.isPlaying();
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Returning false here and from both seek checks below tells MediaController that pausing and
     * seeking are not supported, so it disables those buttons.
     */
    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
