/*
 * Listens to the system's notifications and feeds them to this app over the package-local action
 * "com.lockIphone.NOTIFICATION_LISTENER_SERVICE". Each post or removal sends a "list_noti" command
 * on that action. CommandReceiver picks it up and starts a ListNotisTask, which reads the active
 * notifications into LockiPhone_NotiModel objects off the main thread and broadcasts them back on
 * the same action under "seri_noti". The same receiver handles "clear_noti" and "clear_all_noti"
 * by cancelling notifications. The "access" flag in "pre_lock" is true between onCreate and
 * onDestroy, and a posted notification can wake the screen when "screen_on" is set.
 */
package com.galvavia.xlockscreen.services;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.galvavia.xlockscreen.models.LockiPhone_NotiModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import cipher.NotificationCollectorService;

public class NLService extends NotificationListenerService {
    /**
     * Keyed by post time in descending order. A time already taken is shifted down by one, so no
     * entry replaces another.
     */
    private static Map<Long, StatusBarNotification> notificationCache;
    private static NLService instance;
    private static volatile boolean listenerFlag = false;
    /**
     * Set in onListenerConnected. refreshActiveNotifications fills the cache only once both this
     * flag and instance are set, because getActiveNotifications needs a connected listener.
     */
    private static volatile boolean listenerConnected = false;
    CommandReceiver commandReceiver;
    /**
     * Latest list built by ListNotisTask. It is null after a failed read, which stops
     * onPostExecute from broadcasting.
     */
    private ArrayList<LockiPhone_NotiModel> notiModels;
    /**
     * Assigned by saveAccessFlag in onCreate; onNotificationPosted reads it without a null check.
     */
    private SharedPreferences prefs;

    public void onCreate() {
        this.commandReceiver = new CommandReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lockIphone.NOTIFICATION_LISTENER_SERVICE");
        // Takes commands from this app only: below API 33 through the manifest's signature
        // permission that only this app holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.commandReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.commandReceiver, filter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Marks access as true while the service exists; onDestroy writes false.
        saveAccessFlag(true);
        super.onCreate();
    }

    public void onListenerConnected() {
        listenerConnected = true;
        // Stored before the refresh so the static method can reach this connected instance.
        instance = this;
        refreshActiveNotifications();
    }

    /**
     * Rebuilds the cache from scratch while holding both this class's monitor and the
     * NotificationCollectorService class monitor.
     */
    private static synchronized void refreshActiveNotifications() {
        synchronized (NotificationCollectorService.class) {
            // Newest notifications first
            notificationCache = new ConcurrentSkipListMap(Collections.reverseOrder());
            if (instance != null && listenerConnected) {
                StatusBarNotification[] currentNotifications = null;
                try {
                    // A SecurityException leaves the array null, so the fresh cache stays empty.
                    currentNotifications = instance.getActiveNotifications();
                } catch (SecurityException e) {
                }
                if (currentNotifications != null) {
                    for (StatusBarNotification notification : currentNotifications) {
                        if (!isMusicPackage(notification.getPackageName()) && !notification.isOngoing()) {
                            // Example: two posts at time 1000 get keys 1000 and 999. A third post
                            // at 1000 lands at 998.
                            long key = notification.getPostTime();
                            while (notificationCache.containsKey(key)) key--;
                            notificationCache.put(key, notification);
                        }
                    }
                }
            }
        }
    }

    public void onDestroy() {
        saveAccessFlag(false);
        unregisterReceiver(this.commandReceiver);
        super.onDestroy();
    }

    public void onNotificationPosted(StatusBarNotification sbn) {
        // Does not send the list itself. It asks this package's own receiver (setPackage keeps the
        // broadcast inside the app) to rebuild the list in a ListNotisTask.
        Intent i = new Intent("com.lockIphone.NOTIFICATION_LISTENER_SERVICE");
        i.setPackage(getPackageName());
        i.putExtra("command", "list_noti");
        sendBroadcast(i);
        // The screen is woken only when the preference is on and the notification is neither from
        // the system UI package nor ongoing.
        if (this.prefs.getBoolean("screen_on", false) && !isSystemOrOngoing(sbn)) {
            wakeScreen();
        }
    }

    private static boolean isMusicPackage(String packageName) {
        // True for a fixed set of package names, this app's own included. The match is exact and
        // case-sensitive, and null yields false.
        return "com.galvavia.xlockscreen".equals(packageName) || "com.android.music".equals(packageName) || "com.google.android.music".equals(packageName) || "com.spotify.music".equals(packageName) || "com.htc.music".equals(packageName) || "fm.last.android".equals(packageName) || "com.sec.android.app.music".equals(packageName) || "com.nullsoft.winamp".equals(packageName) || "com.amazon.mp3".equals(packageName) || "com.miui.player".equals(packageName) || "com.real.IMP".equals(packageName) || "com.sonyericsson.music".equals(packageName) || "com.rdio.android".equals(packageName) || "com.samsung.sec.android.MusicPlayer".equals(packageName) || "com.andrew.apollo".equals(packageName);
    }

    private boolean isSystemOrOngoing(StatusBarNotification sbn) {
        return "com.android.systemui".equals(sbn.getPackageName()) || sbn.isOngoing();
    }

