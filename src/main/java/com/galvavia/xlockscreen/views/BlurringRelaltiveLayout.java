package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvavia.xlockscreen.R;

/**
 * Draws a blurred, downsampled copy of the view set by setBlurredView beneath its children,
 * clipped to rounded corners, then covers it with the overlay colour.
 */
public class BlurringRelaltiveLayout extends RelativeLayout {
  private int downsampleFactor;
  private int blurRadius;
  private int overlayColor;

  private View blurredView;

  private int lastWidth;
  private int lastHeight;
  private boolean needsRebuild;

  private Bitmap inputBitmap;
  private Bitmap outputBitmap;
  private Canvas inputCanvas;

  private RenderScript renderScript;
  private ScriptIntrinsicBlur blurScript;

  private Allocation inputAllocation;
  private Allocation outputAllocation;

  int[] blurredViewLocation = {0, 0};
  int[] parentLocation = {0, 0};

  private Path clipPath;
  private RectF clipRect;
  private int bottomCornerRadius = 0;
  private int topCornerRadius = 0;
  float[] cornerRadii;

  public BlurringRelaltiveLayout(Context context) {
    this(context, (AttributeSet) null);
    initCornerRadii();
  }

  public BlurringRelaltiveLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources res = getResources();
    int defaultBlurRadius = res.getInteger(R.integer.default_blur_radius);
    int defaultDownsampleFactor = res.getInteger(R.integer.default_downsample_factor);
    int defaultOverlayColor = res.getColor(R.color.default_overlay_color);

