/*
 * Blurs a drawable once while the view is built and uses the result as the layout's background,
 * taking the drawable from the first styled attribute present or a default popup background. The
 * blur radius is fixed at 10.
 */
package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galvavia.xlockscreen.R;

import cipher.ImageBlur;

public class BlurLayout extends LinearLayout {

    public BlurLayout(Context context) {
        this(context, null);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Bitmap blurredBackground = null;
    Paint paint = null;

    public BlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typestyle = context.obtainStyledAttributes(attrs, R.styleable.BlurRelativeLayout);
        // A missing attribute yields -1, which selects the default background.
        int id = typestyle.getResourceId(typestyle.getIndex(0), -1);
        if (id == -1) {
            blurredBackground = ImageBlur.blurResource(context, R.drawable.popup_view_bg, 10);
        } else {
            blurredBackground = ImageBlur.blurResource(context, id, 10);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        // Alpha 120 of 255, so anything drawn with this paint is about half transparent.
        paint.setAlpha(120);
        typestyle.recycle();

        this.setBackground(new BitmapDrawable(blurredBackground));
    }
}
