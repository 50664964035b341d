package cipher;

import android.animation.Animator;
import android.animation.TimeInterpolator;

/**
 * Base of the animator wrappers LoadingView uses; each one drives a framework animator.
 */
public abstract class AnimatorCompat {

    final Animator animator;

    AnimatorCompat(Animator animator) {
        this.animator = animator;
    }

    public AnimatorCompat setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /**
     * The listener is told about this wrapper, not the framework animator inside it.
     */
    public void addListener(final Listener listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(AnimatorCompat.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(AnimatorCompat.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(AnimatorCompat.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(AnimatorCompat.this);
            }
        });
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public interface Listener {
        void onAnimationStart(AnimatorCompat animation);

        void onAnimationEnd(AnimatorCompat animation);

        void onAnimationCancel(AnimatorCompat animation);

        void onAnimationRepeat(AnimatorCompat animation);
    }
}
