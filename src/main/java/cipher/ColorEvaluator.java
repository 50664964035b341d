package cipher;

import android.animation.ArgbEvaluator;

/**
 * Blends two ARGB colour ints channel by channel; evaluate returns an Integer.
 */
public class ColorEvaluator extends ArgbEvaluator {
}
