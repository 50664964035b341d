package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.galvavia.xlockscreen.R;

public class ShiningButton extends Button {
    private Drawable baseDrawable;
    private Drawable shineDrawable;
    private int shineWidth;

    public ShiningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShiningButton, 0, 0);
        try {
            // The default 0xffffff has zero alpha, so with no color attribute the base is
            // transparent.
            int baseColor = a.getColor(0, 0xffffff);
            shineDrawable = a.getDrawable(1);
            shineWidth = a.getDimensionPixelSize(2, 100);
            baseDrawable = new ColorDrawable(baseColor);
        } catch (Exception e) {
            Log.e("ShiningButton", "Failed to initialize!");
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starts only on the first change to a nonzero width, because the frames need the real
        // width and a resize must not restart the animation.
        if (w != 0 && oldw == 0) {
            startShineAnimation();
        }
    }

    private void startShineAnimation() {
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(baseDrawable, 1000);
        int widthOfButton = getWidth();
        // After a 1 s idle frame come 20 frames of 30 ms. left goes from -shineWidth (i=0) to the
        // full width (i=19). Example: width 300 and shineWidth 100 step by about 21 px, from -100
        // to 300.
        for (int i = 0; i < 20; i++) {
            Drawable[] array = {baseDrawable, shineDrawable};
            LayerDrawable drawable = new LayerDrawable(array);
            int left = (int) (1.0f * i * (shineWidth + widthOfButton) / 19 - shineWidth);
            // The right inset keeps the shine layer exactly shineWidth wide.
            drawable.setLayerInset(1, left, 0, widthOfButton - shineWidth - left, 0);
            animation.addFrame(drawable, 30);
        }
        setBackground(animation);
        // AnimationDrawable loops by default, so the sweep repeats every 1.6 s.
        animation.start();
    }

}
