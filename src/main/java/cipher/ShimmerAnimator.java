package cipher;

import com.romainpiel.shimmer.Shimmer;

/**
 * The shimmer animation of the Shimmer library, run on the lock screen's unlock text.
 */
public class ShimmerAnimator extends Shimmer {
}
