/*
 * Builds SplashActivity under Robolectric and checks its Lottie animation, the placement id its
 * Facebook NativeAd is created with, the skip button and Back. The private fields nativeAd and
 * placementId are read by reflection after setup(). Stored values go into "pre_lock" through
 * prefs() before each build, since the activity reads them while it is being built.
 */
package com.galvavia.xlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The splash: its animation, its ad request under "AD_1", the skip button and Back. (The timer
 * path into MainActivity is covered by StartAppTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
    }

    @Test
    public void playsTheLottieAnimation() {
        // Frames wait for the looper's clock, so the started animation is seen before it ends.
        ShadowChoreographer.setPaused(true);
        // splash_logo.json is parsed in an AsyncTask: run at once, its result goes through the looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // Only create() is run; idling the looper then delivers the parsed composition to the
        // view, and the paused choreographer keeps the animation running while it is checked.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        LottieAnimationView animation = splash.findViewById(R.id.animation_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(animation.getComposition());
        assertTrue(animation.isAnimating());
    }

    @Test
    public void asksForTheNativeAdUnderTheStoredAd1Placement() {
        prefs().edit().putString("AD_1", "splash_placement_from_config").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both fields are private, so they are read by reflection from the activity and from the
        // ad.
        NativeAd ad = ReflectionHelpers.getField(splash, "nativeAd");
        assertEquals("splash_placement_from_config", ReflectionHelpers.getField(ad, "placementId"));

        prefs().edit().remove("AD_1").commit();
        // Without AD_1 the ad is created with YOUR_PLACEMENT_ID instead.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ad = ReflectionHelpers.getField(splash, "nativeAd");
        assertEquals("YOUR_PLACEMENT_ID", ReflectionHelpers.getField(ad, "placementId"));
    }

    @Test
    public void skipOpensMainActivityAtOnceAndOnlyOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.skip_ad).performClick();
        // The click starts MainActivity and finishes the splash right away, without idling the
        // looper.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The pending 4.5 s timer was dropped, so MainActivity is not started a second time.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDoesNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        // Back neither finishes the splash nor starts another activity.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
    }
}
