package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.galvavia.xlockscreen.R;

/**
 * Real-time Gaussian blurring on Android.
 *
 */
public class LockiPhone_BlurView extends View {

    /**
     * Renders blurredView's content downsampled, blurs it with RenderScript, scales it back up,
     * then paints overlayColor on top.
     */
    private View blurredView;
    
    // the overlay color has to be semi-transparent, otherwise we won't see the content
    private int overlayColor;
    /**
     * Must be greater than 0. For example, a 1080x1920 view with factor 4 is blurred as a 270x480
     * bitmap.
     */
    private int downsampleFactor;
    
    private int blurRadius;
    
    private boolean needsResize;
    
    private int lastWidth;
    private int lastHeight;
    
    private Bitmap inputBitmap;
    private Bitmap blurredBitmap;
    
    private Canvas bitmapCanvas;
    
    private RenderScript renderScript;
    
    private ScriptIntrinsicBlur blurScript;
    private Allocation blurInput;
    private Allocation blurOutput;
    
    public LockiPhone_BlurView(Context context) {
        this(context, null);
    }

    public LockiPhone_BlurView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	Resources res =
                getResources();
        // These resource values are used only when the XML attribute is absent.
        int DEFAULT_BLUR_RADIUS2 = 
                res.getInteger(R.integer.default_blur_radius);
        int DEFAULT_DOWNSAMPLE_FACTOR2 = 
                res.getInteger(R.integer.default_downsample_factor);
        int DEFAULT_OVERLAY_COLOR2 = 
                res.getColor(R.color.default_overlay_color);
        
