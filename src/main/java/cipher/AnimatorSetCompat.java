package cipher;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * Plays several wrapped animators at the same time.
 */
public class AnimatorSetCompat extends AnimatorCompat {

    public AnimatorSetCompat() {
        super(new AnimatorSet());
    }

    public void playTogether(AnimatorCompat... items) {
        Animator[] animators = new Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            animators[i] = items[i].animator;
        }
        ((AnimatorSet) animator).playTogether(animators);
    }

    @Override
    public AnimatorSetCompat setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
