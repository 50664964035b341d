/*
 * Exercises NLService as Robolectric creates it, with active notifications added to its shadow.
 * The service answers on the ACTION broadcast with a "seri_noti" list of LockiPhone_NotiModel,
 * which setUp's receiver collects into lists. It takes "command" broadcasts on the same action,
 * and it may take a wake lock when a notification is posted. AsyncTask work runs inline and its
 * result is delivered only when the main looper idles. Because of this, every post, removal or
 * command is followed by an idle before lists is read.
 */
package com.galvavia.xlockscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.models.LockiPhone_NotiModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The notification listener as Android binds it, fed posted notifications and commands. */
@RunWith(RobolectricTestRunner.class)
public class NLServiceTest {
    /**
     * One action serves both ways: the service's list broadcasts and the commands sent to it.
     */
    static final String ACTION = "com.lockIphone.NOTIFICATION_LISTENER_SERVICE";

    private Application app;
    private final List<ArrayList<LockiPhone_NotiModel>> lists = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        app = RuntimeEnvironment.getApplication();
        // AsyncTasks run their background part at once, their result still goes through the looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts that carry a list are recorded. Command broadcasts on the same
                // action have no "seri_noti" extra and are skipped.
                if (intent.hasExtra("seri_noti")) {
                    lists.add(intent.<LockiPhone_NotiModel>getParcelableArrayListExtra("seri_noti"));
                }
            }
        }, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        // Installed apps give the models an app label. "com.example.player" is not installed.
        install(app, "com.example.mail", "Mail");
        install(app, "com.example.chat", "Chat");
    }

    /** Installs an app with a label and an icon, as the notification's package. */
    public static void install(Context context, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        // OR-ing in 0xFF000000 sets the alpha byte, so each package gets an opaque icon colour
        // derived from its name.
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg,
                new ColorDrawable(pkg.hashCode() | 0xFF000000));
    }

    public static StatusBarNotification sbn(Context context, String pkg, int id, String title, String text,
                                     long postTime, boolean ongoing) {
        Notification notification = new Notification.Builder(context, "test")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setContentIntent(PendingIntent.getActivity(context, id,
                        new Intent(Intent.ACTION_VIEW).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The uid is 1000 + id. Tag and override group key are null, and postTime is what the
        // model's time is taken from.
        return new StatusBarNotification(pkg, pkg, id, null, 1000 + id, 0, notification,
                Process.myUserHandle(), null, postTime);
    }

    private void command(String command, String key) {
        // The broadcast is limited to this app's package, matching the receiver's non-exported
        // registration.
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName()).putExtra("command", command);
        if (key != null) {
            // Clear commands always name "com.example.mail" as the package and pass the
            // notification key to remove.
            intent.putExtra("package_noti", "com.example.mail").putExtra("id_noti_remove", key);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postedNotificationIsAnsweredWithTheActiveNonOngoingOnesNewestFirst() {
        NLService service = Robolectric.buildService(NLService.class).create().get();
        long now = System.currentTimeMillis();
        StatusBarNotification mail = sbn(app, "com.example.mail", 1, "Mail", "Lunch at one?", now - 60000, false);
        // The player notification is ongoing, so it is left out of the answer.
        StatusBarNotification player = sbn(app, "com.example.player", 2, "Player", "Playing", now - 30000, true);
        StatusBarNotification chat = sbn(app, "com.example.chat", 3, "Ann", "On my way", now - 1000, false);
        shadowOf(service).addActiveNotification(mail);
        shadowOf(service).addActiveNotification(player);
        shadowOf(service).addActiveNotification(chat);

        service.onNotificationPosted(chat);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, lists.size());
        ArrayList<LockiPhone_NotiModel> list = lists.get(0);
        // Of three active notifications, the ongoing one is dropped. The remaining two are sorted
        // by post time, so chat (1 s ago) comes before mail (60 s ago).
        assertEquals(2, list.size());
        assertEquals("Ann", list.get(0).getTitle());
        // The fields map as stated here: text goes to getName, package to getTicker, key to
        // getSender, post time to getTime and app label to getMessage.
        assertEquals("On my way", list.get(0).getName());
        assertEquals("com.example.chat", list.get(0).getTicker());
        assertEquals(chat.getKey(), list.get(0).getSender());
        assertEquals(now - 1000, list.get(0).getTime());
        assertEquals("Chat", list.get(0).getMessage());
        assertEquals("Lunch at one?", list.get(1).getName());

        // A removal and the list command give the same answer.
        service.onNotificationRemoved(player);
        shadowOf(Looper.getMainLooper()).idle();
        command("list_noti", null);
        // The post gave one list, the removal a second and the command a third, each with the same
        // two entries.
        assertEquals(3, lists.size());
        assertEquals(2, lists.get(2).size());
    }

    @Test
    public void clearCommandsCancelTheNamedOneThenAll() {
        NLService service = Robolectric.buildService(NLService.class).create().get();
        long now = System.currentTimeMillis();
        StatusBarNotification mail = sbn(app, "com.example.mail", 1, "Mail", "Lunch", now - 60000, false);
        StatusBarNotification chat = sbn(app, "com.example.chat", 3, "Ann", "Hi", now - 1000, false);
        shadowOf(service).addActiveNotification(mail);
        shadowOf(service).addActiveNotification(chat);
        // Only this app may send the commands.
        int flags = -1;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            // Keeps the flags of the registration whose receiver is the service's commandReceiver.
            // -1 remains if none matches.
            flags = receiver.broadcastReceiver == service.commandReceiver ? receiver.flags : flags;
        }
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags);

        command("clear_noti", mail.getKey());
        // Only the mail notification, named by key, is cancelled.
        StatusBarNotification[] left = service.getActiveNotifications();
        assertEquals(1, left.length);
        assertEquals(chat.getKey(), left[0].getKey());

        command("clear_all_noti", null);
        assertEquals(0, service.getActiveNotifications().length);
        // Once the last one is gone the lock page gets the empty list.
        service.onNotificationRemoved(chat);
        shadowOf(Looper.getMainLooper()).idle();
        // The clear commands sent no list. Only the removal callback did, and it sent an empty
        // list.
        assertEquals(1, lists.size());
        assertTrue(lists.get(0).isEmpty());
    }

    @Test
    public void newNotificationWakesTheScreenForFiveSeconds() {
        // The "screen_on" preference turns the wake-on-notification behaviour on, and the display
        // is set off.
        app.getSharedPreferences("pre_lock", 0).edit().putBoolean("screen_on", true).commit();
        NLService service = Robolectric.buildService(NLService.class).create().get();
        PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIsInteractive(false);

        service.onNotificationPosted(sbn(app, "com.example.chat", 3, "Ann", "Hi", System.currentTimeMillis(), false));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // The wake lock is held at once and still held after 4900 ms. After 5100 ms in total it
        // has been released.
        assertTrue(lock.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(lock.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(lock.isHeld());
    }

    @Test
    public void noWakeForOngoingOrSystemUiOrWithScreenOnOff() {
        app.getSharedPreferences("pre_lock", 0).edit().putBoolean("screen_on", true).commit();
        NLService service = Robolectric.buildService(NLService.class).create().get();
        PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIsInteractive(false);
        long now = System.currentTimeMillis();

        service.onNotificationPosted(sbn(app, "com.example.player", 2, "Player", "Playing", now, true));
        // Neither an ongoing notification nor one from "com.android.systemui" creates any wake
        // lock.
        service.onNotificationPosted(sbn(app, "com.android.systemui", 4, "USB", "Charging", now, false));
        assertNull(ShadowPowerManager.getLatestWakeLock());

        app.getSharedPreferences("pre_lock", 0).edit().putBoolean("screen_on", false).commit();
        // With "screen_on" false, even an ordinary notification does not wake the screen.
        service.onNotificationPosted(sbn(app, "com.example.chat", 3, "Ann", "Hi", now, false));
        assertNull(ShadowPowerManager.getLatestWakeLock());

        // A screen that is already on is left alone.
        app.getSharedPreferences("pre_lock", 0).edit().putBoolean("screen_on", true).commit();
        shadowOf(pm).setIsInteractive(true);
        service.onNotificationPosted(sbn(app, "com.example.chat", 3, "Ann", "Hi", now, false));
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }
}
