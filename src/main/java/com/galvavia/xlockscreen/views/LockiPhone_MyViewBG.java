/*
 * A vertical slider with a movable horizontal split line. Above the line it shows a rounded
 * translucent dark panel, and below it a mostly opaque white panel of the same shape. Each panel
 * carries its own icon, centred near the bottom. Touches move the line to the finger and report
 * progress as the percentage of height below it. setProgress called before the first layout only
 * stores the value, which onLayout turns into the line position once. setBmImage clears the cached
 * layers so the next onDraw rebuilds them.
 */
package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvavia.xlockscreen.R;

public class LockiPhone_MyViewBG extends View {
    private Bitmap backgroundLayer;
    private Bitmap foregroundLayer;
    private Bitmap foregroundBitmap;
    private Bitmap backgroundBitmap;
    private Paint backgroundPaint;
    private Paint foregroundPaint;
    private OnSlideListener seekListener;
    private Rect upperRect,lowerRect;
    /**
     * -1 means no layout or touch has placed the line yet; setProgress and onLayout both branch on
     * it.
     */
    private int splitY = -1;
    /**
     * Progress saved by setProgress before the line exists; it is read only in onLayout.
     */
    private int value;
    private int cornerRadius;
    /**
     * Side of the square icon area, fixed at a seventh of the height on the first layout.
     */
    private int handleSize;

    /**
     * Callbacks fire only while a listener is set; ACTION_MOVE drives onSlide.
     */
    public interface OnSlideListener {
        void onTouchStart(LockiPhone_MyViewBG view);

        void onSlide(LockiPhone_MyViewBG view, int progress);

        void onTouchEnd(LockiPhone_MyViewBG view);
    }

    public LockiPhone_MyViewBG(Context context) {
        super(context);
        init();
    }

    public LockiPhone_MyViewBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LockiPhone_MyViewBG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnTouchViewSeekBar(OnSlideListener l) {
        this.seekListener = l;
    }

    /**
     * Clearing backgroundLayer makes the next onDraw render both cached layers again from the new
     * bitmaps.
     */
    public void setBmImage(Bitmap bgBitmap, Bitmap fgBitmap) {
        this.backgroundBitmap = bgBitmap;
        this.foregroundBitmap = fgBitmap;
        backgroundLayer = null;
        invalidate();
    }

