/*
 * Shows the app's lock screen in response to system broadcasts, but only while the "enable_lock"
 * preference in "pre_lock" is true. A screen-off broadcast starts a timer of "set_time_lock"
 * seconds that shows the lock when it finishes, unless a call is ringing or active. A screen-on
 * broadcast cancels that timer. Boot and quick-boot broadcasts show the lock at once.
 * showLockScreen finishes any running ILockMainActivity, turns on the lock state of
 * ShowLockscreenService or starts that service, then opens a fresh ILockMainActivity. mContext,
 * lockTimer and inCall are fields of this receiver instance, and inCall is written by
 * CallStateListener.
 */
package com.galvavia.xlockscreen.receivers;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galvavia.xlockscreen.services.LockiPhone_LockScreenService;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.galvavia.xlockscreen.views.ILockMainActivity;

public class CheckStatusChangesReceiver extends BroadcastReceiver {

    private CountDownTimer lockTimer;

    private Context mContext;
    private SharedPreferences prefs;

    private boolean inCall = false;
    private CallStateListener callListener;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceive(Context context, Intent intent) {
        if (context == null) return;
        this.mContext = context;
        // Preferences are read again on each broadcast, so a change to the settings applies to the
        // next event.
        prefs = mContext.getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        // When "enable_lock" is false or missing, every action is ignored, including boot.
        if (prefs.getBoolean("enable_lock", false)) {

            // The listener is registered only on the first enabled broadcast this instance
            // receives, and inCall keeps its last value afterwards.
            if (callListener == null) {
                callListener = new CallStateListener();
                TelephonyManager mgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                // Listens, once per receiver, for call-state changes so that inCall can keep the
                // lock from starting during a ringing or active call.
                mgr.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
                if (!inCall) {
                    // The preference holds seconds as a string; "5" gives 5000 ms, and the default
                    // "0" makes the timer finish almost at once. A non-numeric value makes
                    // parseInt throw NumberFormatException.
                    int delayMillis = Integer.parseInt(prefs.getString("set_time_lock", "0")) * 1000;

                    // onTick is empty and only onFinish acts, so the one-second tick interval has
                    // no effect on when the lock appears.
                    lockTimer = new CountDownTimer(delayMillis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            Log.d("wtf", "OFF");
                            showLockScreen();
                        }
                    }.start();
                }
            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {


                // Turning the screen back on before the delay ends cancels the pending lock, also
                // when a call came in meanwhile.
                if (lockTimer != null) {
                    lockTimer.cancel();
                }

            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                Log.d("wtf", "BOOT");
                // Only the full boot action starts LockiPhone_LockScreenService before showing the
                // lock; the quick-boot branch shows the lock without it.
                mContext.startService(new Intent(mContext, LockiPhone_LockScreenService.class));
                showLockScreen();
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.QUICKBOOT_POWERON")) {
                Log.d("wtf", "QUICKBOOT");
                showLockScreen();
            }
        }
    }

    private void showLockScreen() {
        // Above LOLLIPOP_MR1 means API 23 or later, where Settings.canDrawOverlays exists and
        // overlay permission must be granted at runtime.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            if (!Settings.canDrawOverlays(mContext)) {
                // Without the permission, the settings page opens in place of the lock screen, and
                // the lock is not shown for this event.
                requestOverlayPermission();
            } else {
                // Any open lock activity is finished first, so the activity started below is the
                // one left showing.
                if (ILockMainActivity.getInstance() != null) {
                    ILockMainActivity.getInstance().onFinish();
                }


                if (ShowLockscreenService.getInstance() != null) {
                    ShowLockscreenService.getInstance().setLockState(true);
                } else {
                    mContext.startService(new Intent(mContext, ShowLockscreenService.class));
                }

                Intent lockIntent = new Intent(mContext, ILockMainActivity.class);
                // NEW_TASK is needed because the activity is started from a receiver context
                // rather than from an activity.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(lockIntent);
            }
        } else {
            // Below API 23 the same three steps run without the overlay check.
            if (ILockMainActivity.getInstance() != null) {
                ILockMainActivity.getInstance().onFinish();
            }

            if (ShowLockscreenService.getInstance() != null) {
                ShowLockscreenService.getInstance().setLockState(true);
            } else {
                mContext.startService(new Intent(mContext, ShowLockscreenService.class));
            }

            Intent lockIntent = new Intent(mContext, ILockMainActivity.class);
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(lockIntent);
        }


    }

    /**
     * Checks the permission again and opens the system overlay-permission page for this package
     * only when it is still missing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(mContext)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Maps call states to inCall: IDLE clears it, while OFFHOOK and RINGING set it. Any other
     * value leaves it as it was.
     */
    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    inCall = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    inCall = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    inCall = true;
                    break;
            }
        }
    }

}
