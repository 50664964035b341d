package com.galvavia.xlockscreen.render;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galvavia.xlockscreen.R;

import cipher.BlurHelper;

/**
 * LinearLayout that draws a blurred background from BlurHelper beneath its children.
 */
public class BlurLinearLayout extends LinearLayout {

    private BlurHelper blurHelper;

    public BlurLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurHelper = new BlurHelper(this);

        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.LeBlurView);
        // Only attributes set in XML are visited; an unset blur radius leaves BlurHelper's own
        // value.
        for(int i = 0; i < attributes.getIndexCount(); i++) {
            final int attr = attributes.getIndex(i);
            // index 0: blur radius
            if (attr == 0) {
                blurHelper.setBlurRadius(attributes.getDimensionPixelSize(attr, 1));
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
        // A draw into the blur canvas only triggers blur(); on a normal pass the blurred image is
        // drawn first, then the children on top.
        if (blurHelper.isBlurCanvas(canvas)) {
            blurHelper.blur();
        } else {
            blurHelper.drawBlurred(canvas);
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Invalidates so the new radius appears on the next frame.
     */
    public void setBlurRadius(int radius) {
        blurHelper.setBlurRadius(radius);
        invalidate();
    }
}
