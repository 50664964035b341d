/*
 * Draws an image clipped to a rounded rectangle with a fixed 20-pixel corner radius. The clip path
 * is rebuilt from the view's current width and height on every onDraw, so size changes need no
 * extra handling.
 */
package com.galvavia.xlockscreen.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectCornerImageView extends ImageView {
    /**
     * There is no setter or attribute for this radius, so every instance uses 20 px.
     */
    private float cornerRadius = 20;
    private Path clipPath;
    private RectF bounds;

    public RoundRectCornerImageView(Context context) {
        super(context);
        initClipPath();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClipPath();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClipPath();
    }

    private void initClipPath() {
        clipPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds = new RectF(0, 0, getWidth(), getHeight());
        // The path is reset before the rectangle is added, so shapes from earlier frames do not
        // pile up.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is applied before the ImageView draws, so the image pixels are confined to the
        // rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