    private void init() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.parseColor("#73000000"));
        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(Color.WHITE);
        foregroundPaint.setAlpha(200);
        // The same radius is used for both the x and y rounding of every corner.
        cornerRadius = (int) getResources().getDimension(R.dimen.radius);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rects and handleSize are set only on the first layout. For example, value 30 with height
        // 700 gives splitY = 700 - 210 = 490.
        if (upperRect == null) {
            if (splitY == -1) {
                splitY = getHeight() - getHeight() * value / 100;
            }
            upperRect = new Rect(0, 0, getWidth(), splitY);
            lowerRect = new Rect(0, splitY, getWidth(), getHeight());
            handleSize = getHeight()/7;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both layers are rendered on the first draw after each setBmImage that gives a foreground
        // bitmap, and then reused for every frame. Until then nothing is drawn.
        if (foregroundBitmap != null && backgroundLayer == null) {
            // With height 700 the icon top is at 566 and handleSize is 100, so the icon spans 566
            // to 666, centred horizontally.
            int y = getHeight() * 17 / 21;
            Rect center = new Rect((getWidth() - handleSize)/2, y, (getWidth() -handleSize)/2 + handleSize, y + handleSize);
            backgroundLayer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempBackgroundCanvas = new Canvas(backgroundLayer);
            tempBackgroundCanvas.drawPath(createRoundRectPath(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, true, true, true, true), backgroundPaint);
            tempBackgroundCanvas.drawBitmap(backgroundBitmap, null, center, null);
            foregroundLayer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempForegroundCanvas = new Canvas(foregroundLayer);
            tempForegroundCanvas.drawPath(createRoundRectPath(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, true, true, true, true), foregroundPaint);
            tempForegroundCanvas.drawBitmap(foregroundBitmap, null, center, null);
        }
        if (backgroundLayer == null) {
            return;
        }
        // Touches and setProgress change only splitY, so both bands are recomputed from it each
        // frame.
        upperRect.set(0, 0, getWidth(), splitY);
        lowerRect.set(0, splitY, getWidth(), getHeight());
        // Using the same rect as source and destination copies each band 1:1: the dark layer above
        // the split and the light layer below it.
        canvas.drawBitmap(backgroundLayer, upperRect, upperRect, null);
        canvas.drawBitmap(foregroundLayer, lowerRect, lowerRect, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The line follows the finger's y, clamped to 0..height, and redraws even without a
        // listener.
        splitY = (int) event.getY();
        if (splitY < 0) {
            splitY = 0;
        } else if (splitY > getHeight()) {
            splitY = getHeight();
        }
        invalidate();
        if (seekListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The gesture belongs to the bar until it ends, not to the pagers around it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    seekListener.onTouchStart(this);
                    break;
                case MotionEvent.ACTION_UP:
                    seekListener.onTouchEnd(this);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Height 700 with splitY 490 gives 210 * 100 / 700 = 30. At the top the value
                    // is 100, and at the bottom it is 0.
                    seekListener.onSlide(this, (getHeight() - splitY) * 100 / getHeight());
                    break;
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * After layout the line moves at once: progress 0 puts it at the bottom, so the whole view
     * shows the dark layer, and 100 puts it at the top.
     */
    public void setProgress(int progress) {
        if (splitY == -1) {
            value = progress;
        } else {
            splitY = getHeight() - getHeight() * progress / 100;
            invalidate();
        }
    }

    /**
     * Builds a closed rectangle outline whose radii are clamped to 0..half the side. Each flag
     * picks either a quadratic-curve corner or a square corner made of two straight segments.
     */
    public static Path createRoundRectPath(float left, float top, float right, float bottom, float rx, float ry, boolean tl, boolean tr, boolean br, boolean bl) {
        Path path = new Path();
        if (rx < 0) rx = 0;
        if (ry < 0) ry = 0;
        float width = right - left;
        float height = bottom - top;
        // Width 300 with rx 200 clamps rx to 150, leaving widthMinusCorners at 0, so the straight
        // top and bottom edges vanish.
        if (rx > width / 2) rx = width / 2;
        if (ry > height / 2) ry = height / 2;
        float widthMinusCorners = (width - (2 * rx));
        float heightMinusCorners = (height - (2 * ry));
        // The path starts on the right edge, just below the top-right corner. It then traces the
        // top, left, bottom and right sides with relative moves.
        path.moveTo(right, top + ry);
        if (tr)
            path.rQuadTo(0, -ry, -rx, -ry);//top-right corner
        else {
            path.rLineTo(0, -ry);
            path.rLineTo(-rx, 0);
        }
        path.rLineTo(-widthMinusCorners, 0);
        if (tl)
            path.rQuadTo(-rx, 0, -rx, ry); //top-left corner
        else {
            path.rLineTo(-rx, 0);
            path.rLineTo(0, ry);
        }
        path.rLineTo(0, heightMinusCorners);
        if (bl)
            path.rQuadTo(0, ry, rx, ry);//bottom-left corner
        else {
            path.rLineTo(0, ry);
            path.rLineTo(rx, 0);
        }
        path.rLineTo(widthMinusCorners, 0);
        if (br)
            path.rQuadTo(rx, 0, rx, -ry); //bottom-right corner
        else {
            path.rLineTo(rx, 0);
            path.rLineTo(0, -ry);
        }

        path.rLineTo(0, -heightMinusCorners);
        path.close();//Given close, last lineto can be removed.
        return path;
    }
}
