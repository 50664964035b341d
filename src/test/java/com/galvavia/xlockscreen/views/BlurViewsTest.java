/*
 * Tests in native graphics mode, so views really render into bitmaps whose pixels the tests read.
 * One blurs a half black, half white view and checks the colours away from and next to the edge;
 * another reads the bitmap behind BlurLayout. One inflates custom views from built attribute sets
 * and draws them in an activity, and one collapses ToolbarPanelLayout and follows its listener.
 * The draw helper renders any view onto a fresh ARGB_8888 bitmap of a given size.
 */
package com.galvavia.xlockscreen.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.render.BlurLinearLayout;
import com.galvavia.xlockscreen.render.BlurRelativeLayout;
import com.galvavia.xlockscreen.render.RoundRectCornerImageView;
import com.galvavia.xlockscreen.toolbar.ToolbarPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cipher.ViewAttacher;

/**
 * The blur views and the custom views layouts may hold.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurViewsTest {

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
    }

    @Test
    public void blurViewDrawsTheGivenViewBlurredUnderItsOverlay() {
        // 640 x 160 px, black on the left half and white on the right.
        Bitmap sharp = Bitmap.createBitmap(640, 160, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.WHITE);
        Canvas left = new Canvas(sharp);
        // The clip limits the fill to x 0 to 320, the left half of the 640 px bitmap.
        left.clipRect(0, 0, 320, 160);
        left.drawColor(Color.BLACK);
        View wallpaper = new View(RuntimeEnvironment.getApplication());
        wallpaper.setBackground(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), sharp));
        // Laid out by hand so it has a size when the blur view draws it.
        wallpaper.layout(0, 0, 640, 160);

        LockiPhone_BlurView blurView = new LockiPhone_BlurView(RuntimeEnvironment.getApplication());
        blurView.layout(0, 0, 640, 160);
        blurView.setBlurredView(wallpaper);
        // A transparent overlay leaves only the blurred pixels, so they can be compared with pure
        // black and white.
        blurView.setOverlayColor(Color.TRANSPARENT);
        Bitmap out = draw(blurView, 640, 160);
        // Far from the edge the colours stay; next to it they mix.
        assertEquals(Color.BLACK, out.getPixel(4, 80));
        assertEquals(Color.WHITE, out.getPixel(636, 80));
        int nearEdge = Color.red(out.getPixel(316, 80));
        // A red channel strictly between 30 and 225 shows a grey mix rather than either source
        // colour.
        assertTrue("blurred edge " + nearEdge, nearEdge > 30 && nearEdge < 225);

        // Taken out of its window and put back, then given the view again, it blurs as before.
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        // The root sits in a real activity window, so adding and removing the blur view runs its
        // attach and detach callbacks.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(root);
        root.addView(blurView);
        root.removeView(blurView);
        root.addView(blurView);
        blurView.setBlurredView(wallpaper);
        // After the detach and reattach, the pixel next to the edge must match the first draw
        // exactly.
        assertEquals(out.getPixel(316, 80), draw(blurView, 640, 160).getPixel(316, 80));

        // Red at half alpha over the black left side should give a red channel above 100 and
        // almost no green.
        blurView.setOverlayColor(0x80FF0000);
        int tinted = draw(blurView, 640, 160).getPixel(4, 80);
        assertTrue(Color.red(tinted) > 100 && Color.green(tinted) < 10);
    }

    @Test
    public void blurLayoutBackgroundIsTheBlurredDrawable() {
        BlurLayout layout = new BlurLayout(RuntimeEnvironment.getApplication());
        Bitmap background = ((BitmapDrawable) layout.getBackground()).getBitmap();
        // popup_view_bg has transparent rounded corners; blurring spreads colour into them.
        int corner = background.getPixel(0, 0);
        // An alpha strictly between 0 and 255 at the corner shows colour spread into the
        // transparent area.
        assertTrue(Color.alpha(corner) > 0 && Color.alpha(corner) < 255);
        int centre = background.getPixel(background.getWidth() / 2, background.getHeight() / 2);
        assertEquals(0xFF5A6B7C, centre);
    }

    @Test
    public void customViewsInflateFromAttributesAndDraw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        AttributeSet shine = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shineBaseColor, "#FF34C759")
                .addAttribute(R.attr.shineDrawable, "@drawable/wall_shine")
                .build();
        // The shine colour and drawable come from the attribute set, as they would from a layout
        // XML.
        ShiningButton button = new ShiningButton(activity, shine);
        AttributeSet blur = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.blurringRadius, "10")
                .addAttribute(R.attr.downsampleFactor, "4")
                .addAttribute(R.attr.radiusTop, "8")
                .build();
        // Takes blur radius 10, downsample factor 4 and top radius 8 from the attributes.
        BlurringRelaltiveLayout blurring = new BlurringRelaltiveLayout(activity, blur);
        AttributeSet le = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leBlurRadius, "16px")
                .addAttribute(R.attr.leCornerRadius, "12")
                .build();
        // The same attributes feed both the linear and the relative layout; the blur radius is
        // given in px.
        BlurLinearLayout linear = new BlurLinearLayout(activity, le);
        BlurRelativeLayout relative = new BlurRelativeLayout(activity, le);
        RoundRectCornerImageView rounded = new RoundRectCornerImageView(activity);
        rounded.setImageResource(R.drawable.popup_view_bg);
        // The control-centre bar draws before it is given its icons.
        View[] views = {button, blurring, linear, relative, rounded, new LockiPhone_MyViewBG(activity)};
        for (View v : views) {
            // Every view is 120 x 48 at the root's top-left corner, so all of them draw over the
            // pixel at (60, 24).
            root.addView(v, new FrameLayout.LayoutParams(120, 48));
        }
        // Set after adding, so the blurring layout blurs the rounded image next to it.
        blurring.setBlurredView(rounded);
        activity.setContentView(root);
        // Runs layout and any posted work before the views are drawn.
        ShadowLooper.idleMainLooper();

        // The shine: a 1 s base frame, then 20 frames of the sweep.
        AnimationDrawable animation = (AnimationDrawable) button.getBackground();
        // 21 = 1 base frame + 20 sweep frames.
        assertEquals(21, animation.getNumberOfFrames());
        Bitmap screen = draw(activity.getWindow().getDecorView(), root.getWidth(), root.getHeight());
        // A nonzero pixel at the centre of the 120 x 48 area shows that the views drew something.
        assertTrue(screen.getPixel(60, 24) != 0);
    }

    @Test
    public void toolbarPanelCollapsesToItsBottomAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet ids = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.slideButtonId, "@id/button_apply")
                .addAttribute(R.attr.slidePanelId, "@id/lock_panel_body")
                .build();
        final RelativeLayout button = new RelativeLayout(activity);
        button.setId(R.id.button_apply);
        final View panel = new View(activity);
        panel.setId(R.id.lock_panel_body);
        // The anonymous subclass exists because onFinishInflate is protected and can only be
        // called from within a subclass.
        ToolbarPanelLayout toolbar = new ToolbarPanelLayout(activity, ids) {{
            addView(panel);
            // The button gets a fixed 100 px height so its bottom edge gives a clear end position.
            addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, 100));
            onFinishInflate(); // as inflating it from XML does
        }};
        // A one-element array, so the anonymous listener can count closes through a final local.
        final int[] closed = {0};
        toolbar.setToolbarPanelListener(new ViewAttacher() {
            public void onPanelOpened(RelativeLayout container, View view) {
            }

            public void onPanelSlide(RelativeLayout container, View view, float offset) {
            }

            public void onPanelClosed(RelativeLayout container, View view) {
                closed[0]++;
            }
        });
        activity.setContentView(toolbar);
        ShadowLooper.idleMainLooper();
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // The first full draw, after layout, gives the panel its rest position before the
        // collapse.
        window.draw(new Canvas(screen));

        // After the first layout, a collapse from rest settles the button on the bottom edge. As on
        // a device, a frame is drawn only once something in the window was invalidated.
        toolbar.collapsePanel();
        // 60 steps of 16 ms, about 960 ms, give the collapse time to finish, with a redraw after
        // each step that dirtied the window.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            if (window.isDirty()) window.draw(new Canvas(screen));
        }
        assertEquals(toolbar.getHeight(), button.getBottom());
        // Exactly one close callback for a single collapse.
        assertEquals(1, closed[0]);
    }

    /**
     * Draws into a bitmap of the given size, so the caller chooses how much of the view is kept.
     */
    private static Bitmap draw(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
