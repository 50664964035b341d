/*
 * Exercises the passcode page, page 0 of the lock overlay. showLock stores the lock settings,
 * hands Robolectric the music service's binder, creates ShowLockscreenService and idles the looper
 * so the pager builds the page. press clicks digit buttons found by resource name. Unlock is read
 * as "viewservice_running" turning to "No". setUp clears the static instances of the page, the
 * service and the lock activity, so each test builds a fresh overlay.
 */
package com.galvavia.xlockscreen.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.galvavia.xlockscreen.AppLockImagesActivity;
import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.musics.LockiPhone_MusicService;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.galvavia.xlockscreen.views.ControllOrStartSystemActivity;
import com.galvavia.xlockscreen.views.ILockMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import cipher.ImageRepository;
import cipher.MediaEntry;

/** The passcode page (page 0) of the lock overlay, built by ShowLockscreenService's pager. */
@RunWith(RobolectricTestRunner.class)
public class LockiPhone_PasscodeScreenLayoutTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        // Without these resets getInstance could return a page or activity from an earlier test.
        LockiPhone_PasscodeScreenLayout.instance = null;
        ShowLockscreenService.instance = null;
        ReflectionHelpers.setStaticField(ILockMainActivity.class, "instance", null);
        // Lets the service add its overlay window.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private LockiPhone_PasscodeScreenLayout showLock(String code, String type) {
        // Turns on the lock and passcode, stores the code with its type, and names a bundled
        // wallpaper for the lock page.
        prefs.edit().putBoolean("enable_lock", true).putBoolean("enable_pass", true)
                .putString("pass_save", code).putString("type_pass_save", type)
                .putString("id_wallpaper", "wallpapers_iphone/wallpaper_1.png").commit();
        // the lock page binds the music service; Robolectric hands over the service's real binder
        LockiPhone_MusicService music = Robolectric.buildService(LockiPhone_MusicService.class).create().get();
        // Binding the music service by this component name receives the real binder, so the lock
        // page can talk to the service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LockiPhone_MusicService.class), music.onBind(null));
        Robolectric.buildService(ShowLockscreenService.class).create();
        // The service builds its pager through queued tasks, and the page exists only after they
        // run.
        ShadowLooper.idleMainLooper();
        LockiPhone_PasscodeScreenLayout page = LockiPhone_PasscodeScreenLayout.getInstance();
        assertNotNull("the pager built page 0", page);
        assertEquals("Yes", prefs.getString("viewservice_running", null));
        return page;
    }

    private static void press(View page, String digits) {
        for (char c : digits.toCharArray()) {
            // The button id comes from the character's name, so '5' finds
            // btn_layout_passcode_number5. assertTrue fails if the view has no click listener.
            int id = page.getResources().getIdentifier("btn_layout_passcode_number" + c, "id", page.getContext().getPackageName());
            assertTrue(page.findViewById(id).performClick());
            // Each digit's effects, including a possible unlock, are run before the next one is
            // pressed.
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Registers a camera with the given id and facing with the shadow, which the selfie code
     * enumerates.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private boolean unlocked() {
        return "No".equals(prefs.getString("viewservice_running", null));
    }

    @Test
    public void rightCodeUnlocksWithVibrationAndOpensPendingIntruderPhotosOnce() {
        LockiPhone_PasscodeScreenLayout page = showLock("2580", "4_digit");
        // Set after showLock: a pending intruder photo and vibration are read when the code is
        // entered.
        prefs.edit().putBoolean("thieves", true).putBoolean("set_vibration", true).commit();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlt_layout_passcode_showhide).getVisibility());
        // A 4-digit code shows the dot row without the fifth shape.
        assertEquals(View.GONE, page.findViewById(R.id.img_layout_passcode_shape5).getVisibility());
        press(page, "258");
        assertFalse(unlocked());
        press(page, "0");
        assertTrue(unlocked());
        // A right code vibrates for 300 ms.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        Intent photos = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLockImagesActivity.class.getName(), photos.getComponent().getClassName());
        // The photos screen is started from a non-activity context, so it carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((photos.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The "thieves" flag is cleared, so the photos open once per capture.
        assertFalse(prefs.getBoolean("thieves", true));
    }

    @Test
    public void rightCodeClosesTheLockActivityWhenItIsOpen() {
        // Set before the activity is built, so the lock activity sees a running overlay.
        prefs.edit().putString("viewservice_running", "Yes").commit();
        ILockMainActivity lock = Robolectric.buildActivity(ILockMainActivity.class).setup().get();
        LockiPhone_PasscodeScreenLayout page = showLock("123456", "6_digit");
        press(page, "123456");
        assertTrue(unlocked());
        assertTrue(lock.isFinishing());
        // The right code finishes the open lock activity and clears its static instance.
        assertNull(ILockMainActivity.getInstance());
    }

    @Test
    public void wrongCodeShakesVibratesAndTakesOneFrontCameraPhotoOnTheSetFailure() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // With selfieAttempts 2, the photo is taken on the second wrong code.
        prefs.edit().putInt("selfieAttempts", 2).putBoolean("enable_selfie", true).commit();
        LockiPhone_PasscodeScreenLayout page = showLock("2580", "4_digit");
        ImageRepository repository = ImageRepository.from(app);

        press(page, "1111");
        assertFalse(unlocked());
        assertEquals("the shake vibrates", 300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // One failure takes no photo yet.
        assertTrue(repository.getAll().isEmpty());

        press(page, "2222");
        // Camera 1 is the front one, so the capture skips the back camera at id 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        List<MediaEntry> photos = repository.getAll();
        assertEquals(1, photos.size());
        File photo = new File(photos.get(0).getPath());
        assertTrue(photo.exists());
        // Photos are saved under the app's files directory in "selfies".
        assertEquals(new File(app.getFilesDir(), "selfies"), photo.getParentFile());
        // The photo list sorts on this key, newest first.
        assertTrue(photos.get(0).getSortKey().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // A capture sets "thieves", so the next unlock opens the photos screen.
        assertTrue(prefs.getBoolean("thieves", false));

        press(page, "3333");
        // A third failure takes no further photo: only the set failure captures.
        assertEquals(1, repository.getAll().size());
        press(page, "2580");
        assertTrue(unlocked());
        assertEquals(AppLockImagesActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRightCodeStartsTheCountAgainSoEachLockTakesItsPhoto() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        prefs.edit().putInt("selfieAttempts", 2).putBoolean("enable_selfie", true).commit();
        LockiPhone_PasscodeScreenLayout page = showLock("2580", "4_digit");
        for (int lock = 1; lock <= 2; lock++) {
            // Each lock opens the lock activity beside the overlay, as a screen off does.
            ShowLockscreenService.getInstance().setLockState(true);
            Robolectric.buildActivity(ILockMainActivity.class).setup();
            // Two wrong 4-digit codes in one call: the second is the set failure.
            press(page, "11112222");
            // After each lock the count matches the lock number, so the failure count restarts
            // with every unlock.
            assertEquals(lock, ImageRepository.from(app).getAll().size());
            press(page, "2580");
            assertTrue(unlocked());
        }
    }

    @Test
    public void noPhotoWhenSelfieIsOffOrThereIsNoFrontCamera() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        prefs.edit().putInt("selfieAttempts", 1).commit();
        LockiPhone_PasscodeScreenLayout page = showLock("2580", "4_digit");
        // Selfie capture is not enabled here, so even the first failure, which matches the set
        // count, stores nothing.
        press(page, "1111");
        assertTrue(ImageRepository.from(app).getAll().isEmpty());

        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        prefs.edit().putInt("selfieAttempts", 2).putBoolean("enable_selfie", true).commit();
        press(page, "1111");
        assertTrue(ImageRepository.from(app).getAll().isEmpty());
        // With no front camera nothing is stored and "thieves" stays unset.
        assertFalse(prefs.getBoolean("thieves", false));
    }

    @Test
    public void alphanumericCodeTypedInTheFieldUnlocksWithDone() {
        LockiPhone_PasscodeScreenLayout page = showLock("let me in", "alphanumeric");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rltEditText).getVisibility());
        // An alphanumeric code shows the text field and hides the dot row.
        assertEquals(View.GONE, page.findViewById(R.id.lnlImageDot).getVisibility());
        EditText field = (EditText) page.findViewById(R.id.edtPass);
        field.setText("let me out");
        assertTrue(page.findViewById(R.id.tvDonePass).performClick());
        ShadowLooper.idleMainLooper();
        // A wrong text confirmed with Done keeps the lock.
        assertFalse(unlocked());
        field.setText("let me in");
        assertTrue(page.findViewById(R.id.tvDonePass).performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(unlocked());
    }

    @Test
    public void clearKeyStartsTheEntryOver() {
        LockiPhone_PasscodeScreenLayout page = showLock("123456", "6_digit");
        // Two digits are entered and then cleared, so the full code entered afterwards unlocks.
        press(page, "99");
        assertTrue(page.findViewById(R.id.txv_layout_passcode_clear).performClick());
        ShadowLooper.idleMainLooper();
        press(page, "123456");
        assertTrue(unlocked());
    }

    @Test
    public void emergencyAndFingerprintKeys() {
        LockiPhone_PasscodeScreenLayout page = showLock("1234", "4_digit");
        // Drops activities started while the lock was built, so the next one is the emergency
        // start.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(page.findViewById(R.id.txv_layout_passcode_emergency).performClick());
        Intent emergency = shadowOf(app).getNextStartedActivity();
        assertEquals(ControllOrStartSystemActivity.class.getName(), emergency.getComponent().getClassName());
        assertEquals("emergency", emergency.getStringExtra("key_start"));

        LockiPhone_PasscodeScreenLayout.fingerPrintLayout.setVisibility(View.VISIBLE);
        LockiPhone_PasscodeScreenLayout.passcodeContainer.setVisibility(View.GONE);
        // The user-passcode key hides the fingerprint layout and shows the keypad.
        assertTrue(page.findViewById(R.id.tvUserPasscode).performClick());
        assertEquals(View.GONE, LockiPhone_PasscodeScreenLayout.fingerPrintLayout.getVisibility());
        assertEquals(View.VISIBLE, LockiPhone_PasscodeScreenLayout.passcodeContainer.getVisibility());
        ShowLockscreenService.viewPager.setCurrentItem(0);
        assertTrue(page.findViewById(R.id.include_finger_cancel).performClick());
        // The fingerprint cancel key moves the pager from page 0 to page 1.
        assertEquals(1, ShowLockscreenService.viewPager.getCurrentItem());
    }
}
