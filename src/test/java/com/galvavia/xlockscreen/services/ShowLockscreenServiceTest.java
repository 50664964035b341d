/*
 * Robolectric tests that run ShowLockscreenService and check the window it adds, the three pages
 * of its static viewPager, the status-bar icons fed by broadcasts and shadowed phone and wifi
 * services, and what unlocking writes to shared preferences. setUp runs before each test and takes
 * the preferences the tests read and write. Most tests then get a service from
 * LockTestRig.startOverlay and inspect the view that root() returns. Gestures come from drag or
 * from fake drags on viewPager, and frames is called between an action and the checks that depend
 * on it. The "viewservice_running" preference and viewPager's current item are the state most
 * tests read back.
 */
package com.galvavia.xlockscreen.services;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.layouts.LockiPhone_CameraLockScreenDefault;
import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;
import com.galvavia.xlockscreen.layouts.LockiPhone_PasscodeScreenLayout;
import com.galvavia.xlockscreen.views.ControllOrStartSystemActivity;
import com.galvavia.xlockscreen.views.ILockMainActivity;
import com.galvavia.xlockscreen.views.LockiPhone_BlurView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.WifiScanResultBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static com.galvavia.xlockscreen.services.LockTestRig.app;
import static com.galvavia.xlockscreen.services.LockTestRig.drag;
import static com.galvavia.xlockscreen.services.LockTestRig.frames;
import static com.galvavia.xlockscreen.services.LockTestRig.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowLockscreenServiceTest {
    /**
     * Edited before startOverlay to configure a test, then read back for "viewservice_running",
     * "light_now" and "nativesum"; commit() is used so each write is done before the service reads
     * it.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Every test class in this document calls this first in setUp, before any preference or
        // service is touched.
        TestSupport.holdDrainer();
        prefs = LockTestRig.prefs();
    }

    @Test
    public void overlayHoldsThreePagesOnTheLockPageAndTheStatusBar() {
        ShowLockscreenService service = LockTestRig.startOverlay();

        View root = root();
        // The cast holds only because the root is attached through WindowManager; a root added any
        // other way would fail here with ClassCastException.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // Focusable, so the passcode page's text field takes typing, and the screen may time out.
        assertEquals(0, params.flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        // Masking keeps just the hide-navigation bit, so other system UI bits set on the root do
        // not change the result.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, root.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(3, ShowLockscreenService.viewPager.getAdapter().getCount());
        // Pages run 0 passcode, 1 lock, 2 camera: a swipe down ends on 0 and a swipe up on 2 in
        // the tests below.
        assertEquals(1, ShowLockscreenService.viewPager.getCurrentItem());
        boolean passcode = false, lock = false, camera = false;
        // getChildCount counts only the pages the pager has attached; from item 1, with one page
        // kept on each side, all three are present and may be in any order.
        for (int i = 0; i < ShowLockscreenService.viewPager.getChildCount(); i++) {
            View page = ShowLockscreenService.viewPager.getChildAt(i);
            passcode |= page instanceof LockiPhone_PasscodeScreenLayout;
            lock |= page instanceof LockiPhone_LockScreenLayout;
            camera |= page instanceof LockiPhone_CameraLockScreenDefault;
        }
        assertTrue(passcode && lock && camera);
        // The first show records that the lock is up, as later shows do.
        assertEquals("Yes", prefs.getString("viewservice_running", "No"));

        // A level of 45 should show as the text "45%" with the pin_50 icon.
        service.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45));
        service.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        service.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Lets the three receivers' updates reach the views before they are read.
        frames(1);
        assertEquals("45%", ((TextView) root.findViewById(R.id.tv_batter)).getText().toString());
        assertEquals(R.drawable.pin_50, shadowOf(((ImageView) root.findViewById(R.id.img_batter)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, root.findViewById(R.id.img_charging).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.img_bluetooth).getVisibility());
    }

    /**
     * Returns the drawable resource id the shadow recorded when the ImageView's image was loaded,
     * so icons compare as R.drawable ids.
     */
    private static int iconOf(int id) {
        return shadowOf(((ImageView) root().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signalAndWifiIconsFollowTheirStrength() {
        ShowLockscreenService service = LockTestRig.startOverlay();
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // A single GSM cell at -105 dBm, read with no broadcast or frames call, so the phone-state
        // update must reach the wave icon at once.
        shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.<CellSignalStrength>singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-105).build())).build());
        assertEquals(R.drawable.wave_1, iconOf(R.id.wave));

        // The connection is at 74% of the signal range, level 2 of 0 to 4: one bar, whatever the
        // access point's last scan (-40 dBm) read.
        ShadowWifiManager.setSignalLevelInPercent(0.74f);
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        // The connection's BSSID matches the scan result below, so the -40 dBm reading is
        // available for that access point.
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                new WifiScanResultBuilder().setBssid("02:00:00:00:00:01").setRssi(-40).build()));
        // The connectivity broadcast is what makes the service read the wifi state again.
        service.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        frames(1);
        // The static level is set back to full only after the refresh has run, so the asserted
        // icon still reflects 0.74.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        assertEquals(R.drawable.wifi_black_1, iconOf(R.id.img_wifi));
    }

    @Test
    public void aDestroyedServiceLeavesNoReceiverOrPhoneListenerBehind() {
        LockTestRig.grant();
        // Built by hand rather than through startOverlay, so the test keeps the controller that
        // can destroy the service.
        ServiceController<ShowLockscreenService> controller =
                Robolectric.buildService(ShowLockscreenService.class).create().startCommand(0, 1);
        frames(10);

        controller.destroy();

        // A receiver declared inside the service class has it as its enclosing class, so none of
        // those may stay registered.
        for (ShadowApplication.Wrapper registered : shadowOf(app()).getRegisteredReceivers()) {
            assertNotEquals(ShowLockscreenService.class, registered.broadcastReceiver.getClass().getEnclosingClass());
        }
        // A call that comes in afterwards no longer reaches the gone service.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Still "Yes": neither destroying the service nor the later ringing call changes the flag.
        assertEquals("Yes", prefs.getString("viewservice_running", ""));
        assertNull(ShowLockscreenService.getInstance());
    }

    /**
     * Returns the model as an Object, so the asserts compare it with a String through equals.
     */
    private static Object wallpaperLoaded(ShowLockscreenService service) {
        // The image loader keeps its request on the view; its model is what is being loaded.
        return ReflectionHelpers.getField(service.backgroundImage.getTag(), "model");
    }

    @Test
    public void wallpaperComesFromTheChosenAssetElseTheChosenFile() {
        // With no wallpaper preference set, the first bundled asset is loaded.
        assertEquals("file:///android_asset/wallpapers_iphone/wallpaper_1.png", wallpaperLoaded(LockTestRig.startOverlay()));

        // An id of "0" together with a path switches the next show to that file.
        LockTestRig.prefs().edit().putString("id_wallpaper", "0").putString("path_wallpaper", "/sdcard/Pictures/w.jpg").commit();
        assertEquals("/sdcard/Pictures/w.jpg", wallpaperLoaded(LockTestRig.startOverlay()));
    }

    @Test
    public void swipeDownUnlocksWithSoundAndVibrationAsSet() {
        prefs.edit().putBoolean("set_vibration", true).commit();
        LockTestRig.startOverlay();
        // Built so the test can check that unlocking also finishes this activity.
        ILockMainActivity lockActivity = Robolectric.buildActivity(ILockMainActivity.class).setup().get();

        // A swipe down the screen, from y 150 to 420, that carries the pager from the lock page to
        // page 0.
        drag(160, 150, 420, 10);

        assertEquals("No", prefs.getString("viewservice_running", ""));
        assertEquals("UNLOCK", prefs.getString("light_now", ""));
        // 300 ms is the vibration length expected when "set_vibration" is on.
        assertEquals(300, ((ShadowVibrator) shadowOf(app().getSystemService(android.os.Vibrator.class))).getMilliseconds());
        assertEquals(View.GONE, root().getVisibility());
        assertTrue(lockActivity.isFinishing());
        // Hidden on the lock page, so the next show starts there.
        assertEquals(1, ShowLockscreenService.viewPager.getCurrentItem());
    }

    @Test
    public void withPasscodeTheUnlockPageDoesNotUnlock() {
        // With a passcode saved, page 0 stays up to take it instead of unlocking.
        prefs.edit().putBoolean("enable_pass", true).putString("pass_save", "1234").commit();
        LockTestRig.startOverlay();

        drag(160, 150, 420, 10);

        assertEquals(0, ShowLockscreenService.viewPager.getCurrentItem());
        assertEquals("Yes", prefs.getString("viewservice_running", ""));
        assertEquals(View.VISIBLE, root().getVisibility());

        // Paging back and forth keeps one view a page: the camera page leaves while page 0 shows.
        for (int i = 0; i < 3; i++) {
            ShowLockscreenService.viewPager.setCurrentItem(1);
            // Each frames(60) lets the scroll settle before the child count is read.
            frames(60);
            ShowLockscreenService.viewPager.setCurrentItem(0);
            frames(60);
            // On item 0 only pages 0 and 1 are attached; the camera page, two away, is gone.
            assertEquals(2, ShowLockscreenService.viewPager.getChildCount());
        }
        ShowLockscreenService.viewPager.setCurrentItem(1);
        frames(60);
        assertEquals(3, ShowLockscreenService.viewPager.getChildCount());
    }

    @Test
    public void aSwipeStoppedHalfWayOnlyBlursAndStaysLocked() {
        LockTestRig.startOverlay();
        LockiPhone_BlurView blur = (LockiPhone_BlurView) root().findViewById(R.id.blurring_view);
        // At rest on the lock page the blur is fully transparent.
        assertEquals(0f, blur.getAlpha(), 0.01f);

        ShowLockscreenService.viewPager.beginFakeDrag();
        // Moving 80 px to the right on a 320 px wide screen brings page 0 a quarter of the way in,
        // so the blur alpha should be 80 / 320 = 0.25.
        ShowLockscreenService.viewPager.fakeDragBy(80);

        // Page 0 is a quarter on screen: the blur follows the offset, nothing unlocks.
        assertEquals(0.25f, blur.getAlpha(), 0.02f);
        assertEquals("Yes", prefs.getString("viewservice_running", ""));
    }

    @Test
    public void swipeUpToTheCameraPageOpensTheCamera() {
        LockTestRig.startOverlay();

        drag(160, 420, 150, 10);

        // Ending on item 2 is what starts the camera through ControllOrStartSystemActivity with
        // key "iphone_camera".
        assertEquals(2, ShowLockscreenService.viewPager.getCurrentItem());
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ControllOrStartSystemActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("iphone_camera", started.getStringExtra("key_start"));
    }

    @Test
    public void nativeAdWithNoFillLeavesTheNotificationGridShown() {
        // An ad is due once nativesum reaches nativecount 2; nativesum starts at 0 and counts
        // shows.
        prefs.edit().putBoolean("NATIVEON", true).putInt("nativecount", 2).putInt("nativesum", 0).commit();
        ShowLockscreenService service = LockTestRig.startOverlay();
        View page = LockiPhone_LockScreenLayout.getInstance();

        service.setLockState(true);   // show 1: below nativecount, the ad stays closed
        frames(2);
        assertEquals(1, prefs.getInt("nativesum", 0));
        assertEquals(View.GONE, page.findViewById(R.id.adViewContainer).getVisibility());

        service.setLockState(true);   // show 2: reaches nativecount, an ad is asked for
        // Without notification access the grid is hidden until the ad network answers.
        assertEquals(View.GONE, page.findViewById(R.id.gridViewNotification).getVisibility());
        frames(2);
        assertEquals(2, prefs.getInt("nativesum", 0));
        // With no fill the container stays GONE and the grid hidden for the request comes back.
        assertEquals(View.GONE, page.findViewById(R.id.adViewContainer).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.gridViewNotification).getVisibility());
    }
}
