/*
 * Animates falling raindrops clipped to a circle. onSizeChanged builds a round mask bitmap and
 * scatters a fixed array of drops. startRain posts a task that invalidates every 100 ms, and each
 * onDraw moves every drop down by its speed, sends drops that passed the bottom back to the top,
 * then draws the mask over them. The raining flag gates drawing and survives detach, so
 * onAttachedToWindow reloads the bitmaps that onDetachedFromWindow recycled and restarts the task.
 */
package com.galvavia.xlockscreen.boost;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.galvavia.xlockscreen.R;

import java.util.Random;

public class CircleRainyView extends View {

    private Paint paint;
    private Bitmap raindropBitmap;
    private Bitmap maskBitmap;
    /**
     * Only startRain sets this and only stopRain clears it; detaching leaves it unchanged.
     */
    private boolean raining;

    private final int dropCount = 20;
    private final int minDropSpeed = 50;
    private final int dropSpeedRange = 50;

    private final Random random;
    /**
     * Filled in onSizeChanged, and onDraw reads every element, so a size change must come before
     * any rainy draw.
     */
    private Raindrop[] drops;

    /**
     * Reposts itself every 100 ms, so the view redraws about ten times a second until stopRain
     * or a detach removes it.
     */
    private final Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 100);
        }
    };

    public CircleRainyView(Context context) {
        this(context, null);
    }

    public CircleRainyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRainyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        random = new Random();
        drops = new Raindrop[dropCount];

        loadResources();
    }

    private void loadResources() {
        raindropBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_raindrop);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fills a view-sized bitmap with a solid color; createMask then keeps that color only
        // outside a circle whose diameter is the view width.
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        maskBitmap.eraseColor(getResources().getColor(R.color.dialog_wllpaper_set_finished_bg));
        // The mask that results is width by width in size.
        maskBitmap = createMask(maskBitmap, getWidth(), PorterDuff.Mode.SRC_OUT);

        // Each resize scatters the drops afresh at random points inside the new bounds.
        initDrops(w, h);
    }

    private void initDrops(int w, int h) {
        for (int i=0; i<dropCount; i++){
            // Each drop moves 50 to 99 pixels per onDraw.
            drops[i] = new Raindrop(random.nextInt(w), random.nextInt(h), random.nextInt(dropSpeedRange) + minDropSpeed);
        }
    }

    public boolean isRaining(){
        return raining;
    }

    public void startRain(){
        // Removing the task first keeps a repeated startRain from queuing a second redraw loop.
        removeCallbacks(redrawTask);
        raining = true;
        invalidate();
        // The invalidate draws a frame at once, and the posted task then keeps redraws coming
        // every 100 ms.
        postDelayed(redrawTask, 100);
    }

    public void stopRain(){
        raining = false;
        removeCallbacks(redrawTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching recycles both bitmaps and stops the redraw task, so a view attached again
        // loads them anew and goes on raining.
        if (raindropBitmap == null) {
            loadResources();
        }
        if (maskBitmap == null && getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        if (raining) {
            startRain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The self-reposting task is removed before the bitmaps it would redraw are recycled.
        removeCallbacks(redrawTask);
        if (maskBitmap != null && !maskBitmap.isRecycled()){
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (raindropBitmap != null && !raindropBitmap.isRecycled()){
            raindropBitmap.recycle();
            raindropBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!raining){
            return;
        }

        for (int i=0; i<dropCount; i++){
            Raindrop drop = drops[i];
            // A drop at y 180 with speed 60 in a 200 px view moves to 240, then on the next frame
            // jumps back to y 0 at a random x.
            if (drop.position.y >= getHeight()){
                drops[i].setPosition(random.nextInt(getWidth()), 0);
            }else {
                drops[i].setPosition(drops[i].position.x, drops[i].position.y + drops[i].speed);
            }
            canvas.drawBitmap(raindropBitmap, drops[i].position.x, drops[i].position.y, paint);
        }
        // The mask is drawn last so its opaque area hides drops outside the circle.
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }


    /**
     * Draws a filled circle of radius diameter/2 into a new square bitmap, then composites source
     * over it with the given mode; with SRC_OUT the source survives only where the circle is not.
     * Integer division applies, so a diameter of 101 gives a center and radius of 50.
     */
    private Bitmap createMask(Bitmap source, int diameter, PorterDuff.Mode mode){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap mask = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawCircle(diameter/2, diameter/2, diameter / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(mode));
        canvas.drawBitmap(source, 0, 0, paint);
        return mask;
    }

    /**
     * setPosition changes position in place, so each drop keeps one PointF for its whole life.
     */
    class Raindrop{
        public PointF position;
        public float speed;

        public Raindrop(float x, float y, float speed){
            this.position = new PointF(x, y);
            this.speed = speed;
        }

        public void setPosition(float x, float y){
            position.x = x;
            position.y = y;
        }
    }
}
