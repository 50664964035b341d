/*
 * Tests for ControllOrStartSystemActivity, launched with a "key_start" extra that picks the system
 * screen it opens for a result. The codes seen here are 200 camera, 202 alarm, 203 music, 204
 * "filghtmode", 205 "plane" and 206 "3g". setUp starts the lock overlay first, so every test can
 * watch root() hide while the other screen is open and come back on a result or on home or
 * recents. Tests feed results through the activity's shadow and then check its finishing state,
 * the overlay's visibility and the "viewservice_running" preference.
 */
package com.galvavia.xlockscreen.views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.services.LockTestRig;
import com.galvavia.xlockscreen.services.ShowLockscreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static com.galvavia.xlockscreen.services.LockTestRig.app;
import static com.galvavia.xlockscreen.services.LockTestRig.frames;
import static com.galvavia.xlockscreen.services.LockTestRig.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControllOrStartSystemActivityTest {
    private SharedPreferences prefs;
    private ShowLockscreenService service;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        prefs = LockTestRig.prefs();
        // Started before each launch, so root() and viewPager exist for the checks.
        service = LockTestRig.startOverlay();
    }

    private static ControllOrStartSystemActivity launch(String key) {
        Intent intent = new Intent(app(), ControllOrStartSystemActivity.class).putExtra("key_start", key);
        // Only create() runs; starting the system screen happens there, so tests read the started
        // intent right after.
        return Robolectric.buildActivity(ControllOrStartSystemActivity.class, intent).create().get();
    }

    @Test
    public void cameraHidesTheLockAndComingBackShowsItAgain() {
        ControllOrStartSystemActivity activity = launch("iphone_camera");

        ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, launched.intent.getAction());
        assertEquals(200, launched.requestCode);
        // Gives the overlay time to hide while the camera is open.
        frames(40);
        assertEquals(View.GONE, root().getVisibility());

        // Even a cancelled result shows the lock again, back on page 1, and finishes the launcher.
        shadowOf(activity).receiveResult(launched.intent, Activity.RESULT_CANCELED, null);
        frames(2);
        assertEquals(View.VISIBLE, root().getVisibility());
        assertEquals(1, ShowLockscreenService.viewPager.getCurrentItem());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOrRecentsWhileTheOtherAppIsOpenBringsTheLockBack() {
        String[] reasons = {"homekey", "recentapps"};
        for (String reason : reasons) {
            ControllOrStartSystemActivity activity = launch("alarm");
            frames(40);
            assertEquals(View.GONE, root().getVisibility());

            // Home or recents pressed while the alarm screen is open arrives as this broadcast
            // with its "reason" extra.
            app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            frames(2);
            assertEquals(reason, View.VISIBLE, root().getVisibility());
            assertTrue(reason, activity.isFinishing());
        }
    }

    @Test
    public void eachKeyStartsItsSystemScreenWithTheCodeThatRelocks() {
        ControllOrStartSystemActivity alarm = launch("alarm");
        ShadowActivity.IntentForResult launched = shadowOf(alarm).getNextStartedActivityForResult();
        assertEquals(AlarmClock.ACTION_SET_ALARM, launched.intent.getAction());
        assertEquals(202, launched.requestCode);

        ControllOrStartSystemActivity plane = launch("plane");
        launched = shadowOf(plane).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, launched.intent.getAction());
        assertEquals(205, launched.requestCode);

        ControllOrStartSystemActivity data = launch("3g");
        launched = shadowOf(data).getNextStartedActivityForResult();
        // Mobile data opens a settings screen by explicit component rather than by action.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                launched.intent.getComponent().getClassName());
        assertEquals(206, launched.requestCode);

        shadowOf(data).receiveResult(launched.intent, Activity.RESULT_OK, null);
        // A result for code 206 sets the flag back to "Yes" while the lock is still up.
        assertEquals("Yes", prefs.getString("viewservice_running", ""));
        assertTrue(data.isFinishing());
    }

    @Test
    public void flightModeAndMusicStartOnceAndWaitForTheirResult() {
        // Each row is key, expected action and request code, the code kept as a string and parsed
        // below.
        String[][] keys = {{"filghtmode", Settings.ACTION_AIRPLANE_MODE_SETTINGS, "204"},
                {"music", MediaStore.INTENT_ACTION_MUSIC_PLAYER, "203"}};
        for (String[] key : keys) {
            ControllOrStartSystemActivity activity = launch(key[0]);
            ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Integer.parseInt(key[2]), launched.requestCode);
            // A launch into a new task would hand back a cancelled result at once.
            assertEquals(0, launched.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            int starts = 0;
            // Drains every activity the app started and counts those with the expected action;
            // exactly one may match.
            for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
                starts += key[1].equals(started.getAction()) ? 1 : 0;
            }
            assertEquals(key[0], 1, starts);
        }
    }

    @Test
    public void emergencyWithNoDialerKeepsTheLockShown() {
        // Makes an intent that resolves to no activity fail to start, as with no dialer installed.
        shadowOf(app()).checkActivities(true);
        ControllOrStartSystemActivity activity = launch("emergency");
        frames(40);

        // The failed start leaves the overlay shown and the launcher finishing.
        assertEquals(View.VISIBLE, root().getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCameraAFlashRequestOpenedIsReleasedWithTheActivity() {
        ActivityController<ControllOrStartSystemActivity> controller = Robolectric.buildActivity(
                ControllOrStartSystemActivity.class,
                new Intent(app(), ControllOrStartSystemActivity.class).putExtra("key_start", "flash")).create();
        // The "flash" key opens the camera and keeps it in this static field.
        Camera camera = ReflectionHelpers.getStaticField(ControllOrStartSystemActivity.class, "camera");

        controller.destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aResultAfterTheLockWasOpenedOnlyClosesTheLauncher() {
        ControllOrStartSystemActivity activity = launch("plane");
        ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
        // The lock is opened while the settings screen is still up.
        service.setLockState(false);
        frames(40);

        shadowOf(activity).receiveResult(launched.intent, Activity.RESULT_OK, null);
        frames(2);

        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, root().getVisibility());
        // The late result neither shows the overlay again nor sets the flag back to "Yes".
        assertEquals("No", prefs.getString("viewservice_running", ""));
    }
}
