package com.galvavia.xlockscreen.render;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galvavia.xlockscreen.R;

import cipher.BlurHelper;

/**
 * Same blur as BlurLinearLayout, with the whole view also clipped to a rounded rectangle.
 */
public class BlurRelativeLayout extends RelativeLayout{

    private BlurHelper blurHelper;
    private float cornerRadius;
    private Path mPath;

    public BlurRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public BlurRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        blurHelper = new BlurHelper(this);
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.LeBlurView);
        for(int i = 0; i < attributes.getIndexCount(); i++) {
            final int attr = attributes.getIndex(i);
            // index 0: blur radius, index 1: corner radius
            if (attr == 0) {
                blurHelper.setBlurRadius(attributes.getDimensionPixelSize(attr, 1));
            }
            if (attr == 1) {
                // The corner radius is read as a plain float, not a dimension, so it is used in
                // pixels with no density scaling.
                cornerRadius = attributes.getFloat(attr, 0);
            }
        }
        attributes.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        blurHelper.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        blurHelper.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (blurHelper.isBlurCanvas(canvas)) {
            blurHelper.blur();
        } else {
            blurHelper.drawBlurred(canvas);
            super.dispatchDraw(canvas);
        }
    }

    public void setBlurRadius(int radius) {
        blurHelper.setBlurRadius(radius);
        invalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        // The clip covers background and children alike; save and restore keep it from reaching
        // later drawing on this canvas.
        canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rect = new RectF(0, 0, w, h);
        mPath = new Path();
        // The rounded path is rebuilt on size changes and by setCornerRadius, using the corner
        // radius held at that moment.
        mPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        mPath.close();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
}
