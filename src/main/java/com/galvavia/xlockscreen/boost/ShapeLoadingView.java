package com.galvavia.xlockscreen.boost;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.galvavia.xlockscreen.R;

/**
 * Draws a circle, square or triangle. After startMorph it advances one step per onDraw along
 * circle, square, triangle and back to circle.
 */
public class ShapeLoadingView extends View {
  public enum Shape{
    SHAPE_TRIANGLE,SHAPE_RECT,SHAPE_CIRCLE
  }
  private Shape shape = Shape.SHAPE_CIRCLE;

  private Paint mPaint;
  private Interpolator mInterpolator = new DecelerateInterpolator();
  private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
  /**
   * 0.5522848 is the usual cubic Bezier handle length for a quarter circle. It is halved at each
   * use because the path works in a 0..1 box with radius 0.5.
   */
  private float progress,circleControl = 0.5522848f;
  private int circleColor;
  private int rectColor;
  private int triangleColor;
  public boolean animating = false;

  private float offsetX = 0,offsetY = 0;

  public ShapeLoadingView(Context context) {
    super(context);
    initPaint();
  }

  public ShapeLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public ShapeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  @TargetApi(21)
  public ShapeLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaint();
  }

  private void initPaint(){
    mPaint = new Paint();
    mPaint.setColor(getResources().getColor(R.color.triangle));
    mPaint.setAntiAlias(true);
    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    setBackgroundColor(getResources().getColor(R.color.view_bg));
    triangleColor = getResources().getColor(R.color.triangle);
    circleColor = getResources().getColor(R.color.circle);
    rectColor = getResources().getColor(R.color.rect);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if(getVisibility() == View.GONE){
      return;
    }

    switch (shape){
      case SHAPE_CIRCLE:
        // Each animating frame calls invalidate, so the morph keeps redrawing until animating
        // turns false. The frame that switches shape still draws the old path.
        if(animating){
          // control grows with progress. With the pre-step progress running 0, 0.12, and so on,
          // the test 2*old + 0.12 + 0.5523 >= 1.9 first passes at 0.72. The circle morph therefore
          // lasts seven frames and ends with progress at 0.84.
          float control = (circleControl + progress);
          progress += 0.12;
          // 过度到正方形
          if(progress + control >= 1.9f){
            shape = Shape.SHAPE_RECT;
            animating = false;
          }
          int color = (int) colorEvaluator.evaluate(progress,circleColor,rectColor);
          mPaint.setColor(color);
          Path path = new Path();
          path.moveTo(toX(0.5f),toY(0));
          path.cubicTo(toX(0.5f + control / 2),toY(0),toX(1),toY(0.5f - control / 2),toX(1),toY(0.5f));
          path.cubicTo(toX(1),toX(0.5f + control / 2),toX(0.5f+control / 2),toY(1),toX(0.5f),toY(1));
          path.cubicTo(toX(0.5f - control / 2),toX(1),toX(0),toY(0.5f + control / 2),toX(0),toY(0.5f));
          path.cubicTo(toX(0),toX(0.5f - control / 2),toX(0.5f - control / 2),toY(0),toX(0.5f),toY(0));
          path.close();
          canvas.drawPath(path,mPaint);
          invalidate();
        }else {
          mPaint.setColor(getResources().getColor(R.color.circle));
          Path path = new Path();
          float control = circleControl;
          path.moveTo(toX(0.5f),toY(0));
          path.cubicTo(toX(0.5f + control / 2),0,toX(1),toY(0.5f - control / 2),toX(1),toY(0.5f));
          path.cubicTo(toX(1),toX(0.5f + control / 2),toX(0.5f+control / 2),toY(1),toX(0.5f),toY(1));
          path.cubicTo(toX(0.5f - control / 2),toX(1),toX(0),toY(0.5f + control / 2),toX(0),toY(0.5f));
          path.cubicTo(toX(0),toX(0.5f - control / 2),toX(0.5f - control / 2),toY(0),toX(0.5f),toY(0));
          // Resting draws reset progress so the next morph starts from 0.
          progress = 0;
          path.close();
          canvas.drawPath(path,mPaint);
        }
        break;
      case SHAPE_RECT:
        if(animating){
          // Seven steps of 0.15 pass 1, and progress is then clamped to 1 for the final frame.
          progress += 0.15;
          // 过渡到三角形
          if(progress >= 1f){
            shape = Shape.SHAPE_TRIANGLE;
            animating = false;
            progress = 1;
          }
          int color = (int) colorEvaluator.evaluate(progress,rectColor,triangleColor);
          mPaint.setColor(color);
          Path path = new Path();
          path.moveTo(toX(progress * 0.5f),0);
          path.lineTo(toY(1f -  progress *  0.5f),0);
          // offsetX and offsetY come from the resting square. At progress 1 the bottom corners
          // land at 0.067 and 0.933 of the width and at 0.75 of the height, which matches the
          // points the triangle morph starts from.
          float offsetX = this.offsetX * progress;
          float offsetY = (toY(1f) - this.offsetY) * progress;
          path.lineTo(toX(1) - offsetX,toY(1) - offsetY);
          path.lineTo(toX(0) + offsetX,toY(1) - offsetY);
          path.close();
          canvas.drawPath(path,mPaint);
          invalidate();
        }else {
          mPaint.setColor(getResources().getColor(R.color.rect));
          // 留作动画用
          offsetX = toX(0.066987306f);
          offsetY = toY(0.75f);
          Path path = new Path();
          path.moveTo(toX(0),toY(0));
          path.lineTo(toX(1),toY(0));
          path.lineTo(toX(1),toY(1));
          path.lineTo(toX(0),toY(1));
          path.close();
          progress = 0;
          canvas.drawPath(path,mPaint);
        }
        break;
      case SHAPE_TRIANGLE:
       if(animating){
         // Seven steps of 0.1611113 pass 1 (six reach about 0.967), and progress is then clamped
         // to 1.
         progress += 0.1611113;
         int color = (int) colorEvaluator.evaluate(progress,triangleColor,circleColor);
         mPaint.setColor(color);
         Path path = new Path();
         path.moveTo(toX(0.5f),toY(0));
         if(progress >= 1f){
           shape = Shape.SHAPE_CIRCLE;
           animating = false;
           progress = 1;
         }
         // offsetX and offsetY here are the values set by the resting triangle. At progress 1,
         // finalOffsetX is about 0.2835 - 0.4426 = -0.159 of the width, and finalOffsetY is 0.375
         // - 0.2556 = 0.119 of the height.
         float finalOffsetX =
                 offsetX - toX((progress * 0.25555554f)) * 1.7320508f;
         float finalOffsetY = offsetY - toY((progress * 0.25555554f));
         path.quadTo(toX(1) - finalOffsetX,finalOffsetY,toX(0.9330127f),toY(0.75f));
         path.quadTo(toX(0.5f),toY(progress * 2f * 0.25555554f + 0.75f),toX(0.066987306f),toY(0.75f));
         path.quadTo(finalOffsetX,finalOffsetY,toX(0.5f), toY(0));
         path.close();
         canvas.drawPath(path,mPaint);
         invalidate();
       }else {
         Path path = new Path();
         mPaint.setColor(getResources().getColor(R.color.triangle));
         path.moveTo(toX(0.5f),toY(0));
         // 0.8660254 is √3/2, so in a square view the resting triangle is equilateral.
         path.lineTo(toX(1),toY(0.8660254f));
         path.lineTo(toX(0),toY(0.8660254f));
         offsetX = toX(0.28349364f);
         offsetY = toY(0.375f);
         progress = 0;
         path.close();
         canvas.drawPath(path,mPaint);
       }
        break;
    }
  }

  /**
   * Maps a 0..1 fraction to pixels of the current width (toY does the same with the height).
   */
  private float toX(float x){
    return x * getWidth();
  }

  private float toY(float y){
    return y * getHeight();
  }

  public void startMorph(){
    // Only sets the flag. The shape changes over the following onDraw calls, so getShape returns
    // the old shape until the morph ends.
    animating = true;
    invalidate();
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if(visibility == VISIBLE){
      invalidate();
    }
  }

  public Shape getShape(){
    return shape;
  }

}
