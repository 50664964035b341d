/*
 * Launches the app from its launch intent and checks the handoff from the splash to MainActivity
 * against the looper clock. The test reads the uptime just before the splash is built. It then
 * idles the looper to 4450 ms after that point, when nothing may have started yet, and 100 ms more
 * passes the 4.5 s mark. start builds whatever activity class an intent names through setup().
 * show lets a frame run, draws the decor view into a bitmap, saves it as a PNG and prints the
 * texts of the visible TextViews.
 */
package com.galvavia.xlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does: the Application is created, the manifest's launcher activity is
 * started and the main looper runs through the splash's 4.5 s into MainActivity. Each screen shown
 * is written as a PNG under target/ and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        // Frames run only when the looper clock is advanced, which show does before drawing.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    @Test
    public void launcherShowsSplashThenMainActivityAfterTheTimer() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long created = SystemClock.uptimeMillis();
        Activity splash = start(launch);
        assertEquals(SplashActivity.class, splash.getClass());
        show("splash", splash);

        // Idles for the time left until 4450 ms after created; for example, if building the splash
        // used 30 ms of looper time, 4420 ms more are idled.
        ShadowLooper.idleMainLooper(created + 4450 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This moves the clock past 4500 ms after created, so the splash's timer fires and starts
        // MainActivity.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        show("main", start(next));
    }

    private static Activity start(Intent intent) throws Exception {
        // The component name is resolved to a class, so the same helper builds both the launcher
        // activity and the one the splash starts.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(String name, Activity activity) throws Exception {
        // A frame lays the window out.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        // The decor view has a non-zero size only after the frame above has laid it out;
        // createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + " -> " + file + "\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out, so only texts a user could read are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