    // This must come before setBlurRadius, which uses blurScript.
    initRenderScript(context);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);

    setBlurRadius(ta.getInt(0, defaultBlurRadius));
    setDownsampleFactor(ta.getInt(1, defaultDownsampleFactor));
    setOverlayColor(ta.getColor(2, defaultOverlayColor));
    int bottomRadius = ta.getInt(3, 0);
    int topRadius = ta.getInt(4, 0);
    setCornerRadii(bottomRadius, topRadius);

    ta.recycle();

    // This runs after setCornerRadii so the array holds the pixel radii.
    initCornerRadii();
  }

  private void initCornerRadii() {
    // addRoundRect takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
    // first four values are the top corners.
    cornerRadii = new float[] {topCornerRadius, topCornerRadius, topCornerRadius, topCornerRadius,
        bottomCornerRadius, bottomCornerRadius, bottomCornerRadius, bottomCornerRadius};
  }

  /**
   * Set which view to blur.  Can be any type of View.
   */
  public void setBlurredView(View blurredView) {
    this.blurredView = blurredView;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (isInEditMode()) {
      return;
    }

    if (clipPath == null) {
      clipPath = new Path();
    }

    if (clipRect == null) {
      clipRect = new RectF(0, 0, getWidth(), getHeight());
    }

    clipRect.set(0, 0, getWidth(), getHeight());

    // Apply the corner radius.
    clipPath.reset();
    clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);

    if (blurredView == null || !prepareBitmaps()) {
      return;
    }

    // With recycled bitmaps, only the overlay colour is drawn.
    if (inputBitmap.isRecycled() || outputBitmap.isRecycled()) {
      canvas.drawColor(overlayColor);
      return;
    }

    // This clears the previous frame's pixels. A solid-colour background of the blurred view is
    // used as the fill.
    if (blurredView.getBackground() != null &&
        blurredView.getBackground() instanceof ColorDrawable) {
      inputBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
    } else {
      inputBitmap.eraseColor(Color.TRANSPARENT);
    }

    blurredView.draw(inputCanvas);

    blurBitmap();

    blurredView.getLocationOnScreen(blurredViewLocation);
    this.getLocationOnScreen(parentLocation);

    if (clipPath != null) {
      // The clip is set before save(), so it survives restore() and also limits the overlay
      // colour.
      canvas.clipPath(clipPath);
    }

    canvas.save();
    // The translation lines the blur up with where the blurred view sits on screen. Scaling by the
    // factor restores full size; for example, factor 4 draws a 100 px bitmap 400 px wide.
    canvas.translate(blurredViewLocation[0] - parentLocation[0],
        blurredViewLocation[1] - parentLocation[1]);
    canvas.scale(downsampleFactor, downsampleFactor);
    canvas.drawBitmap(outputBitmap, 0, 0, null);
    canvas.restore();

    canvas.drawColor(overlayColor);
  }

  /**
   * Sets the radius to use for the blur.
   */
  public void setBlurRadius(int radius) {
    blurRadius = radius;
    // In edit mode blurScript is never created.
    if (isInEditMode()) {
    }else{
      blurScript.setRadius(radius);
    }
  }

  /**
   * Sets the factor to scale the view bitmap for blurring.
   *
   * Smaller values will make the blur faster but values that are too small will
   * make the image blocky.
   */
  public void setDownsampleFactor(int factor) {
    if (factor <= 0) {
      throw new IllegalArgumentException("Downsample factor must be greater than 0.");
    }

    if (downsampleFactor != factor) {
      downsampleFactor = factor;
      needsRebuild = true;
    }
  }

  public void setOverlayColor(int color) {
    overlayColor = color;
  }

  private void initRenderScript(Context context) {
    if (isInEditMode()) {
    } else {
      renderScript = RenderScript.create(context);
      // U8_4 matches the ARGB_8888 bitmaps used below.
      blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }
  }

  /**
   * Prepares Bitmaps and Allocations for blurring
   */
  protected boolean prepareBitmaps() {
    boolean result = false;
    //result return false if error;
    int w = blurredView.getWidth();
    int h = blurredView.getHeight();
    if (inputCanvas == null ||
        needsRebuild || lastWidth != w || lastHeight != h) {
      needsRebuild = false;
      lastWidth = w;
      lastHeight = h;

      // Every size is rounded up past the next multiple of 4. For example, 401/4 = 100 becomes
      // 104, 103 becomes 104, and 0 becomes 4, so the bitmap is never empty.
      int scaledWidth = w / downsampleFactor;
      int scaledHeight = h / downsampleFactor;

      // make the bitmap size a multiple of 4
      scaledWidth = scaledWidth - scaledWidth % 4 + 4;
      scaledHeight = scaledHeight - scaledHeight % 4 + 4;

      // Bitmaps are reused when their size matches. The canvas and allocations are rebuilt either
      // way.
      if (outputBitmap == null ||
          outputBitmap.getWidth() != scaledWidth ||
          outputBitmap.getHeight() != scaledHeight) {
        inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (inputBitmap == null) {
          return result;
        }
        outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (outputBitmap == null) {
          return result;
        }
      }

      inputCanvas = new Canvas(inputBitmap);
      // Scaling down lets a full-size draw of the view fill the small bitmap.
      inputCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);

      inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap,
          Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);

      // The output shares the input's type, so copyTo fits outputBitmap.
      outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
    }

    return true;
  }

  /**
   * Perform the blur on inputBitmap, store it in the outputBitmap
   */
  protected void blurBitmap() {
    // The input bitmap is redrawn every frame, so it is copied in again before each blur.
    inputAllocation.copyFrom(inputBitmap);
    blurScript.setInput(inputAllocation);
    blurScript.forEach(outputAllocation);
    outputAllocation.copyTo(outputBitmap);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A detach destroyed the context, so the context, script and allocations are made again.
    if (renderScript == null) {
      initRenderScript(getContext());
      setBlurRadius(blurRadius);
      needsRebuild = true;
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (renderScript != null) {
      renderScript.destroy();
      renderScript = null;
    }
  }

  public void setCornerRadii(int bottomRadiusDp, int topRadiusDp) {
    if (isInEditMode()) {
      return;
    }

    bottomCornerRadius = (int) dpToPx(bottomRadiusDp, getResources().getDisplayMetrics());
    topCornerRadius = (int) dpToPx(topRadiusDp, getResources().getDisplayMetrics());
  }

  private float dpToPx(float dp, DisplayMetrics displayMetrics) {
    // Converts using 160 dpi as the baseline. For example, 8 dp at 480 dpi is 24 px.
    return dp * (displayMetrics.densityDpi / 160f);
  }
}
