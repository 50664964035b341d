/*
 * Keeps a full-screen dimming view above all apps for as long as the service exists. onCreate adds
 * the view to the WindowManager, and onDestroy removes it. The window takes neither touches nor
 * focus, so the apps below it keep working normally.
 */
package com.galvavia.xlockscreen.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Night mode: while the service runs, a dim window that takes no touches covers the screen.
 */
public class LockiPhone_ServiceNightService extends Service {
    private WindowManager windowManager;
    private View nightView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Below API level O the window uses TYPE_SYSTEM_OVERLAY; from O on, app overlays must use
        // TYPE_APPLICATION_OVERLAY. Both need the draw-over-apps permission.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY
                        : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // Anchoring at the top-left corner, with the layout flags above, lets the view cover the
        // status bar area as well.
        params.gravity = Gravity.TOP | Gravity.START;
        nightView = new View(this);
        // #80000000 is black at alpha 0x80, about half opacity, so the screen is dimmed rather
        // than blacked out.
        nightView.setBackgroundColor(Color.parseColor("#80000000"));
        windowManager.addView(nightView, params);
    }

    @Override
    public void onDestroy() {
        // The null check and the reset keep removeView from running twice for the same view.
        if (nightView != null) {
            windowManager.removeView(nightView);
            nightView = null;
        }
        super.onDestroy();
    }
}
