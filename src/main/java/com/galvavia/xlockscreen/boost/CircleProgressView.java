/*
 * Draws a progress ring made of a full background circle with a white arc over it. The arc starts
 * at the top and sweeps 360 minus the free progress plus the bounce offset. setFreeProgress and
 * setBounceProgress store their angles and request a redraw, and onSizeChanged fits the arc bounds
 * inside the view.
 */
package com.galvavia.xlockscreen.boost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galvavia.xlockscreen.R;

public class CircleProgressView extends View{

    private Paint progressPaint;
    private Paint bgPaint;

    /**
     * Both progress values are in degrees, not percent.
     */
    private int freeProgress = 0;
    private int bounceProgress = 0;

    private final RectF arcBounds = new RectF();
    private float mStrokeWidth;

    private final int fullSweep = 360;
    /**
     * In Canvas angles, 270 is the top of the circle, because angles grow clockwise from the
     * right.
     */
    private final int startAngle = 270;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private void initPaints(Context context) {
        mStrokeWidth = getResources().getDimension(R.dimen.boost_progress_stroke_width);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(mStrokeWidth);
        progressPaint.setColor(Color.WHITE);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(mStrokeWidth);
        bgPaint.setColor(context.getResources().getColor(R.color.boost_circle_progress_bg));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The bounds are inset by half the stroke plus half a pixel so the stroke stays inside the
        // view: a 10 px stroke on a 200 px view gives bounds from 5.5 to 194.5.
        arcBounds.left = mStrokeWidth / 2f + 0.5f;
        arcBounds.right = w - mStrokeWidth / 2f - 0.5f;
        arcBounds.top  = mStrokeWidth / 2f + 0.5f;
        arcBounds.bottom =  h - mStrokeWidth / 2f - 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, startAngle, fullSweep, false, bgPaint);
        // With a free progress of 144 and no bounce, the white arc sweeps 216 degrees from the top
        // and leaves 144 degrees of background showing.
        canvas.drawArc(arcBounds, startAngle, fullSweep - freeProgress + bounceProgress, false, progressPaint);
    }

    public void setFreeProgress(int progress){
        freeProgress = progress;
        this.invalidate();
    }

    public void setBounceProgress(int progress){
        bounceProgress = progress;
        this.invalidate();
    }
}
