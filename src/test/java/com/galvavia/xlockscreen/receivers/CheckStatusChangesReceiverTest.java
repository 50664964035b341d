/*
 * Drives the screen-state receiver the way the app arms it. LockiPhone_LockScreenService is
 * started, then screen, boot and call-state changes are broadcast or shadowed, and the looper is
 * advanced. Each test then checks whether ShowLockscreenService and ILockMainActivity were
 * started. startedServices and lockActivityStarted consume Robolectric's queues of started
 * services and activities, so each check sees only the starts made since the previous check.
 */
package com.galvavia.xlockscreen.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.services.LockTestRig;
import com.galvavia.xlockscreen.services.LockiPhone_LockScreenService;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.galvavia.xlockscreen.views.ILockMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.galvavia.xlockscreen.services.LockTestRig.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckStatusChangesReceiverTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        // Gives each test an enabled lock with a delay of "0", static lock state cleared, and a
        // preference object the test can change before arming.
        prefs = LockTestRig.prefs();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Arms the lock as MainActivity does and turns the screen off. */
    private static void armAndScreenOff() {
        // Starting this service registers the screen receiver, so it must come before the
        // SCREEN_OFF broadcast or nothing would hear it.
        Robolectric.buildService(LockiPhone_LockScreenService.class).create().startCommand(0, 1);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // A 1 ms idle lets the broadcast and any work posted with no delay run.
        idle(1);
    }

    private static List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        Intent intent;
        // Draining the queue means a later call returns only services started after this one.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    private static boolean lockActivityStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Consumes one started activity. It counts only if that activity is ILockMainActivity and
        // carries FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context needs.
        return intent != null && intent.getComponent().getClassName().equals(ILockMainActivity.class.getName())
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }

    @Test
    public void screenOffLocksWhenTheSetTimeLockDelayHasPassed() {
        ShadowSettings.setCanDrawOverlays(true);
        // The delay is stored as a string of seconds. With "5", nothing has started after 4900 ms,
        // but everything has started by 5100 ms.
        prefs.edit().putString("set_time_lock", "5").commit();
        armAndScreenOff();

        idle(4900);
        assertFalse(startedServices().contains(ShowLockscreenService.class.getName()));
        assertNull(shadowOf(app()).getNextStartedActivity());

        idle(200);
        assertTrue(startedServices().contains(ShowLockscreenService.class.getName()));
        assertTrue(lockActivityStarted());
    }

    @Test
    public void screenOnBeforeTheDelayCancelsTheLock() {
        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putString("set_time_lock", "30").commit();
        armAndScreenOff();
        // Captured before screen-on so the listener afterwards can be compared by identity.
        PhoneStateListener callListener = shadowOf(telephony()).getListener();

        // 10 s into a 30 s delay, so the lock is still pending when the screen comes back on.
        idle(10000);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(60000);

        assertFalse(startedServices().contains(ShowLockscreenService.class.getName()));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The receiver keeps the one call-state listener it registered first.
        assertSame(callListener, shadowOf(telephony()).getListener());
    }

    @Test
    public void aCallDuringTheDelayThenScreenOnCancelsTheLock() {
        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putString("set_time_lock", "30").commit();
        armAndScreenOff();

        idle(10000);
        // The phone rings during the pending delay, before the screen turns on.
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(60000);

        assertFalse(startedServices().contains(ShowLockscreenService.class.getName()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void screenOffDuringACallDoesNotLock() {
        ShadowSettings.setCanDrawOverlays(true);
        // A call in progress when the screen goes off means no overlay is started.
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        armAndScreenOff();
        idle(1000);

        assertFalse(startedServices().contains(ShowLockscreenService.class.getName()));
    }

    @Test
    public void withoutTheOverlayPermissionItsSettingsScreenOpensInstead() {
        ShadowSettings.setCanDrawOverlays(false);
        armAndScreenOff();

        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The settings intent names this app as a "package:" URI.
        assertEquals("package:" + app().getPackageName(), intent.getData().toString());
        assertFalse(startedServices().contains(ShowLockscreenService.class.getName()));
    }

    @Test
    public void bootArmsAndLocks() {
        ShadowSettings.setCanDrawOverlays(true);
        // Boot alone, with no prior arming, must start both services and the lock activity.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(1);

        List<String> services = startedServices();
        assertTrue(services.contains(LockiPhone_LockScreenService.class.getName()));
        assertTrue(services.contains(ShowLockscreenService.class.getName()));
        assertTrue(lockActivityStarted());
    }

    @Test
    public void aRunningOverlayIsShownAgainInsteadOfStartedTwice() {
        ShowLockscreenService service = LockTestRig.startOverlay();
        // Hides the existing overlay. After 40 frames its root view is GONE.
        service.setLockState(false);
        LockTestRig.frames(40);
        assertEquals(View.GONE, LockTestRig.root().getVisibility());
        // Discards the overlay's own start, so the later check sees only what the screen-off
        // caused.
        startedServices();

        armAndScreenOff();

        assertEquals(View.VISIBLE, LockTestRig.root().getVisibility());
        // Re-showing the overlay also writes these two state flags.
        assertEquals("Yes", prefs.getString("viewservice_running", ""));
        assertEquals("LOCK", prefs.getString("light_now", ""));
        assertFalse(startedServices().contains(ShowLockscreenService.class.getName()));
        assertTrue(lockActivityStarted());
    }
}