    private void wakeScreen() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Below API 20 only isScreenOn is checked; from API 20 isInteractive is used. In both
        // cases a screen that is already on is left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            if (pm.isScreenOn()) {
                return;
            }
        } else if (pm.isInteractive()) {
            return;
        }
        // Turn the screen on briefly, then release both locks after 5 seconds
        final PowerManager.WakeLock screenLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "NotificationLock");
        // The partial lock keeps the CPU running alongside the screen lock. The delayed runnable
        // on the main looper releases both together, so each acquire has exactly one release.
        final PowerManager.WakeLock cpuLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NotificationCpuLock");
        screenLock.acquire();
        cpuLock.acquire();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                screenLock.release();
                cpuLock.release();
            }
        }, 5000);
    }

    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Same refresh request as on a post, but without the screen wake.
        Intent i = new Intent("com.lockIphone.NOTIFICATION_LISTENER_SERVICE");
        i.setPackage(getPackageName());
        i.putExtra("command", "list_noti");
        sendBroadcast(i);
    }

    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    private void saveAccessFlag(boolean access) {
        // Loads prefs as a side effect. The call in onCreate must therefore run before any
        // notification callback reads prefs.
        this.prefs = getSharedPreferences("pre_lock", MODE_PRIVATE);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("access", access);
        // apply writes asynchronously, so the flag may reach disk after this method returns.
        editor.apply();
    }

    class CommandReceiver extends BroadcastReceiver {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceive(Context context, Intent intent) {
            try {
                // Intents without a "command" extra are ignored. An unrecognised command also
                // falls through and does nothing.
                if (intent.getStringExtra("command") == null) {
                    return;
                }
                if (intent.getStringExtra("command").equals("clear_noti")) {
                    final String pkg = intent.getStringExtra("package_noti");
                    // Below API 21 a notification is identified by package, tag and int id; here
                    // the tag is null and the id defaults to 0. From API 21 it is identified by
                    // its string key in "id_noti_remove".
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        cancelNotification(pkg, null, intent.getIntExtra("id_noti_remove", 0));
                    } else {
                        cancelNotification(intent.getStringExtra("id_noti_remove"));
                    }
                } else if (intent.getStringExtra("command").equals("list_noti")) {
                    // Reading happens off the main thread; results come back by broadcast rather
                    // than a return value.
                    new ListNotisTask().execute();
                } else if (intent.getStringExtra("command").equalsIgnoreCase("clear_all_noti")) {
                    cancelAllNotifications();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ListNotisTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            try {
                // Built apart and published whole, so a running post-execute never sees it change.
                ArrayList<LockiPhone_NotiModel> models = new ArrayList<>();

                // Called on the background thread. If it throws or returns null, the outer catch
                // sets notiModels to null.
                for (StatusBarNotification sbn : NLService.this.getActiveNotifications()) {
                    LockiPhone_NotiModel model = new LockiPhone_NotiModel();
                    // Ongoing notifications are skipped entirely and never added.
                    if (!sbn.isOngoing()) {
                        model.setContentIntent(sbn.getNotification().contentIntent);
                        model.setTime(sbn.getPostTime());
                        model.setSubText(sbn.getTag());
                        model.setTicker(sbn.getPackageName());
                        // Before API 21 the int id is kept in count; afterwards the key string is
                        // kept in sender. Each matches what "clear_noti" expects for that API
                        // level.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            model.setCount(sbn.getId());
                        } else {
                            model.setSender(sbn.getKey());
                        }
                        model.setVisible(sbn.isClearable());
                        try {
                            if (!(sbn.getNotification() == null || sbn.getNotification().extras == null)) {
                                // Uses the "android.text" extra as the text when present;
                                // otherwise it falls back to the notification's contentView.
                                if (sbn.getNotification().extras.get("android.text") != null) {
                                    model.setName(sbn.getNotification().extras.get("android.text").toString());
                                } else {
                                    RemoteViews contentView = sbn.getNotification().contentView;
                                    if (contentView != null) {
                                        model.setBigView(contentView);
                                    }
                                }
                                if (sbn.getNotification().extras.get("android.title") != null) {
                                    try {
                                        model.setTitle(sbn.getNotification().extras.get("android.title").toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // The app label goes into message. A missing package throws,
                                    // and the catch here lets the model still be added without a
                                    // label.
                                    ApplicationInfo appInfo = NLService.this.getPackageManager().getApplicationInfo(sbn.getPackageName(), 0);
                                    model.setMessage((appInfo != null ? NLService.this.getPackageManager().getApplicationLabel(appInfo) : "").toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Inserting at index 0 reverses the order returned by
                        // getActiveNotifications.
                        models.add(0, model);
                    }
                }
                NLService.this.notiModels = models;
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read sends nothing rather than an empty or an old list.
                NLService.this.notiModels = null;
                return null;
            }
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Null means the background read failed, so nothing is broadcast.
                if (NLService.this.notiModels != null) {
                    Intent i = new Intent("com.lockIphone.NOTIFICATION_LISTENER_SERVICE");
                    i.setPackage(NLService.this.getPackageName());
                    // The list travels as parcelables, so LockiPhone_NotiModel must implement
                    // Parcelable.
                    i.putParcelableArrayListExtra("seri_noti", NLService.this.notiModels);
                    // Sent on the same action that CommandReceiver listens on. It carries no
                    // "command" extra, so CommandReceiver returns at once for it.
                    NLService.this.sendBroadcast(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
