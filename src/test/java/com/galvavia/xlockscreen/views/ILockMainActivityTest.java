/*
 * Robolectric tests drive ILockMainActivity through its fingerprint callbacks, its lifecycle and
 * the "pre_lock" shared preferences, then check whether it finishes, what it starts and which
 * preference values it leaves behind. setUp resets the static singletons and preferences before
 * each test, because each test builds fresh activities. Fingerprint results come from the shadowed
 * FingerprintManager. Each such result is followed by idling the main looper before any assertion
 * is made.
 */
package com.galvavia.xlockscreen.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;

import com.galvavia.xlockscreen.AppLockImagesActivity;
import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.layouts.LockiPhone_PasscodeScreenLayout;
import com.galvavia.xlockscreen.services.ShowLockscreenService;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cipher.ImageRepository;

/** The activity over the keyguard: fingerprint unlock, intruder photo on failures, interstitial counter. */
@RunWith(RobolectricTestRunner.class)
public class ILockMainActivityTest {
    private Application app;
    private SharedPreferences prefs;
    private ShadowFingerprintManager fingerprint;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        // "Yes" marks the lock service as showing. The closing test sets it to "No" and the
        // activity finishes at once, so every other test needs this value.
        prefs.edit().putString("viewservice_running", "Yes").commit();
        // The static instance is cleared so getInstance cannot return an activity left over from
        // an earlier test, which the equality check in the unlock test relies on.
        ReflectionHelpers.setStaticField(ILockMainActivity.class, "instance", null);
        ShowLockscreenService.instance = null;
        LockiPhone_PasscodeScreenLayout.instance = null;
        // The shadow of the app's FingerprintManager lets each test trigger success or failure
        // callbacks on the activity's read.
        fingerprint = Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    /**
     * Reports that fingerprint hardware is present and that one fingerprint is enrolled.
     */
    private void enrollFinger() {
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setDefaultFingerprints(1);
    }

    @Test
    public void recognisedFingerUnlocksAndOpensPendingPhotos() {
        enrollFinger();
        // Marks photos as pending. A recognised finger must clear this flag and start
        // AppLockImagesActivity.
        prefs.edit().putBoolean("thieves", true).commit();
        ILockMainActivity lock = Robolectric.buildActivity(ILockMainActivity.class).setup().get();
        assertEquals(lock, ILockMainActivity.getInstance());
        assertFalse(lock.isFinishing());
        fingerprint.authenticationSucceeds();
        // Idling the main looper runs the posted work, so its results are in place before the
        // assertions.
        ShadowLooper.idleMainLooper();
        assertTrue(lock.isFinishing());
        assertNull(ILockMainActivity.getInstance());
        Intent photos = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLockImagesActivity.class.getName(), photos.getComponent().getClassName());
        assertFalse(prefs.getBoolean("thieves", true));
    }

    @Test
    public void failedReadsTakeOnePhotoOnTheSetAttempt() {
        enrollFinger();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera 0 as front-facing, giving the failed-read test a front camera.
        ShadowCamera.addCameraInfo(0, front);
        // With 2 attempts, the first failure takes no photo and the second takes one and sets
        // "thieves". The third failure adds none, so the count stays at 1 and the lock stays open.
        prefs.edit().putInt("selfieAttempts", 2).putBoolean("enable_selfie", true).commit();
        ILockMainActivity lock = Robolectric.buildActivity(ILockMainActivity.class).setup().get();
        ImageRepository repository = ImageRepository.from(app);

        fingerprint.authenticationFails();
        ShadowLooper.idleMainLooper();
        assertTrue(repository.getAll().isEmpty());
        fingerprint.authenticationFails();
        ShadowLooper.idleMainLooper();
        assertEquals(1, repository.getAll().size());
        assertTrue(prefs.getBoolean("thieves", false));
        fingerprint.authenticationFails();
        ShadowLooper.idleMainLooper();
        assertEquals(1, repository.getAll().size());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void aResumeWithoutAStopEndsTheReadBeforeIt() {
        enrollFinger();
        ActivityController<ILockMainActivity> lock = Robolectric.buildActivity(ILockMainActivity.class).setup();
        // The "subscription" field is read by reflection and holds the read started by the first
        // resume.
        Disposable first = ReflectionHelpers.getField(lock.get(), "subscription");
        // A dialog over the lock screen pauses it without a stop.
        lock.pause().resume();
        // Resuming must dispose the earlier read. The later success still finishes the activity,
        // so a new read was started.
        assertTrue(first.isDisposed());
        fingerprint.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(lock.get().isFinishing());
    }

    @Test
    public void closesAtOnceWhenTheLockServiceIsNotShowing() {
        prefs.edit().putString("viewservice_running", "No").commit();
        ILockMainActivity lock = Robolectric.buildActivity(ILockMainActivity.class).setup().get();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void interstitialCounterLoadsOnTheCountThOpening() {
        // With count 3 and sum 1, the first opening raises the sum to 2. The second opening
        // reaches 3, and the sum is 0 once the main looper has run.
        prefs.edit().putBoolean("INTERON", true).putInt("intercount", 3).putInt("intersum", 1).commit();
        Robolectric.buildActivity(ILockMainActivity.class).setup();
        assertEquals(2, prefs.getInt("intersum", -1));
        Robolectric.buildActivity(ILockMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(0, prefs.getInt("intersum", -1));

        // With "INTERON" off, another opening leaves the sum at 0.
        prefs.edit().putBoolean("INTERON", false).commit();
        Robolectric.buildActivity(ILockMainActivity.class).setup();
        assertEquals(0, prefs.getInt("intersum", -1));
    }
}
