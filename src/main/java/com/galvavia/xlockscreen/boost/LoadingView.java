package com.galvavia.xlockscreen.boost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavia.xlockscreen.R;

/**
 * Loops a shape that falls (animateOut), morphs and rises (animateIn), with an indicator that
 * shrinks and grows under it. The loop runs until stopLoading sets stopped.
 */
public class LoadingView extends FrameLayout {

  private String loadingText;
  private int mTextAppearance;

  private ImageView indicatorView;
  private ShapeLoadingView shapeView;
  private TextView promptView;

  /**
   * Static, so every instance shares it. Each onFinishInflate overwrites it with dp(54).
   */
  private static float shapeTravel = 200;
  private boolean stopped = false;
  private AnimatorSet animatorSet = null;
  public float interpolatorFactor = 1.2f;

  public LoadingView(Context context) {
    super(context);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    readAttributes(context, attrs);
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  @TargetApi(21)
  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
    loadingText = array.getString(0);
    // -1 marks a missing text appearance and is checked in onFinishInflate.
    mTextAppearance = array.getResourceId(1, -1);
    array.recycle();
  }

  /**
   * Rounds to the nearest pixel. At density 2.75, 54 dp gives 148.5 + 0.5 = 149.
   */
  public int dp(float value) {
    return (int) (getContext().getResources().getDisplayMetrics().density * value + 0.5f);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    View v = LayoutInflater.from(getContext()).inflate(R.layout.load_view, null);
    shapeTravel = dp(54);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    shapeView = (ShapeLoadingView) v.findViewById(R.id.shapeLoadingView);
    indicatorView = (ImageView) v.findViewById(R.id.indication);
    promptView = (TextView) v.findViewById(R.id.promptTV);
    if (mTextAppearance != -1) {
      promptView.setTextAppearance(getContext(), mTextAppearance);
    }
    setLoadingText(loadingText);
    addView(v, lp);
    // Starts the loop as soon as the content is inflated, without waiting for attachment.
    startLoading();
  }

  private void startLoading() {
    stopped = false;
    // A new chain starts only when none is running. Otherwise two loops would keep replacing
    // animatorSet for each other.
    if (animatorSet == null || !animatorSet.isRunning()) {
      animateOut();
    }
  }

  private void stopLoading() {
    // Set before cancel, so an end callback fired during or after cancel sees stopped and does not
    // restart the chain.
    stopped = true;
    if (animatorSet != null) {
      if (animatorSet.isRunning()) {
        animatorSet.cancel();
      }
      animatorSet = null;
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (visibility == VISIBLE) {
      startLoading();
    } else {
      stopLoading();
    }
  }

  public void setLoadingText(CharSequence s) {
    // Null or empty text hides the prompt. The text is set either way.
    if (TextUtils.isEmpty(s)) {
      promptView.setVisibility(GONE);
    } else {
      promptView.setVisibility(VISIBLE);

    }
    promptView.setText(s);
  }

  public void animateIn() {
    ObjectAnimator translationAnim = ObjectAnimator.ofFloat(shapeView, "translationY", shapeTravel, 0);
    ObjectAnimator rotatorAnim = ObjectAnimator.ofFloat(indicatorView, "scaleX", 0.2f, 1);
    ObjectAnimator scaleAnim = null;
    // The switch covers every Shape value, so scaleAnim is never null below. The rect turns -120
    // degrees, while the circle and triangle turn 180.
    switch (shapeView.getShape()) {
      case SHAPE_RECT:
        scaleAnim = ObjectAnimator.ofFloat(shapeView, "rotation", 0, -120);
        break;
      case SHAPE_CIRCLE:
        scaleAnim = ObjectAnimator.ofFloat(shapeView, "rotation", 0, 180);
        break;
      case SHAPE_TRIANGLE:
        scaleAnim = ObjectAnimator.ofFloat(shapeView, "rotation", 0, 180);
        break;
    }
    translationAnim.setDuration(500);
    scaleAnim.setDuration(500);
    // Decelerates on the way up, and animateOut accelerates on the way down. interpolatorFactor is
    // read when each half is built, so a change applies from the next half.
    translationAnim.setInterpolator(new DecelerateInterpolator(interpolatorFactor));
    scaleAnim.setInterpolator(new DecelerateInterpolator(interpolatorFactor));
    animatorSet = new AnimatorSet();
    animatorSet.setDuration(500);
    animatorSet.playTogether(translationAnim, scaleAnim, rotatorAnim);
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator controller) {

      }

      @Override public void onAnimationEnd(Animator controller) {
        // Each half schedules the other from its end callback. This chain is the only thing that
        // keeps the loop going.
        if (!stopped) {
          animateOut();
        }
      }

      @Override public void onAnimationCancel(Animator controller) {

      }

      @Override public void onAnimationRepeat(Animator controller) {

      }
    });
    animatorSet.start();
  }

  public void animateOut() {
    ObjectAnimator animator = ObjectAnimator.ofFloat(shapeView, "translationY", 0.0f, shapeTravel);
    ObjectAnimator animator1 = ObjectAnimator.ofFloat(indicatorView, "scaleX", 1f, 0.2f);
    animator.setDuration(500);
    animator.setInterpolator(new AccelerateInterpolator(interpolatorFactor));
    animatorSet = new AnimatorSet();
    animatorSet.setDuration(500);
    animatorSet.playTogether(animator, animator1);
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator controller) {
      }

      @Override public void onAnimationEnd(Animator controller) {
        if (!stopped) {
          // The morph begins as the shape lands. animateIn reads getShape right away, and since
          // the morph advances only in onDraw, it still sees the pre-morph shape.
          shapeView.startMorph();
          animateIn();
        }
      }

      @Override public void onAnimationCancel(Animator controller) {

      }

      @Override public void onAnimationRepeat(Animator controller) {

      }
    });
    animatorSet.start();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Starts the loop again that a detach stopped.
    if (stopped && getVisibility() == VISIBLE) {
      startLoading();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the loop so the end callbacks do not keep building new animations after the view is
    // gone.
    stopLoading();
  }
}
