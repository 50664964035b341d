/*
 * Plays a two-stage boost animation over child views that are found by id once inflation finishes.
 * startBoost turns the memory usage level minus the cleaned share into a free percentage and hands
 * it to playAnimation. The first stage fades in the cloud while the rocket launches, and the end
 * of the cloud fade starts the rain. The second stage sweeps the progress ring while the finish
 * icon rotates, and each frame crossfades rain and cloud out and the ring in, passing the fraction
 * to an optional listener. The running set is kept so a detach can cancel it and stop the rain.
 */
package com.galvavia.xlockscreen.boost;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvavia.xlockscreen.R;

import cipher.MemoryHelper;

public class BoostAnimView extends FrameLayout {

    private ImageView rocketView;
    private ImageView finishView;
    private ImageView cloudView;
    private Context mContext;

    private CircleProgressView progressView;
    private CircleRainyView rainyView;

    private AnimatorSet runningAnimator;

    public BoostAnimView(Context context) {
        this(context, null);
    }

    public BoostAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These fields stay null until inflation finishes, so startBoost needs a fully inflated
        // layout before it is called.
        progressView = (CircleProgressView) findViewById(R.id.progress_view);
        rainyView = (CircleRainyView) findViewById(R.id.rainy_view);
        rocketView = (ImageView) findViewById(R.id.rocket_iv);
        finishView = (ImageView) findViewById(R.id.finish_iv);
        cloudView = (ImageView) findViewById(R.id.cloud_iv);
    }

    /**
     * With a usage level of 70 and 10 cleaned, usedPercent is 60 and playAnimation gets 40,
     * which is a 144-degree arc end. Cleaning more than the level makes the argument exceed 100.
     */
    public void startBoost(int cleanedPercent){
        int usedPercent = MemoryHelper.getMemoryUsageLevel(mContext) - cleanedPercent;
        playAnimation(100 - usedPercent);
    }

    /**
     * freePercent is scaled to degrees with integer math: 40 gives 40 * 360 / 100 = 144, while 33
     * gives 11880 / 100 = 118 after truncation.
     */
    private void playAnimation(int freePercent) {
        ObjectAnimator showRaincloud = ObjectAnimator.ofFloat(cloudView, "alpha", 0, 1).setDuration(300);
        showRaincloud.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Rain begins only once the cloud fade has ended, so drops never fall from an
                // invisible cloud.
                rainyView.startRain();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The rocket animator is loaded from a resource, so its target must be set here; showSet
        // then runs it alongside the cloud fade.
        Animator shootRocket = AnimatorInflater.loadAnimator(mContext, R.animator.anim_trans_rocket_show);
        shootRocket.setTarget(rocketView);
        AnimatorSet showSet = new AnimatorSet();
        showSet.playTogether(showRaincloud, shootRocket);

        // The value runs from 0 to the arc angle, and setFreeProgress subtracts it from the full
        // ring, so the white arc shrinks as the value grows.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, freePercent * 360 / 100);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.setDuration(800);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int progress = (Integer) valueAnimator.getAnimatedValue();
                progressView.setFreeProgress(progress);
                // One fraction drives every alpha, so the rain and cloud fade out at exactly the
                // rate the ring fades in.
                float ratio = valueAnimator.getAnimatedFraction();
                rainyView.setAlpha(1 - ratio);
                cloudView.setAlpha(1 - ratio);
                progressView.setAlpha(ratio);
                // The rain stops when the fraction reaches 1 at the end of the sweep.
                if (ratio == 1){
                    rainyView.stopRain();
                }
                if (progressListener != null){
                    // The listener gets the same 0 to 1 fraction on every frame.
                    progressListener.onProgress(ratio);
                }
            }
        });

        Animator rotateAnim = AnimatorInflater.loadAnimator(mContext, R.animator.anim_rotate_finish);
        rotateAnim.setTarget(finishView);
        AnimatorSet progressSet = new AnimatorSet();
        progressSet.playTogether(progressAnimator, rotateAnim);

        runningAnimator = new AnimatorSet();
        // The progress stage starts only after both show animators have ended.
        runningAnimator.playSequentially(showSet, progressSet);

        runningAnimator.start();
    }

    public void setOnProgressChangedListener(ProgressListener listener){
        progressListener = listener;
    }

    /**
     * This stays null until a listener is set, and each frame checks it before use, so setting one
     * is optional.
     */
    private ProgressListener progressListener;

    public  interface ProgressListener{
        void onProgress(float scale);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The rain check comes after the cancel because cancelling can end the cloud fade, whose
        // end callback calls startRain.
        if (runningAnimator != null){
            if (runningAnimator.isRunning()){
                runningAnimator.cancel();
            }
            runningAnimator = null;
        }
        if (rainyView != null && rainyView.isRaining()){
            rainyView.stopRain();
        }
    }
}
