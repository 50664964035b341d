/*
 * Checks that LockiPhone_LockScreenService, once started with the lock enabled, disables the
 * keyguard through its keyguardLock field and registers a CheckStatusChangesReceiver for screen on
 * and off. The test also checks that destroying the service undoes both, and that with
 * "enable_lock" false neither happens.
 */
package com.galvavia.xlockscreen.services;

import android.app.KeyguardManager;
import android.content.Intent;

import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.receivers.CheckStatusChangesReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import static com.galvavia.xlockscreen.services.LockTestRig.app;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockiPhone_LockScreenServiceTest {

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
    }

    private static boolean screenReceiverRegistered() {
        // True only if both screen actions have a receiver and the first SCREEN_OFF receiver is a
        // CheckStatusChangesReceiver.
        return shadowOf(app()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF))
                && shadowOf(app()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON))
                && shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).get(0)
                instanceof CheckStatusChangesReceiver;
    }

    @Test
    public void armingDisablesTheKeyguardAndWatchesTheScreenUntilStopped() {
        LockTestRig.prefs();
        ServiceController<LockiPhone_LockScreenService> controller =
                Robolectric.buildService(LockiPhone_LockScreenService.class).create().startCommand(0, 1);

        // The lock is read from the private field so the same object can be checked before and
        // after destroy.
        KeyguardManager.KeyguardLock keyguardLock = ReflectionHelpers.getField(controller.get(), "keyguardLock");
        assertFalse(shadowOf(keyguardLock).isEnabled());
        assertTrue(screenReceiverRegistered());

        // Destroying re-enables that same keyguard lock and unregisters the receiver.
        controller.destroy();
        assertTrue(shadowOf(keyguardLock).isEnabled());
        assertFalse(shadowOf(app()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void withTheLockOffNothingIsArmed() {
        // LockTestRig.prefs turns the lock on, so it is switched back off before the service
        // starts.
        LockTestRig.prefs().edit().putBoolean("enable_lock", false).commit();
        LockiPhone_LockScreenService service =
                Robolectric.buildService(LockiPhone_LockScreenService.class).create().startCommand(0, 1).get();

        assertFalse(shadowOf(app()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        // A null field shows the keyguard was never touched.
        assertTrue(ReflectionHelpers.getField(service, "keyguardLock") == null);
    }
}
