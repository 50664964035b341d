package com.galvavia.xlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZzDebugTest {
    @Before
    public void setUp() {
        TestSupport.holdDrainer();
    }

    @Test
    public void debug() throws Exception {
        for (int k = 0; k < 3; k++) {
        long t0 = SystemClock.uptimeMillis();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        long t1 = SystemClock.uptimeMillis() - t0;
        ShadowLooper.idleMainLooper(4400, TimeUnit.MILLISECONDS);
        System.out.println("DBG setup " + t1 + " after idle " + (SystemClock.uptimeMillis() - t0) + " fin " + splash.isFinishing());
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        }
    }
}
