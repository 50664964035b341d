/*
 * Runs a started service that, when the "enable_lock" preference in "pre_lock" is true at
 * creation, gets a keyguard lock from the system, disables the system keyguard through it, and
 * registers a CheckStatusChangesReceiver for screen-on, screen-off and boot actions. onDestroy
 * unregisters that receiver and re-enables the keyguard through the same lock object. START_STICKY
 * asks the system to recreate the service after it is killed, which reruns onCreate and rereads
 * the preference.
 */
package com.galvavia.xlockscreen.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.galvavia.xlockscreen.receivers.CheckStatusChangesReceiver;

public class LockiPhone_LockScreenService extends Service {
    private KeyguardManager.KeyguardLock keyguardLock;
    private KeyguardManager keyguardManager;
    private BroadcastReceiver screenReceiver;
    /**
     * Only onFinish in this class writes it, and it sets it to null.
     */
    public static LockiPhone_LockScreenService instance;

    public static LockiPhone_LockScreenService getInstance() {
        return instance;
    }

    public LockiPhone_LockScreenService() {
        this.keyguardLock = null;
        this.keyguardManager = null;
    }

    /**
     * When enable is true, registers screenReceiver for the four actions. Otherwise it unregisters
     * only if the receiver was created, because onCreate builds it only when locking is enabled.
     */
    private void toggleScreenReceiver(boolean enable) {
        if (enable) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            filter.addAction("android.intent.action.QUICKBOOT_POWERON");
            registerReceiver(this.screenReceiver, filter);
            return;
        }
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
        }
    }

    public void onCreate() {
        // A missing preference counts as false, and then nothing is set up, so the service runs
        // without touching the keyguard.
        if (getSharedPreferences("pre_lock", MODE_PRIVATE).getBoolean("enable_lock", false)) {
            this.screenReceiver = new CheckStatusChangesReceiver();
            // Order matters here: initKeyguard must create the lock before
            // setKeyguardEnabled(false) uses it.
            initKeyguard();
            setKeyguardEnabled(false);
            toggleScreenReceiver(true);
        }
        super.onCreate();
    }

    private void initKeyguard() {
        if (this.keyguardManager != null) {
            this.keyguardManager = null;
        }
        this.keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (this.keyguardManager != null) {
            if (this.keyguardLock != null) {
                this.keyguardLock = null;
            }
            // reenableKeyguard later undoes only a disable that was made through this same lock
            // object, so the field must keep this instance.
            this.keyguardLock = this.keyguardManager.newKeyguardLock("IN");
        }
    }

    private void setKeyguardEnabled(boolean enabled) {
        try {
            if (enabled) {
                if (this.keyguardLock != null) {
                    this.keyguardLock.reenableKeyguard();
                }
            } else if (this.keyguardManager != null) {
                this.keyguardLock.disableKeyguard();
            }
        } catch (Exception e) {
            // Keyguard failures are printed and swallowed, so the lifecycle callback that called
            // this carries on.
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        toggleScreenReceiver(false);
        setKeyguardEnabled(true);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Unregisters the receiver and clears instance but leaves the keyguard disabled; only
     * onDestroy re-enables it.
     */
    public void onFinish() {
        toggleScreenReceiver(false);
        instance = null;
    }
}
