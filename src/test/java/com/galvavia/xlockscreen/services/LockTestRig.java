package com.galvavia.xlockscreen.services;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.galvavia.xlockscreen.layouts.LockiPhone_CameraLockScreenDefault;
import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;
import com.galvavia.xlockscreen.layouts.LockiPhone_PasscodeScreenLayout;
import com.galvavia.xlockscreen.musics.LockiPhone_MusicService;
import com.galvavia.xlockscreen.views.ControllOrStartSystemActivity;
import com.galvavia.xlockscreen.views.ILockMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the lock overlay the way the app does and plays frames so the pager can settle. */
public final class LockTestRig {
    private LockTestRig() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The "pre_lock" keys the settings screen writes before the lock is armed. */
    public static SharedPreferences prefs() {
        // Robolectric keeps static fields from one test to the next: each test starts unlocked.
        ShowLockscreenService.instance = null;
        ShowLockscreenService.viewPager = null;
        LockiPhone_LockScreenLayout.instance = null;
        LockiPhone_CameraLockScreenDefault.instance = null;
        LockiPhone_PasscodeScreenLayout.instance = null;
        ReflectionHelpers.setStaticField(ILockMainActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(ControllOrStartSystemActivity.class, "instance", null);
        SharedPreferences prefs = app().getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("enable_lock", true).putString("set_time_lock", "0")
                .putString("id_wallpaper", "wallpapers_iphone/wallpaper_1.png").commit();
        return prefs;
    }

    /** Overlay permission and the music service binding the lock page asks for. */
    public static void grant() {
        ShadowSettings.setCanDrawOverlays(true);
        LockiPhone_MusicService music = Robolectric.buildService(LockiPhone_MusicService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), LockiPhone_MusicService.class), music.onBind(new Intent()));
    }

    public static ShowLockscreenService startOverlay() {
        grant();
        ShowLockscreenService service = Robolectric.buildService(ShowLockscreenService.class)
                .create().startCommand(0, 1).get();
        frames(10);
        return service;
    }

    public static List<View> windows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The lock window's root view. */
    public static View root() {
        List<View> views = windows();
        return views.get(0);
    }

    /** Lets 16 ms pass and draws the lock window, n times: scrolls and animations move on draws. */
    public static void frames(int n) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            for (View v : windows()) {
                v.draw(canvas);
            }
        }
    }

    /** A touch from fromY to toY in the lock window, moved in the given number of frames. */
    public static void drag(float x, float fromY, float toY, int steps) {
        View root = root();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            frames(1);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, fromY + (toY - fromY) * i / steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        frames(60);
    }
}
