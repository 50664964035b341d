/*
 * Robolectric tests of CleanResultWindow. Some tests unlock through the ShowLockscreenService from
 * LockTestRig and look for the WindowAdView among the rig's windows. Others drive the window
 * directly with MSG_SHOW_WINDOW and MSG_REMOVE_WINDOW. Together they cover the boost score, the
 * close control and its broadcast, the speed-booster setting and the hourly limit, the megabyte
 * figure, showing again after removal, and the rain view surviving a reattach.
 */
package cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvavia.xlockscreen.App;
import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.boost.CircleRainyView;
import com.galvavia.xlockscreen.boost.WindowAdView;
import com.galvavia.xlockscreen.services.LockTestRig;
import com.galvavia.xlockscreen.services.ShowLockscreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Hiding the lock shows the memory-boost result window, at most once an hour.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanResultWindowTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        // CleanResultWindow is reached through a static singleton. Clearing that instance gives
        // every test a new one, so no window or shown flag leaks from an earlier test.
        ReflectionHelpers.setStaticField(CleanResultWindow.class, "instance", null);
        prefs = LockTestRig.prefs();
    }

    @Test
    public void hidingTheLockShowsTheBoostWindowAndAdCloseRemovesIt() {
        final boolean[] closed = new boolean[1];
        // The receiver is registered before the unlock so it catches the
        // ACTION_CLEAN_WINDOW_CLOSED broadcast sent on close. The one-element array lets the
        // anonymous class record the broadcast.
        App.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closed[0] = true;
            }
        }, new IntentFilter("ACTION_CLEAN_WINDOW_CLOSED"), Context.RECEIVER_NOT_EXPORTED);
        ShowLockscreenService service = LockTestRig.startOverlay();

        // Hiding the lock is what posts the boost window; idling the main looper runs that post.
        service.setLockState(false);
        ShadowLooper.idleMainLooper();
        WindowAdView window = boostWindow();
        assertTrue(CleanResultWindow.getInstance(App.getInstance()).isWindowShown());
        View close = window.findViewById(R.id.ad_close);
        // The close control starts out invisible and appears only later, as checked below.
        assertEquals(View.INVISIBLE, close.getVisibility());

        // The boost animation (300 ms delay, 300 ms rocket and cloud, 800 ms arc) fills the score.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // The score is shown as freed memory ("...M") or, in the random battery mode, as saved battery.
        TextView size = (TextView) window.findViewById(R.id.clean_size_tv);
        assertEquals(View.VISIBLE, size.getVisibility());
        // Example: a memory score reads like "512M", while a battery score ends in a digit
        // followed by %.
        assertTrue(size.getText().toString(), size.getText().toString().matches("\\d+M|.*\\d%"));
        // The stand-in ad never loads: the second poll that misses it shows ad_close.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());

        // Clicking close must remove the window, clear the singleton's shown flag and send the
        // closed broadcast.
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(boostWindowOrNull());
        assertFalse(CleanResultWindow.getInstance(App.getInstance()).isWindowShown());
        assertTrue(closed[0]);
    }

    @Test
    public void boostWindowShowsAtMostOncePerHourAndOnlyWithSpeedBooster() {
        // With enable_speedbooster off, an unlock shows no window and writes nothing to DataCache
        // under that key.
        prefs.edit().putBoolean("enable_speedbooster", false).commit();
        ShowLockscreenService service = LockTestRig.startOverlay();
        service.setLockState(false);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(boostWindowOrNull());
        assertNull(DataCache.get(App.getInstance()).getAsString("asd"));

        prefs.edit().putBoolean("enable_speedbooster", true).commit();
        // A lock followed by an unlock, now with the setting on, shows the window, which the close
        // click then removes.
        service.setLockState(true);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        service.setLockState(false);
        ShadowLooper.idleMainLooper();
        boostWindow().findViewById(R.id.ad_close).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(boostWindowOrNull());

        // Within the hour the next unlock shows nothing.
        service.setLockState(true);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        service.setLockState(false);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(boostWindowOrNull());
        // The DataCache entry written by the earlier show, together with isCleanTimeDue returning
        // false, is what holds back this unlock.
        assertEquals("asd", DataCache.get(App.getInstance()).getAsString("asd"));
        assertFalse(MemoryHelper.isCleanTimeDue(App.getInstance()));
    }

    @Test
    public void freedMemoryIsShownInMegabytes() {
        CleanResultWindow result = CleanResultWindow.getInstance(App.getInstance());
        // The score is set to 10 with false; the window is then expected to show memory in
        // megabytes.
        result.setCleanResult(10, false);
        result.sendMessage(CleanResultWindow.MSG_SHOW_WINDOW);
        // Two seconds covers the boost animation, so the score text is filled in.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        String size = ((TextView) boostWindow().findViewById(R.id.clean_size_tv)).getText().toString();
        // 10% of MemTotal, in MiB.
        assertEquals(MemoryHelper.getTotalMemory() / 10 / 1048576, Long.parseLong(size.replace("M", "")), 1);
    }

    @Test
    public void aRemovedWindowShowsAgain() {
        CleanResultWindow result = CleanResultWindow.getInstance(App.getInstance());
        // Show, remove and show again: removal has to reset the shown state, or the second
        // MSG_SHOW_WINDOW would leave no window.
        result.sendMessage(CleanResultWindow.MSG_SHOW_WINDOW);
        ShadowLooper.idleMainLooper();
        result.sendMessage(CleanResultWindow.MSG_REMOVE_WINDOW);
        ShadowLooper.idleMainLooper();
        assertNull(boostWindowOrNull());
        assertFalse(result.isWindowShown());
        result.sendMessage(CleanResultWindow.MSG_SHOW_WINDOW);
        ShadowLooper.idleMainLooper();
        assertTrue(result.isWindowShown());
        boostWindow();
    }

    @Test
    public void rainAttachedAgainGoesOnDrawing() {
        CleanResultWindow.getInstance(App.getInstance()).sendMessage(CleanResultWindow.MSG_SHOW_WINDOW);
        ShadowLooper.idleMainLooper();
        CircleRainyView rain = (CircleRainyView) boostWindow().findViewById(R.id.rainy_view);
        // The rain is started, then the view is detached and added back at index 0. After 100 ms
        // it must still draw into a bitmap of its own size without throwing.
        rain.startRain();
        ViewGroup parent = (ViewGroup) rain.getParent();
        parent.removeView(rain);
        parent.addView(rain, 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        rain.draw(new Canvas(Bitmap.createBitmap(rain.getWidth(), rain.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static WindowAdView boostWindow() {
        WindowAdView window = boostWindowOrNull();
        // Fails the calling test with a message when no boost window is up.
        assertTrue("no boost window", window != null);
        return window;
    }

    private static WindowAdView boostWindowOrNull() {
        // Returns the first WindowAdView among the rig's windows, or null when there is none.
        for (View view : LockTestRig.windows()) {
            if (view instanceof WindowAdView) {
                return (WindowAdView) view;
            }
        }
        return null;
    }
}