        // Must run before setBlurRadius, which calls into blurScript.
        initRenderScript(context);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);
        // Within PxBlurringView, indexes 0, 1 and 2 are radius, downsample factor and overlay
        // color. ScriptIntrinsicBlur accepts radii greater than 0 and at most 25.
        setBlurRadius(a.getInt(0, DEFAULT_BLUR_RADIUS2));
        setDownsampleFactor(a.getInt(1, DEFAULT_DOWNSAMPLE_FACTOR2));
        setOverlayColor(a.getColor(2, DEFAULT_OVERLAY_COLOR2));
        a.recycle();
    }
    
    /**
     * Sets the View whose content we want to blur.
     * @param blurredView the view to blur
     */
    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	    if (blurredView != null) {
		    if (prepareBlur() == true)
		    {
		    	// The input bitmap is reused, so it is cleared first. A plain-color background
		    	// becomes the fill; anything else clears to transparent.
		    	if (blurredView.getBackground() != null &&
		                blurredView.getBackground() instanceof ColorDrawable) {
		        	inputBitmap.eraseColor(
		        			((ColorDrawable)blurredView.getBackground()).getColor());
		        } else {
		        	inputBitmap.eraseColor(Color.TRANSPARENT);
		        }
		    	blurredView.draw(bitmapCanvas);
		    	blur();
		    	
		        canvas.save();
		        int width = blurredView.getWidth()/downsampleFactor;
		        int height = blurredView.getHeight()/downsampleFactor;
		        // Shifting by the distance between the two views lines the blur up with the
		        // content under this view; the scale undoes the downsampling.
		        canvas.translate(blurredView.getX() - this.getX(),
		        		blurredView.getY() - this.getY());
		        canvas.scale(downsampleFactor, downsampleFactor);
		        canvas.drawBitmap(blurredBitmap, 0f, 0f, null);
		        canvas.restore();
		    }
		    // The overlay is drawn whenever a view is set, even if prepareBlur fails.
		    canvas.drawColor(overlayColor);
	    }
	}

    /**
     * Set the radius of the blur.
     * @param radius the blur radius
     */
    public void setBlurRadius(int radius) {
        this.blurRadius = radius;
        this.blurScript.setRadius(radius);
    }
    
    /**
     * Set the factor by which the blurred bitmap is scaled down.
     * @param factor The downsample factor, must be greater than 0.
     */
	public void setDownsampleFactor(int factor) {
		if (factor <= 0) {
            throw new IllegalArgumentException(
                    "Downsample factor must be greater than 0.");
        }

        // Only a real change forces the bitmaps to be rebuilt on the next draw.
        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            needsResize = true;
        }
	}
    
    public void setOverlayColor(int color) {
    	overlayColor = color;
    }
    
    /**
     * Initialize renderscript
     * @param context the context used to create the RenderScript
     */
    private void initRenderScript(Context context) {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript,
        		Element.U8_4(renderScript));
    }
    
    /**
     * Prepares the bitmaps and allocations for the blur operation.
     */
    protected boolean prepareBlur()
    {
    	boolean result = false;
    	int blurWidth = blurredView.getWidth();
		int blurHeight = blurredView.getHeight();
		
		// Rebuilds happen only on the first draw (also the first after a detach), after a factor
		// change, or when the view's size changes.
		if (bitmapCanvas == null || needsResize || lastWidth != blurWidth
				|| lastHeight != blurHeight) {
			needsResize = false;
			lastWidth = blurWidth;
			lastHeight = blurHeight;
			// Integer division: 1081 / 4 = 270, so up to factor-1 edge pixels are dropped. A side
			// smaller than the factor gives 0, and createBitmap rejects that.
			int scaledWidth = blurWidth / downsampleFactor;
			int scaledHeight = blurHeight / downsampleFactor;
			
			// Bitmaps are kept when the scaled size is unchanged (e.g. widths 1080 and 1081 at
			// factor 4), but the canvas and allocations are always recreated.
			if (blurredBitmap == null
					|| blurredBitmap.getWidth() != scaledWidth
					|| blurredBitmap.getHeight() != scaledHeight) {
				inputBitmap = Bitmap.createBitmap(scaledWidth,
						scaledHeight, Bitmap.Config.ARGB_8888);
				if (inputBitmap == null) {
					return result;
				}

				blurredBitmap = Bitmap.createBitmap(scaledWidth,
						scaledHeight, Bitmap.Config.ARGB_8888);
				if (blurredBitmap == null) {
					return result;
				}
			}
			bitmapCanvas = new Canvas(inputBitmap);
			// This scale makes blurredView.draw render at the reduced size.
			bitmapCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);

			// Create the input and output allocations, freeing the ones they replace
			if (blurInput != null) {
				blurInput.destroy();
				blurOutput.destroy();
			}
			blurInput = Allocation.createFromBitmap(renderScript,
					inputBitmap, Allocation.MipmapControl.MIPMAP_NONE,
					Allocation.USAGE_SCRIPT);
			// The output takes the input's type (same size and U8_4 element), as forEach needs.
			blurOutput = Allocation.createTyped(renderScript,
					blurInput.getType());
		}
		return true;
    }
    
    /**
     * Performs blur operation.
     */
    protected void blur()
    {
        // Order matters: copy the pixels in, set the input, run the blur, then copy into
        // blurredBitmap before onDraw draws it.
        blurInput.copyFrom(inputBitmap);
        blurScript.setInput(blurInput);
        blurScript.forEach(blurOutput);
        blurOutput.copyTo(blurredBitmap);
    }

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// A detach freed the RenderScript objects, so they are made again with the same radius.
		if (renderScript == null)
		{
			initRenderScript(getContext());
			setBlurRadius(blurRadius);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// What is freed here is made again on the next attach and draw.
		super.onDetachedFromWindow();
        if (renderScript != null)
        {
        	renderScript.destroy();
        	renderScript = null;
        }
        
        if (blurInput != null)
        {
        	blurInput.destroy();
        	blurInput = null;
        }
        
        if (blurOutput != null) {
        	blurOutput.destroy();
        	blurOutput = null;
        }
        
        if (blurredBitmap != null) {
        	blurredBitmap.recycle();
        	blurredBitmap = null;
        }
        
        if (inputBitmap != null) {
        	inputBitmap.recycle();
        	inputBitmap = null;
        }
        // The canvas drew into the recycled bitmap; without it the next draw rebuilds everything.
        bitmapCanvas = null;

        if (blurScript != null) {
        	blurScript.destroy();
        	blurScript = null;
        }
        
        if (blurredView != null) {
        	blurredView.destroyDrawingCache();
        	blurredView = null;
        }
        
	}
}
