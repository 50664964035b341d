package com.galvavia.xlockscreen.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/**
 * The loading view loops fall and rise while its shape morphs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
    }

    @Test
    public void loadingViewLoopsAndMorphsItsShape() {
        LoadingView loading = new LoadingView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.loadingText, "Loading").build());
        loading.onFinishInflate();
        loading.layout(0, 0, 100, 200);

        ShapeLoadingView shape = (ShapeLoadingView) loading.findViewById(R.id.shapeLoadingView);
        assertEquals("Loading", ((TextView) loading.findViewById(R.id.promptTV)).getText().toString());
        assertEquals(ShapeLoadingView.Shape.SHAPE_CIRCLE, shape.getShape());

        // The fall takes 500 ms; landing starts the morph, which advances on each draw.
        runFor(250);
        assertTrue(shape.getTranslationY() > 0);
        runFor(300);
        assertTrue(shape.animating);
        Canvas canvas = new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shape.draw(canvas);
        }
        assertEquals(ShapeLoadingView.Shape.SHAPE_RECT, shape.getShape());

        // The rise brings it back up, and the loop goes on.
        runFor(500);
        assertEquals(0f, shape.getTranslationY(), 0.5f);
        runFor(250);
        assertTrue(shape.getTranslationY() > 0);

        loading.setVisibility(View.GONE);
        runFor(1000);
        float stopped = shape.getTranslationY();
        runFor(250);
        assertEquals(stopped, shape.getTranslationY(), 0.01f);
    }

    /**
     * The loop never ends, so the looper cannot be idled: its frames are run one by one for the
     * given time.
     */
    private static void runFor(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (SystemClock.uptimeMillis() < end && looper.getNextScheduledTaskTime().toMillis() != 0) {
            looper.runOneTask();
        }
    }
}
