/*
 * Runs LockiPhone_ServiceNightService with overlay permission granted. It checks that while
 * running, the service adds exactly one window: full screen, not touchable, with a ColorDrawable
 * background of partial alpha. It also checks that destroying the service removes that window.
 */
package com.galvavia.xlockscreen.services;

import android.view.View;
import android.view.WindowManager;

import com.galvavia.xlockscreen.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockiPhone_ServiceNightServiceTest {

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
    }

    @Test
    public void whileRunningADimUntouchableOverlayCoversTheScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<LockiPhone_ServiceNightService> controller =
                Robolectric.buildService(LockiPhone_ServiceNightService.class).create().startCommand(0, 1);

        assertEquals(1, LockTestRig.windows().size());
        View overlay = LockTestRig.windows().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        // FLAG_NOT_TOUCHABLE lets touches pass through the dim layer to whatever lies beneath it.
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        int alpha = ((android.graphics.drawable.ColorDrawable) overlay.getBackground()).getAlpha();
        // The alpha must be strictly between 0 (invisible) and 255 (opaque), so the screen is
        // dimmed rather than hidden.
        assertTrue(alpha > 0 && alpha < 255);

        controller.destroy();
        // Destroying the service leaves no window behind.
        assertEquals(0, LockTestRig.windows().size());
    }
}
