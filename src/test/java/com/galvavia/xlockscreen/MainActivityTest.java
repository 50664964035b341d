/*
 * Robolectric tests for MainActivity, the settings screen. Each test clicks a row by its view id
 * and then checks the "pre_lock" preference key it writes, the switch drawable shown, the services
 * started or stopped, and the activities started. Setup grants overlay permission and clears the
 * static instance fields of the lock services and the lock activity, so no state carries from one
 * test to the next. Dialogs are found as the latest dialog the shadows recorded, and effects of
 * alert-dialog buttons are checked only after the main looper has been idled.
 */
package com.galvavia.xlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavia.xlockscreen.services.LockiPhone_LockScreenService;
import com.galvavia.xlockscreen.services.LockiPhone_ServiceNightService;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.galvavia.xlockscreen.views.ILockMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every row of the settings screen, clicked on its view id, against the "pre_lock" preferences
 * the other screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        // Preview needs overlay permission, and the one test that denies it changes this after the
        // activity has started.
        ShadowSettings.setCanDrawOverlays(true);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        // Clears the static instances so each test starts from no running lock service or lock
        // screen. The ILockMainActivity field is reset through reflection.
        LockiPhone_LockScreenService.instance = null;
        ShowLockscreenService.instance = null;
        ReflectionHelpers.setStaticField(ILockMainActivity.class, "instance", null);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Dialog buttons hand their clicks to the main looper. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        // Takes the next recorded started activity off the queue, and returns null when nothing
        // more was started, which the assertNull checks rely on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int shownSwitch(Activity activity, int id) {
        // Compares switch state by the drawable resource the ImageView was created from, so
        // switch_on and switch_off are told apart without looking at pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lockRowTurnsTheLockOnWithItsServices() {
        // With night mode stored as on, enabling the lock also starts the night service. The lock
        // service is started first, then the night service, and after that the
        // notification-listener settings screen opens.
        prefs.edit().putBoolean("night_mode", true).commit();
        MainActivity main = start();
        click(main, R.id.lnlSetLockscreen);

        assertTrue(prefs.getBoolean("enable_lock", false));
        assertEquals(R.drawable.switch_on, shownSwitch(main, R.id.swEnableLock));
        assertEquals(LockiPhone_LockScreenService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(LockiPhone_ServiceNightService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, next(main).getAction());
    }

    @Test
    public void lockRowTurnsTheLockOffAfterAskingAndStopsBothServices() {
        prefs.edit().putBoolean("enable_lock", true).commit();
        MainActivity main = start();
        click(main, R.id.lnlSetLockscreen);
        // Turning the lock off does not happen on the click itself. It first asks with the disable
        // message.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.disable_lockscreen_pro), shadowOf(ask).getMessage().toString());
        // Only confirming the dialog writes false and stops the lock service and then the night
        // service.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(prefs.getBoolean("enable_lock", true));
        assertEquals(R.drawable.switch_off, shownSwitch(main, R.id.swEnableLock));
        assertEquals(LockiPhone_LockScreenService.class.getName(),
                shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertEquals(LockiPhone_ServiceNightService.class.getName(),
                shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void turningTheLockOffWithAPasscodeGoesThroughTheCheckScreen() {
        // With a passcode set, confirming the dialog opens the check screen with enable_lock true.
        // The preference stays true and no service is stopped until the passcode is entered.
        prefs.edit().putBoolean("enable_lock", true).putBoolean("enable_pass", true).commit();
        MainActivity main = start();
        click(main, R.id.lnlSetLockscreen);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent check = next(main);
        assertEquals(LockiPhone_CheckPasscodeActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(check.getBooleanExtra("enable_lock", false));
        assertTrue("stays on until the passcode is entered", prefs.getBoolean("enable_lock", false));
        assertNull(shadowOf(main).getNextStoppedService());
    }

    @Test
    public void passcodeRowsOpenThePasscodeScreensOrSayWhatIsMissing() {
        MainActivity main = start();
        // Set-PIN requires the lock to be on and change-passcode requires a passcode. Each refusal
        // shows its own toast and starts nothing.
        click(main, R.id.rltSetPin);
        assertNull(next(main));
        assertEquals(main.getString(R.string.enable_lockscreen), ShadowToast.getTextOfLatestToast());
        click(main, R.id.rltChangePass);
        assertNull(next(main));
        assertEquals(main.getString(R.string.enable_pass), ShadowToast.getTextOfLatestToast());

        // The preference is changed while the activity stays open, which works only because the
        // row reads it at click time.
        prefs.edit().putBoolean("enable_lock", true).commit();
        click(main, R.id.rltSetPin);
        assertEquals(LockiPhone_SetPasscodeSettingActivity.class.getName(), next(main).getComponent().getClassName());

        // Once a passcode exists, the set-PIN row becomes the path to disable it, through the
        // check screen with isDisablePass.
        prefs.edit().putBoolean("enable_pass", true).commit();
        click(main, R.id.rltSetPin);
        Intent disable = next(main);
        assertEquals(LockiPhone_CheckPasscodeActivity.class.getName(), disable.getComponent().getClassName());
        assertTrue(disable.getBooleanExtra("isDisablePass", false));
        click(main, R.id.rltChangePass);
        assertEquals(LockiPhone_ChangesPassActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void fingerprintRowWithoutEnrolledFingersOffersTheSecuritySettings() {
        ShadowFingerprintManager fingerprints =
                Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Hardware is present but no fingerprint is enrolled, so the row's dialog offers the
        // add-fingerprint link to the security settings.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(0);
        MainActivity main = start();
        click(main, R.id.rltChangeTypePass);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_addfingerprint).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, next(main).getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wallpaperRowStoresAndAppliesTheGalleryPickOrOpensThePicker() {
        MainActivity main = start();
        click(main, R.id.rltWallpaper);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wallpager_from_gallery).performClick();
        Intent pick = next(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Delivers a result for the pick request as the gallery would. The file URI's path is
        // stored and the wallpaper id is set to "0".
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/Pictures/beach.jpg")));
        assertEquals("/sdcard/Pictures/beach.jpg", prefs.getString("path_wallpaper", null));
        assertEquals("0", prefs.getString("id_wallpaper", null));

        click(main, R.id.rltWallpaper);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_wallpager).performClick();
        assertEquals(LockiPhone_SetWallpagerLockscreenActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void timeFormatAndSlideTextDialogsStoreTheChoice() {
        MainActivity main = start();
        click(main, R.id.rltDateFormat);
        Dialog format = ShadowDialog.getLatestDialog();
        assertTrue("24h is the default, as on the lock page", ((android.widget.RadioButton) format.findViewById(R.id.rdo_24h)).isChecked());
        // Choosing an option both stores it and dismisses the dialog.
        format.findViewById(R.id.rdo_12h).performClick();
        assertEquals("12h", prefs.getString("timeformat", null));
        assertFalse(format.isShowing());

        click(main, R.id.lnlSetTextSlide);
        Dialog slide = ShadowDialog.getLatestDialog();
        EditText input = slide.findViewById(R.id.edt_inputtext);
        assertEquals("> Slide to unlock", input.getText().toString());
        // The leading and trailing spaces are trimmed before saving, so "  Swipe up  " is stored
        // as "Swipe up".
        input.setText("  Swipe up  ");
        slide.findViewById(R.id.tv_Done).performClick();
        assertEquals("Swipe up", prefs.getString("name_slide", null));
    }

    @Test
    public void soundAndVibrationRowsToggleAndGiveASample() {
        // The shadow player plays any source it is told the length of.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Reports a 150 ms length with no preparation delay, so prepare succeeds at once
                // and playback starts.
                return new ShadowMediaPlayer.MediaInfo(150, 0);
            }
        });
        MainActivity main = start();
        click(main, R.id.rltLockSound);
        assertTrue(prefs.getBoolean("sound", false));
        // The player is a field of the activity, read by reflection to check that the sample is
        // playing.
        android.media.MediaPlayer player = ReflectionHelpers.getField(main, "soundPlayer");
        assertTrue("screen_sound plays", player.isPlaying());
        click(main, R.id.rltLockSound);
        assertFalse(prefs.getBoolean("sound", true));

        click(main, R.id.rltVibration);
        assertTrue(prefs.getBoolean("set_vibration", false));
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        // Turning vibration on also gives a sample vibration.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(R.drawable.switch_on, shownSwitch(main, R.id.swEnableVibration));
    }

    @Test
    public void timeLockDialogStoresSecondsAsText() {
        MainActivity main = start();
        click(main, R.id.rltTimeLock);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.rdo_0s)).isChecked());
        // The time-lock option is stored as seconds in text form: 10 minutes times 60 gives "600",
        // and the label shows "10m".
        dialog.findViewById(R.id.rdo_10m).performClick();
        assertEquals("600", prefs.getString("set_time_lock", null));
        assertEquals("10m", ((TextView) main.findViewById(R.id.tv_timeLock)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchRowsFlipTheirKeys() {
        // These three arrays run in parallel, one index per row, and must keep the same length and
        // order.
        int[] rows = {R.id.rltnotification, R.id.rltNotiSound, R.id.rlthide, R.id.rltwake, R.id.rltblur,
                R.id.rltselfie, R.id.rltSpeeedBooster};
        int[] switches = {R.id.swEnablenoti, R.id.swEnablenotisound, R.id.swEnablehide, R.id.swEnablewake,
                R.id.swEnableblur, R.id.swEnableselfie, R.id.swSpeedBooster};
        String[] keys = {"noti_on", "noti_sound", "content_hidden", "screen_on", "blur_on", "enable_selfie",
                "enable_speedbooster"};
        MainActivity main = start();
        for (int i = 0; i < rows.length; i++) {
            // Only the speed booster starts out on.
            boolean before = i == rows.length - 1;
            click(main, rows[i]);
            // Passing the old value as the default makes the check fail if the key was never
            // written. For the speed booster, the last index, the old value is true, so after one
            // click the key is false and switch_off is shown.
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i], before));
            assertEquals(keys[i], before ? R.drawable.switch_off : R.drawable.switch_on, shownSwitch(main, switches[i]));
            click(main, rows[i]);
            // A second click restores the old value.
            assertEquals(keys[i], before, prefs.getBoolean(keys[i], !before));
        }
    }

    @Test
    public void attemptsDialogStoresTheSelfieAttempts() {
        MainActivity main = start();
        click(main, R.id.rltAttemps);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rdo_0s id is the option shown checked by default here, for 3 attempts.
        assertTrue("3 is the default", ((android.widget.RadioButton) dialog.findViewById(R.id.rdo_0s)).isChecked());
        dialog.findViewById(R.id.rdo_10s).performClick();
        // The attempts count is stored as an int, and the label adds " Attempts".
        assertEquals(10, prefs.getInt("selfieAttempts", 0));
        assertEquals("10 Attempts", ((TextView) main.findViewById(R.id.tv_Attemps)).getText().toString());
    }

    @Test
    public void snoopersShareAndRateRowsOpenTheirScreens() {
        MainActivity main = start();
        click(main, R.id.rltsnoopers);
        assertEquals(AppLockImagesActivity.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.rltShareWithFriend);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing is wrapped in a chooser, and the SEND intent sits inside it as EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(main, R.id.rltRate);
        Intent rate = next(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a VIEW intent on the store details page for the app's own package.
        assertEquals("market://details?id=com.galvavia.xlockscreen", rate.getDataString());
    }

    @Test
    public void previewShowsTheLockScreen() {
        MainActivity main = start();
        click(main, R.id.lnlPreview);
        assertEquals(ShowLockscreenService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        Intent lock = next(main);
        assertEquals(ILockMainActivity.class.getName(), lock.getComponent().getClassName());
        // The lock activity is started with FLAG_ACTIVITY_NEW_TASK, after ShowLockscreenService is
        // started.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void previewWithoutOverlayPermissionAsksForIt() {
        MainActivity main = start();
        // The permission is revoked only after start, so just the preview click sees it. That
        // click opens the permission screen and nothing else.
        ShadowSettings.setCanDrawOverlays(false);
        click(main, R.id.lnlPreview);
        Intent ask = next(main);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertNull(next(main));
    }

    @Test
    public void resumeShowsEveryStoredState() {
        // The keys are stored before start, so the resume pass alone must reflect them. "900"
        // seconds shows as "15m", and an int 15 shows as "15 Attempts".
        prefs.edit().putBoolean("enable_lock", true).putBoolean("sound", true).putBoolean("blur_on", true)
                .putBoolean("enable_speedbooster", false).putString("set_time_lock", "900")
                .putInt("selfieAttempts", 15).commit();
        MainActivity main = start();
        assertEquals(R.drawable.switch_on, shownSwitch(main, R.id.swEnableLock));
        assertEquals(R.drawable.switch_on, shownSwitch(main, R.id.swEnableSound));
        assertEquals(R.drawable.switch_on, shownSwitch(main, R.id.swEnableblur));
        assertEquals(R.drawable.switch_off, shownSwitch(main, R.id.swSpeedBooster));
        assertEquals(R.drawable.switch_off, shownSwitch(main, R.id.swEnablePass));
        assertEquals("15m", ((TextView) main.findViewById(R.id.tv_timeLock)).getText().toString());
        assertEquals("15 Attempts", ((TextView) main.findViewById(R.id.tv_Attemps)).getText().toString());
        // Because enable_lock is true, opening the screen also starts the lock service.
        assertEquals("the lock service is kept running", LockiPhone_LockScreenService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backAsksFirstAndLeavesOnExit() {
        MainActivity main = start();
        // The first back press shows a prompt instead of finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());

        // The neutral button starts a SENDTO mail intent and leaves the activity open.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent mail = next(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:developer@mail.example", mail.getDataString());
        assertFalse(main.isFinishing());

        // Only the positive button finishes the activity.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
