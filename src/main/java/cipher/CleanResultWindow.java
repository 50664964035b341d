/*
 * Shows a full-screen overlay with a memory-clean result and then a native ad, driven by messages
 * on a weak-reference handler. Callers set the result with setCleanResult and the ad with
 * setNativeAd, then send MSG_SHOW_WINDOW; showWindow inflates a new view, adds it to the window
 * manager and starts the boost animation. When the view reports that its clean animation has
 * finished, checkAdLoaded polls the ad, first after 1 s and then every 1.5 s, until the ad is
 * loaded; it then sends MSG_BIND_AD so the ad is bound into the view. Ad clicks, the close button,
 * MSG_CLOSE_WINDOW and MSG_REMOVE_WINDOW each remove the view, cancel any pending poll and bind,
 * and broadcast ACTION_CLEAN_WINDOW_CLOSED. The object is a singleton, so its fields carry over
 * from one showing to the next.
 */
package cipher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.galvavia.xlockscreen.App;
import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.boost.WindowAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class CleanResultWindow {
    private static final String TAG = CleanResultWindow.class.getName();

    public static final int MSG_SHOW_WINDOW = 196609;
    public static final int MSG_BIND_AD = 196610;
    private static final int MSG_AD_DISMISS = 196611;
    public static final int MSG_CLOSE_WINDOW = 196612;
    public static final int MSG_REMOVE_WINDOW = 196613;


    public static final int MSG_CLOSE_CLICKED = 393225;

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CleanResultWindow instance = null;
    private Context mContext;
    private boolean windowShown = false;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private WindowAdView windowAdView;
    private NativeAd nativeAd;
    /**
     * Copied from nativeAd by checkAdLoaded and handed to the view by bindAd, together with
     * nativeAd.
     */
    private NativeAd loadedAd;

    private int memPercent;
    private boolean hasNavBar = false;
    private boolean useImmersiveMode = false;
    /**
     * Counts failed polls up to 1. The first failed poll raises it from 0 to 1, and every later
     * failed poll then asks the view to show its ad close control. No method here resets it, so on
     * later showings the close control appears on the first failed poll.
     */
    private int retryCount = 0;
    private boolean adReady = false;
    private boolean batterySaveMode = false;

    /**
     * One shared Runnable object, so a single removeCallbacks call with it cancels any pending
     * poll, whoever posted it.
     */
    private final Runnable pollAdRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            checkAdLoaded();
        }
    };


    /**
     * Built through the no-argument Handler constructor, so every message runs on the looper of
     * the thread that first calls getInstance. That thread must have a looper.
     */
    private ResultMessageHandler handler = new ResultMessageHandler(this);

    /**
     * The window manager comes from the application object, not from the passed context.
     * Navigation-bar presence is read only once, here.
     */
    private CleanResultWindow(Context context) {
        this.mContext = context;
        this.windowManager = ((WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE));
        this.layoutParams = new WindowManager.LayoutParams();
        this.hasNavBar = MemoryHelper.hasNavigationBar(mContext);
    }

    /**
     * Double-checked creation. The context passed on any later call is ignored, so broadcasts
     * always go through the first caller's context.
     */
    public static CleanResultWindow getInstance(Context context) {
        if (instance == null) {
            synchronized (CleanResultWindow.class) {
                if (instance == null) {
                    instance = new CleanResultWindow(context);
                }
            }
        }
        return instance;
    }

    /**
     * Inflates a fresh view on each showing and passes it the current memPercent and
     * batterySaveMode. Close clicks become MSG_CLOSE_CLICKED on the handler, and a finished clean
     * starts the ad poll.
     */
    private void createResultView() {
        this.windowAdView = ((WindowAdView)LayoutInflater.from(App.getInstance()).inflate(R.layout.layout_mobile_clean_result, null));
        this.windowAdView.setCleanMemPercent(memPercent, batterySaveMode);
        this.windowAdView.setListener(new WindowAdView.Listener() {
            @Override
            public void onAdCloseClicked() {
                sendMessage(MSG_CLOSE_CLICKED);
            }

            @Override
            public void onFinishClicked() {

            }

            @Override
            public void onCleanFinished() {
                // Removing the poll first means repeated finish callbacks leave a single pending
                // poll instead of several.
                handler.removeCallbacks(pollAdRunnable);
                handler.postDelayed(pollAdRunnable, 1000);
            }

            @Override
            public void onBackPressed() {

            }
        });
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return this.nativeAd;
    }

    public boolean isWindowShown() {
        return this.windowShown;
    }

    /**
     * Every state change goes through the handler, so callers on any thread get their work run on
     * the handler's thread, in the order it was sent.
     */
    public void sendMessage(int msg) {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(msg);
        }
    }

    /**
     * setCleanResult must come before MSG_SHOW_WINDOW, because the view reads memPercent and
     * batterySaveMode when it is created and the animation starts from memPercent. A second show
     * while a window is up does nothing.
     */
    private void showWindow() {
        if (this.windowShown) {
            return;
        }

        createResultView();
        if ((this.windowAdView == null) || (this.windowAdView.getParent() != null)) {
            return;
        }
        configureLayoutParams(this.windowAdView);
        // windowShown becomes true only after addView returns, so if adding the view throws, the
        // flag stays false.
        this.windowManager.addView(this.windowAdView, this.layoutParams);
        this.windowShown = true;
        this.windowAdView.startBoostAnimation(this.memPercent);
    }

    /**
     * Runs only from MSG_BIND_AD, which checkAdLoaded sends once nativeAd reports loaded. It
     * expects both windowAdView and nativeAd to be set; closeWindow and removeWindowView drop any
     * pending MSG_BIND_AD so that a bind queued earlier does not reach a removed view.
     */
    private void bindAd() {
        this.windowAdView.setPolymerAd(this.loadedAd);
        this.windowAdView.bindAdView(this.nativeAd);

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // An ad click first schedules the delayed unlock broadcast, then closes the window
                // through the handler. That close destroys the ad and sends the closed broadcast.
                sendUnlockBroadcast();
                sendMessage(MSG_CLOSE_WINDOW);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onAdImpression();
            }
        });

        this.windowAdView.animateFinishedLayout();
    }

    private void onAdDismiss() {
    }

    /**
     * Unlike removeWindowView, this also destroys nativeAd and clears adReady, so a new ad has to
     * be set through setNativeAd before the next showing can bind one.
     */
    private void closeWindow() {
        removeWindowView();
        this.handler.removeMessages(MSG_BIND_AD);
        this.handler.removeCallbacks(this.pollAdRunnable);
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.windowShown = false;
        this.adReady = false;
    }

    private void removeWindowView() {
        // Detaches only an attached view and then nulls it, so a second call removes nothing.
        if ((this.windowAdView != null) && (this.windowAdView.getParent() != null)) {
            this.windowManager.removeView(this.windowAdView);
            this.windowAdView = null;
        }
        // No pending poll or bind reaches the removed view, and the next show adds a new one.
        this.handler.removeMessages(MSG_BIND_AD);
        this.handler.removeCallbacks(this.pollAdRunnable);
        this.windowShown = false;
    }

    private void sendWindowClosedBroadcast() {
        Intent intent = new Intent("ACTION_CLEAN_WINDOW_CLOSED");
        this.mContext.sendBroadcast(intent);
    }

    /**
     * Sends nothing unless useImmersiveMode is on. When it is, the broadcast goes out 500 ms later
     * through the handler.
     */
    public void sendUnlockBroadcast() {
        if (this.useImmersiveMode) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("ACTION_UNLOCK_WITH_PKG");
                    intent.putExtra("EXTRA_PKGNAME", "EXTRA_ADS_URL");
                    mContext.sendBroadcast(intent);
                }
            }, 500);
        }
    }

    public void onAdImpression() {
    }

    /**
     * Each poll either finds the ad loaded and sends MSG_BIND_AD, or reposts itself 1.5 s later.
     * If nativeAd is null, or an exception or OutOfMemoryError is thrown before the repost,
     * nothing is reposted and polling stops.
     */
    private void checkAdLoaded() {
        try {
            if (this.nativeAd != null) {
                this.loadedAd = this.nativeAd;
                if ((this.loadedAd != null) && (this.loadedAd.isAdLoaded())) {
                    this.adReady = true;
                    sendMessage(MSG_BIND_AD);
                    this.handler.removeCallbacks(this.pollAdRunnable);
                } else {
                    this.handler.postDelayed(this.pollAdRunnable, 1500);
                    // Worked: on the first showing, poll 1 fails and retryCount goes from 0 to 1;
                    // poll 2 fails and the close control appears, and so on for every later failed
                    // poll.
                    if (this.retryCount == 1) {
                        if (this.windowAdView != null) {
                            this.windowAdView.showAdClose();
                        }
                    } else if (this.retryCount < 1) {
                        this.retryCount += 1;
                    }
                }
            }

        } catch (Exception exc) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Only stored here; the values take effect at the next showWindow.
     */
    public void setCleanResult(int memPercent, boolean batterySaveMode){
        this.memPercent = memPercent;
        this.batterySaveMode = batterySaveMode;
    }

    private void configureLayoutParams(View view) {
        this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        this.layoutParams.format = PixelFormat.TRANSPARENT;
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // flags is assigned here rather than OR-ed because layoutParams is reused across showings,
        // so flags left from an earlier configuration are cleared before the branch below.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        this.layoutParams.dimAmount = 0.4F;
        this.layoutParams.windowAnimations = R.style.Theme_Dialog_Anim;
        // With a nav bar on KitKat or later, flags stay FLAG_DIM_BEHIND and immersive visibility
        // applies only in immersive mode. Otherwise flags are replaced by a fixed set, and above API
        // 18 FLAG_LAYOUT_NO_LIMITS and FLAG_DIM_BEHIND are added.
        if (this.hasNavBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (this.useImmersiveMode) {
                applyImmersiveFlags(view);
            }
        } else {
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.layoutParams.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | this.layoutParams.flags
                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    /**
     * From KitKat the visibility flags include sticky immersive; below KitKat low profile is used
     * instead. A null view is skipped.
     */
    private void applyImmersiveFlags(View view) {
        int visibility;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        if (view != null) {
            view.setSystemUiVisibility(visibility);
        }
    }

    /**
     * Dispatches each message to the window. When the weakly held window has been collected, owner
     * is null and the message is dropped.
     */
    public static class ResultMessageHandler
            extends WeakHandler {
        public ResultMessageHandler(Object owner) {
            super(owner);
        }

        @Override
        protected void onMessage(Object owner, Message message) {
            if (owner != null) {
                switch (message.what) {
                case MSG_SHOW_WINDOW:
                    ((CleanResultWindow) owner).showWindow();
                    break;
                case MSG_AD_DISMISS:
                    ((CleanResultWindow) owner).onAdDismiss();
                    break;
                case MSG_BIND_AD:
                    ((CleanResultWindow) owner).bindAd();
                    break;
                // Full close: destroys the ad, then tells listeners that the window closed.
                case MSG_CLOSE_WINDOW:
                    ((CleanResultWindow) owner).closeWindow();
                    ((CleanResultWindow) owner).sendWindowClosedBroadcast();
                    break;
                // Only detaches the view and cancels pending work; the ad is not destroyed and
                // adReady keeps its value.
                case MSG_REMOVE_WINDOW:
                    ((CleanResultWindow) owner).removeWindowView();
                    ((CleanResultWindow) owner).sendWindowClosedBroadcast();
                    break;
                // removeWindowView runs first and closeWindow repeats it, which adds only the ad
                // destruction and the adReady reset.
                case MSG_CLOSE_CLICKED:
                    ((CleanResultWindow) owner).removeWindowView();
                    ((CleanResultWindow) owner).closeWindow();
                    ((CleanResultWindow) owner).sendWindowClosedBroadcast();
                    break;
                }
            }
        }
    }
}
