/*
 * Paints a frosted background. On each dispatchDraw, the target view is rendered into a small
 * bitmap shrunk by downsampleFactor and blurred with RenderScript's ScriptIntrinsicBlur. The
 * result is scaled back up and drawn at the target's window position relative to this layout, and
 * only then are the layout's own children drawn. The bitmaps, allocations and script are kept
 * between frames and are rebuilt only when the target's downsampled size changes.
 * onDetachedFromWindow destroys the RenderScript context, so the next draw builds everything
 * again.
 */
package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galvavia.xlockscreen.R;

/**
 * LinearLayout that, while blur is enabled, draws a blurred, downsampled copy of the view set by
 * setBlurAfterView beneath its children. The copy is placed where that view sits on screen.
 */
public class BlurLinearLayout extends LinearLayout {

    private View blurAfterView;
    private boolean blurEnabled;
    /**
     * True while the blurred view is drawn into the bitmap. That view may contain this layout,
     * which then draws no children, so it never blurs itself.
     */
    private boolean capturing;

    private int blurRadius;
    private int downsampleFactor;

    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation inputAllocation, outputAllocation;
    private Bitmap inputBitmap, outputBitmap;
    private Canvas inputCanvas;

    private final int[] blurredViewLocation = new int[2];
    private final int[] ownLocation = new int[2];

    public BlurLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both values come from integer resources. downsampleFactor must be nonzero because it
        // divides the target's size, and blurRadius must lie in the range that ScriptIntrinsicBlur
        // accepts (above 0, up to 25).
        blurRadius = getResources().getInteger(R.integer.default_blur_radius);
        downsampleFactor = getResources().getInteger(R.integer.default_downsample_factor);
    }

    public void setBlurAfterView(View view) {
        blurAfterView = view;
        // Only this layout is redrawn; changes in the target view show up in the blur the next
        // time this layout draws.
        invalidate();
    }

    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (capturing) {
            return;
        }
        if (blurEnabled && blurAfterView != null && !isInEditMode() && prepareBitmaps()) {
            // The bitmap is cleared on every frame so that transparent parts of the target do not
            // keep pixels from the previous frame.
            inputBitmap.eraseColor(Color.TRANSPARENT);
            capturing = true;
            try {
                // inputCanvas is already scaled by 1/downsampleFactor, so the full-size view fits
                // the small bitmap. The finally block resets capturing even if drawing throws.
                blurAfterView.draw(inputCanvas);
            } finally {
                capturing = false;
            }

            // The blur reads from inputAllocation and writes into outputAllocation, which is a
            // separate allocation of the same type.
            inputAllocation.copyFrom(inputBitmap);
            blurScript.setInput(inputAllocation);
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(outputBitmap);

            // Example: the target is at window position (0, 100) and this layout at (20, 300), so
            // the shift is (-20, -200). This lines up the blur with the part of the target that
            // lies beneath the layout.
            blurAfterView.getLocationInWindow(blurredViewLocation);
            getLocationInWindow(ownLocation);
            canvas.save();
            canvas.translate(blurredViewLocation[0] - ownLocation[0],
                    blurredViewLocation[1] - ownLocation[1]);
            // The scale is applied after the translation, so the shift stays in full-size pixels.
            // With a factor of 4, a 400×800 target gives a 100×200 bitmap that is drawn back over
            // 400×800.
            canvas.scale(downsampleFactor, downsampleFactor);
            canvas.drawBitmap(outputBitmap, 0, 0, null);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Sizes the bitmaps and allocations to the blurred view, downsampled. False while that view
     * has no size yet.
     */
    private boolean prepareBitmaps() {
        // Integer division drops the remainder; for example, a width of 403 with a factor of 4
        // gives 100.
        int w = blurAfterView.getWidth() / downsampleFactor;
        int h = blurAfterView.getHeight() / downsampleFactor;
        if (w <= 0 || h <= 0) {
            return false;
        }
        // After a detach, renderScript is null, so the context and script are created again.
        // outputBitmap is nulled so the allocations, which belonged to the destroyed context, are
        // rebuilt below.
        if (renderScript == null) {
            renderScript = RenderScript.create(getContext());
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setRadius(blurRadius);
            outputBitmap = null;
        }
        if (outputBitmap == null || outputBitmap.getWidth() != w || outputBitmap.getHeight() != h) {
            inputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            outputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            inputCanvas = new Canvas(inputBitmap);
            // The canvas keeps this scale for every later capture into the same bitmap.
            inputCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);
            inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}
