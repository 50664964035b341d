/*
 * Drives the lock page of the overlay started through LockTestRig. page() starts the overlay,
 * drains the services it started and returns the page's instance. Each test then clicks, drags or
 * flicks views and reads back preferences, Settings.System values, started services and
 * activities, or device managers as Robolectric records them. setUp shares one preferences handle,
 * runs paused AsyncTask bodies inline and allows settings writes for this uid. The tests cover the
 * clock and slide text, both sliding panels, the control-centre switches and shortcuts, the torch,
 * signal and notification tracking, the wallpaper fallback, and the brightness and volume bars.
 */
package com.galvavia.xlockscreen.layouts;

import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.musics.LockiPhone_MusicService;
import com.galvavia.xlockscreen.services.LockTestRig;
import com.galvavia.xlockscreen.services.LockiPhone_ServiceNightService;
import com.galvavia.xlockscreen.services.NLService;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.galvavia.xlockscreen.views.ControllOrStartSystemActivity;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.galvavia.xlockscreen.services.LockTestRig.app;
import static com.galvavia.xlockscreen.services.LockTestRig.drag;
import static com.galvavia.xlockscreen.services.LockTestRig.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockiPhone_LockScreenLayoutTest {
    /**
     * Returned by LockTestRig.prefs(), so tests write the same store the page reads before it is
     * built.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        prefs = LockTestRig.prefs();
        // Background tasks (clock, songs) finish at once, their results still go through the looper.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                // Runs the task body synchronously on the calling thread, so no background thread
                // has to be waited for.
                command.run();
            }
        });
        // Marks WRITE_SETTINGS allowed for this app's uid and package. The night-mode, rotation
        // and brightness assertions on Settings.System rely on this grant.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Starts the overlay and returns the page it built. Starts recorded during startup are drained
     * first, so a test's getNextStartedService sees only starts caused by its own clicks.
     */
    private static LockiPhone_LockScreenLayout page() {
        LockTestRig.startOverlay();
        // Drops the start of the music service the page binds, so each click's start is next.
        while (shadowOf(app()).getNextStartedService() != null) {
        }
        // Read only after startOverlay, which is what creates a page instance here.
        return LockiPhone_LockScreenLayout.getInstance();
    }

    /**
     * The -1 default stands for an absent setting, so a missing value never matches 0, 1 or a
     * brightness mode.
     */
    private static int system(String name) {
        return Settings.System.getInt(app().getContentResolver(), name, -1);
    }

    @Test
    public void lockPageShowsTheClockInTheChosenFormatAndTheSlideText() {
        // "12h" must add an AM or PM label. "Swipe me" must replace the slide text.
        prefs.edit().putString("timeformat", "12h").putString("name_slide", "Swipe me").commit();
        LockiPhone_LockScreenLayout page = page();

        String amPm = ((TextView) page.findViewById(R.id.txv_layout_unlock_am)).getText().toString();
        assertTrue(amPm, amPm.equals("AM") || amPm.equals("PM"));
        // The time is h:mm or hh:mm with no AM/PM suffix, since the suffix has its own view.
        assertTrue(((TextView) page.findViewById(R.id.txv_layout_unlock_time)).getText().toString().matches("\\d{1,2}:\\d\\d"));
        assertTrue(((TextView) page.findViewById(R.id.txv_layout_unlock_day)).getText().toString().contains(", "));
        assertEquals("Swipe me", LockiPhone_LockScreenLayout.unlockText.getText().toString());

        // Touching the camera icon shows its hint above the unlock text, not over it.
        page.findViewById(R.id.rlt_slide_camera).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // One frame lays the hint out, so its bounds can be compared with the unlock text.
        frames(1);
        View hint = page.findViewById(R.id.rlt_slideUpViewpager);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(hint.getBottom() <= LockiPhone_LockScreenLayout.unlockText.getTop());
    }

    @Test
    public void the24HourFormatHasNoAmPmAndTheFingerprintHintReplacesTheSlideText() {
        // Nothing stored under "timeformat" means 24-hour time. A time zone in which it is now 00:16.
        TimeZone zone = TimeZone.getDefault();
        // The current UTC minute of the day. At 10:00 UTC this is 600, so the offset below is (16
        // - 600) minutes, or -584, and local time reads 00:16.
        long minuteOfDay = new Date().getTime() / 60000 % 1440;
        // SimpleTimeZone takes its raw offset in milliseconds, hence the multiplication by 60000.
        TimeZone.setDefault(new SimpleTimeZone((int) (16 - minuteOfDay) * 60000, "00:16"));
        prefs.edit().putBoolean("enable_fingerprint", true).commit();
        try {
            LockiPhone_LockScreenLayout page = page();

            String time = ((TextView) page.findViewById(R.id.txv_layout_unlock_time)).getText().toString();
            // The minute may turn between setting the zone and drawing the clock, so 0:16 and 0:17
            // both pass. The hour has no leading zero.
            assertTrue(time, time.matches("0:1[67]"));
            assertEquals("", ((TextView) page.findViewById(R.id.txv_layout_unlock_am)).getText().toString());
            assertEquals(app().getString(R.string.press_fingerprint), LockiPhone_LockScreenLayout.unlockText.getText().toString());
        } finally {
            // The default time zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dragsOpenTheControlCentreAndTheNotificationCentreWithoutPaging() {
        // The drags below start at y = 455 and y = 40, near the two edges of this stored height.
        prefs.edit().putInt("height_screen", 470).commit();
        LockiPhone_LockScreenLayout page = page();

        // drag takes x, start y, end y and a step count: an upward drag from 455 to 200 over 60
        // steps opens the bottom panel.
        drag(160, 455, 200, 60);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, page.slidingPanelUp.getPanelState());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lnlControl).getVisibility());
        page.slidingPanelUp.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        // The panel is collapsed and given 60 frames to settle, so the next drag starts from rest.
        frames(60);

        // A downward drag from near the top opens the notification panel.
        drag(160, 40, 465, 60);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, page.slidingPanelDown.getPanelState());
        // The pager is still on page 1, the lock page, and the overlay is still marked running:
        // neither drag paged or unlocked.
        assertEquals(1, ShowLockscreenService.viewPager.getCurrentItem());
        assertEquals("Yes", prefs.getString("viewservice_running", ""));
    }

    @Test
    public void nightModeSwitchStartsAndStopsTheNightService() {
        LockiPhone_LockScreenLayout page = page();
        ImageView icon = (ImageView) page.findViewById(R.id.imgNightMode);

        page.findViewById(R.id.lnlNightMode).performClick();
        assertTrue(prefs.getBoolean("night_mode", false));
        assertEquals(LockiPhone_ServiceNightService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // Each state change also swaps the icon to its on or off drawable.
        assertEquals(R.drawable.iphone_nigtmode_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.lnlNightMode).performClick();
        assertTrue(!prefs.getBoolean("night_mode", true));
        assertEquals(LockiPhone_ServiceNightService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(R.drawable.iphone_nightmode_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchesSetWifiBluetoothSilentRotationAndAutoBrightness() {
        LockiPhone_LockScreenLayout page = page();
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);

        CheckBox wifiCheck = (CheckBox) page.findViewById(R.id.cbWifi);
        // Wi-Fi's starting state is not set by the test, so the click is checked as a flip of
        // whatever it was.
        boolean wifiWas = wifi.isWifiEnabled();
        wifiCheck.performClick();
        assertEquals(!wifiWas, wifi.isWifiEnabled());

        ((CheckBox) page.findViewById(R.id.cbBluetooth)).setChecked(true);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        ((CheckBox) page.findViewById(R.id.cbBluetooth)).setChecked(false);
        assertTrue(!BluetoothAdapter.getDefaultAdapter().isEnabled());

        ((CheckBox) page.findViewById(R.id.cbSlient)).setChecked(true);
        // Silent and vibrate both pass; only leaving normal mode is checked.
        assertNotEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        ((CheckBox) page.findViewById(R.id.cbSlient)).setChecked(false);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        int rotation = system(Settings.System.ACCELEROMETER_ROTATION);
        page.findViewById(R.id.lnlOrientation).performClick();
        // The click flips rotation: 1 becomes 0, and any other value, including an absent -1,
        // becomes 1.
        assertEquals(rotation == 1 ? 0 : 1, system(Settings.System.ACCELEROMETER_ROTATION));

        // Manual is set first, so the first click must turn on automatic and the second must turn
        // it off.
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        page.findViewById(R.id.autoBrightness).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        page.findViewById(R.id.autoBrightness).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void shortcutsOpenTheirSystemScreenThroughTheLauncher() {
        LockiPhone_LockScreenLayout page = page();
        // Parallel arrays: ids[i] must start the launcher with keys[i] as its "key_start" extra.
        int[] ids = {R.id.cbPlane, R.id.img3G, R.id.lnlClock, R.id.lnlCaculator, R.id.lnlCamera};
        String[] keys = {"plane", "3g", "alarm", "calculator", "iphone_camera"};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertEquals(ControllOrStartSystemActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(keys[i], started.getStringExtra("key_start"));
        }
    }

    @Test
    public void torchTurnsTheFlashOnAndOff() {
        // Without this feature the torch switch would have no flash to drive.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        LockiPhone_LockScreenLayout page = page();
        ImageView icon = (ImageView) page.findViewById(R.id.imgFlash);

        page.findViewById(R.id.lnlFlash).performClick();
        frames(1);
        // Kept before switching off, because switching off releases this camera and the next
        // switch-on opens another.
        Camera camera = page.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flashlight_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.lnlFlash).performClick();
        frames(1);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flashlight_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Off releases the camera for the camera shortcut and other apps; on opens it again.
        assertTrue(shadowOf(camera).isReleased());
        page.findViewById(R.id.lnlFlash).performClick();
        // page.camera is read again, because switching the torch back on opens a new camera.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, page.camera.getParameters().getFlashMode());
    }

    /**
     * Builds a signal strength with one GSM cell at the given RSSI in dBm.
     */
    private static SignalStrength gsm(int dbm) {
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.<CellSignalStrength>singletonList(
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(dbm).build())).build();
    }

    @Test
    public void pageFollowsTheSignalWithOneNotificationReceiverUntilItIsDestroyed() {
        // Enabling the notification listener makes the page ask for notifications on each show.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NLService.class).flattenToString());
        LockiPhone_LockScreenLayout page = page();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) LockiPhone_LockScreenLayout.mContext
                .getSystemService(Context.TELEPHONY_SERVICE));
        // GSM dBm is 2 × ASU - 113, so -107 dBm is 3 ASU. That shows one bar and hides the second.
        phone.setSignalStrength(gsm(-107)); // 3 ASU: one bar
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_batt1_noti).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_batt2_noti).getVisibility());
        // Each show asks for the notifications again, and one receiver takes the answer.
        ShowLockscreenService.getInstance().setLockState(true);
        ShowLockscreenService.getInstance().setLockState(true);
        Intent notifications = new Intent("com.lockIphone.NOTIFICATION_LISTENER_SERVICE");
        // Two shows still leave one receiver for the notification action, so answers are not
        // handled twice.
        assertEquals(1, shadowOf(app()).getReceiversForIntent(notifications).size());

        // Destroying the page ends the music service it stopped and unbound, whose onDestroy
        // calls it again.
        LockiPhone_MusicService music = LockiPhone_LockScreenLayout.musicService;
        page.destroy();
        music.onDestroy();
        // After destroy no service stays bound.
        assertTrue(shadowOf(app()).getBoundServiceConnections().isEmpty());
        for (ShadowApplication.Wrapper registered : shadowOf(app()).getRegisteredReceivers()) {
            // No receiver registered by the page or its inner classes stays registered, since
            // their class names all start with the page's name.
            assertFalse(registered.broadcastReceiver.getClass().getName().startsWith(LockiPhone_LockScreenLayout.class.getName()));
        }
        phone.setSignalStrength(gsm(-51));
        // -51 dBm is 31 ASU, full strength, yet the second bar stays hidden: a destroyed page no
        // longer follows the signal.
        assertEquals(View.GONE, page.findViewById(R.id.img_batt2_noti).getVisibility());
    }

    /** A device whose wallpaper manager gives no drawable. */
    @Implements(WallpaperManager.class)
    public static class ShadowNoWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            // Every getDrawable call on the wallpaper manager returns null in the test using this
            // shadow.
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowNoWallpaper.class)
    public void withNoWallpaperDrawableThePanelsShowTheBundledImage() {
        // With "0" stored and no system drawable, the page must still give imgSlideUp a bitmap.
        prefs.edit().putString("id_wallpaper", "0").commit();
        LockTestRig.grant();
        // Inflated straight into a plain FrameLayout, without starting the overlay.
        LockiPhone_LockScreenLayout page = LockiPhone_LockScreenLayout.inflate(app(), new FrameLayout(app()));
        assertTrue(((ImageView) page.findViewById(R.id.imgSlideUp)).getDrawable() instanceof BitmapDrawable);
    }

    /** A quick flick down the bar from a fifth of its height to toFraction, in the lock window. */
    private static void flick(View bar, float toFraction) {
        // The bar's window position, so the flick's coordinates are in the lock window's space.
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Drags down the bar's centre line from 20% of its height to toFraction in 3 steps.
        drag(at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() * 0.2f, at[1] + bar.getHeight() * toFraction, 3);
    }

    @Test
    public void flicksOnTheControlCentreBarsSetBrightnessAndVolumeAndNothingElse() {
        prefs.edit().putInt("height_screen", 470).commit();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Sets music to four fifths of its maximum before the page reads it. If the maximum were
        // 15, this would be 12.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max * 4 / 5, 0);
        LockiPhone_LockScreenLayout page = page();
        View light = page.findViewById(R.id.myViewLight);
        View sound = page.findViewById(R.id.imgSound);
        int h = sound.getHeight();
        // The volume bar is filled to the stream's share of its maximum volume.
        assertEquals(h - h * (max * 4 / 5 * 100 / max) / 100, (int) ReflectionHelpers.getField(sound, "splitY"));
        // Opens the control centre so the bars can take touches.
        drag(160, 455, 200, 60);

        flick(light, 0.9f);
        // The brightness percentage comes from the release point, measured from the bar's bottom.
        // For a 200 px bar, 200 - 180 = 20 gives 10%, and 10 × 2.55 gives brightness 25.
        int position = (light.getHeight() - (int) (light.getHeight() * 0.9f)) * 100 / light.getHeight();
        assertEquals((int) (position * 2.55f), system(Settings.System.SCREEN_BRIGHTNESS));
        flick(sound, 0.5f);
        // Releasing halfway sets music to half of its maximum, rounded down by integer division.
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The pager around the bars took neither gesture, and the panel drags again.
        assertEquals(1, ShowLockscreenService.viewPager.getCurrentItem());
        assertEquals("Yes", prefs.getString("viewservice_running", ""));
        // The sliding panel accepts touches again once the bar gestures end.
        assertTrue(page.slidingPanelUp.isTouchEnabled());
    }
}
