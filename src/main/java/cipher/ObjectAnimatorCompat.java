package cipher;

import android.animation.ObjectAnimator;

/**
 * Animates one float property of a target object by name.
 */
public class ObjectAnimatorCompat extends AnimatorCompat {

    private ObjectAnimatorCompat(ObjectAnimator animator) {
        super(animator);
    }

    public static ObjectAnimatorCompat ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimatorCompat(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    @Override
    public ObjectAnimatorCompat setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
