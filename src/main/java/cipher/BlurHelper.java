/*
 * Produces a blurred, quarter-scale copy of whatever the window draws behind a view, for that view
 * to paint as its background. Once the view is attached, a pre-draw listener redraws the root view
 * each frame into an offscreen bitmap, scaled down and shifted to the view's window position.
 * blur() then runs a vertical and a horizontal RenderScript pass over that bitmap, and
 * drawBlurred() scales it back up onto a canvas. setBlurRadius() builds the lookup table the
 * passes read. blur() reads the bitmap and allocations that updateBlur() creates, so it needs at
 * least one pre-draw with the view visible first.
 */
package cipher;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.view.View;
import android.view.ViewTreeObserver;

public class BlurHelper {

    private final View mView;
    private final Canvas blurCanvas;
    private final int[] windowLocation;
    private final Matrix scaleMatrix, inverseMatrix;
    private final RenderScript mRS;
    private final BlurScript blurScript;
    private final Script.LaunchOptions launchOptions;
    private final RadiusField.RadiusParams radiusParams;
    private final SizeField.SizeParams sizeParams;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawListener();

    private Bitmap mBitmap;
    private Allocation inputAllocation, outputAllocation, lutAllocation;

    public BlurHelper(View blurView) {
        mView = blurView;
        blurCanvas = new Canvas();
        windowLocation = new int[2];
        scaleMatrix = new Matrix();
        inverseMatrix = new Matrix();

        // One RenderScript context per helper; the script and every allocation below are created
        // in it.
        mRS = RenderScript.create(blurView.getContext());
        blurScript = new BlurScript(mRS);
        launchOptions = new Script.LaunchOptions();
        radiusParams = new RadiusField.RadiusParams();
        sizeParams = new SizeField.SizeParams();
    }

    /**
     * Call when hosting view is attached to a window. Starts preDrawListener.
     */
    public void onAttachedToWindow() {
        mView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Call when hosting view is detached from a window. Stops preDrawListener.
     */
    @SuppressLint("MissingSuperCall")
    public void onDetachedFromWindow() {
        mView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    public void setBlurRadius(int radius) {
        // The radius is scaled by the same quarter factor as the bitmap, e.g. 40 becomes
        // round(10.0) = 10 and 0 becomes 0 before the clamp below.
        radius = Math.round(radius * 0.25f);
        // Clamped to 1..254, so a radius of 0 still gives 1 and the divisor stays at least 3.
        radiusParams.radius = Math.max(1, Math.min(0xFE, radius));
        radiusParams.divisor = radiusParams.radius + radiusParams.radius + 1;
        // Addition binds tighter than shift, so this is (divisor + 1) / 2; for radius 10 the
        // divisor is 21, this gives 11, and the next line squares it to 121.
        radiusParams.divisorSum = radiusParams.divisor + 1 >> 1;
        radiusParams.divisorSum *= radiusParams.divisorSum;
        // A new lookup table is allocated and filled by the script on every call; the old one is
        // freed.
        if (lutAllocation != null) lutAllocation.destroy();
        // One byte per entry, 256 entries per unit of divisorSum: radius 10 gives 256 * 121 =
        // 30976 bytes, radius 1 gives 256 * 4 = 1024.
        lutAllocation = Allocation.createSized(mRS, Element.U8(mRS), 256 * radiusParams.divisorSum);
        blurScript.setSize(radiusParams.divisorSum);
        blurScript.renderOutput(lutAllocation);
    }

    /**
     * updateBlur() draws the root view, which contains mView itself, into blurCanvas; this lets
     * the view tell that draw apart from a normal one.
     */
    public boolean isBlurCanvas(Canvas canvas) {
        return canvas == blurCanvas;
    }

    public void blur() {
        // The latest captured frame is copied into the script's memory before every launch.
        inputAllocation.copyFrom(mBitmap);
        blurScript.bindLutAllocation(lutAllocation);
        blurScript.setInputAllocation(inputAllocation);
        blurScript.setOutputAllocation(outputAllocation);
        blurScript.setSizeParams(sizeParams);
        blurScript.setRadiusParams(radiusParams);

        // Both passes run on inputAllocation. The vertical pass is launched once per column, over
        // a width x 1 range, the horizontal once per row, over 1 x height.
        launchOptions.setX(0, mBitmap.getWidth());
        launchOptions.setY(0, 1);
        blurScript.blurVertical(inputAllocation, launchOptions);

        launchOptions.setX(0, 1);
        launchOptions.setY(0, mBitmap.getHeight());
        blurScript.blurHorizontal(inputAllocation, launchOptions);

        // Only after both passes is the result copied back, so drawBlurred() shows the fully
        // blurred frame.
        inputAllocation.copyTo(mBitmap);
    }

    public void drawBlurred(Canvas canvas) {
        // inverseMatrix undoes the quarter scale, stretching the small bitmap back over the view;
        // before the first capture nothing is drawn.
        if (mBitmap != null) canvas.drawBitmap(mBitmap, inverseMatrix, null);
    }

    private void updateBlur() {
        // A 1080 x 1920 view gives a 270 x 480 bitmap; a 1 x 1 view gives round(0.25) = 0, which
        // the next lines raise to 1.
        int w = Math.round(mView.getWidth() * 0.25f), h = Math.round(mView.getHeight() * 0.25f);
        w = Math.max(w, 1); // Image has to be at least 1x1
        h = Math.max(h, 1);

        // Bitmap and both allocations are rebuilt only when the size changes; the old allocations
        // are destroyed first because they are sized to the old bitmap.
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            if (mBitmap != null) {
                inputAllocation.destroy();
                outputAllocation.destroy();
            }
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            inputAllocation = Allocation.createFromBitmap(mRS, mBitmap);
            outputAllocation = Allocation.createFromBitmap(mRS, mBitmap);

            sizeParams.width = w;
            sizeParams.height = h;

            // Maps view pixels to bitmap pixels, e.g. 270 / 1080 = 0.25; its inverse is kept for
            // drawBlurred().
            scaleMatrix.setScale((float) w / mView.getWidth(), (float) h / mView.getHeight());
            scaleMatrix.invert(inverseMatrix);
        }

        mView.getLocationInWindow(windowLocation);
        // Drops the save left from the previous frame, so the matrix and translation do not pile
        // up.
        blurCanvas.restoreToCount(1);
        blurCanvas.setBitmap(mBitmap);
        blurCanvas.setMatrix(scaleMatrix);
        // The translation is applied in view pixels before the scale, so the root view lands with
        // this view's top-left corner at the bitmap's origin.
        blurCanvas.translate(-windowLocation[0], -windowLocation[1]);
        blurCanvas.save();
        mView.getRootView().draw(blurCanvas);
    }

    class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        @Override
        public boolean onPreDraw() {
            int visibility = mView.getVisibility();
            if (visibility == View.VISIBLE) updateBlur();
            // Returning true lets the frame draw; when the view is not VISIBLE no capture is made
            // and the last bitmap is kept.
            return true;
        }
    }
}
