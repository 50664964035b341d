/*
 * Decides whether another request fits the current limits, using counters from RequestConfig and
 * four limits read once from configuration at class initialization. A request passes only if the
 * used count is within a per-slot limit and base plus extra is within a per-slot cap.
 */
package cipher;

import com.google.android.gms.ads.internal.zzbv;

@Keep
final class RequestLimiter {
    private static final RequestConfig config = RequestConfig.getInstance();

    private static final float capRatio;
    private static final long capMask;
    private static final float limitRatio;
    private static final long limitMask;

    static {
        capRatio = zzbv.zzen().get(ConfigKeys.CAP_RATIO);
        capMask = zzbv.zzen().get(ConfigKeys.CAP_MASK);
        limitRatio = zzbv.zzen().get(ConfigKeys.LIMIT_RATIO);
        limitMask = zzbv.zzen().get(ConfigKeys.LIMIT_MASK);
    }

    // For fewer than 16 slots the limits come from the packed nibble tables, otherwise from the ratios.
    static boolean isWithinLimits() {
        int slots = config.getSlots();
        int used = config.getUsed();
        int base = config.getBase();
        int extra = config.getExtra();
        int totalRequests = base + extra;
        // Stays MAX_VALUE when neither the cap mask applies nor capRatio is set, so the total
        // check then always passes.
        int maxRequests = Integer.MAX_VALUE;

        // Used limit example: with limitRatio 0.5, 10 slots and limitMask 0 it is (int)5.0 + 1 =
        // 6; with both limit settings zero it is unbounded.
        if (used <= (
                slots < 16 && limitMask != 0
                        ? extractNibble(limitMask, slots)
                        : limitRatio != 0.0f ? (int)(limitRatio*slots) + 1 : Integer.MAX_VALUE)) {
            if (slots < 16 && capMask != 0) {
                maxRequests = extractNibble(capMask, slots);
            } else if (capRatio != 0.0f) {
                // No +1 here, unlike the used limit: capRatio 0.5 with 10 slots caps the total at
                // 5.
                maxRequests = (int)(capRatio*slots);
            }

            if (totalRequests <= maxRequests) {
                return true;
            }
        }

        return false;
    }

    /** Returns the 4-bit value stored at position {@code index % 16} of {@code longNibbles}. */
    private static int extractNibble(long longNibbles, int index) {
        // Example: index 2 shifts a 0xF mask left by 8 bits, so 0xA00 yields 0xA = 10; the
        // unsigned shift keeps index 15 non-negative.
        long mask = 0xFL << ((index % 16) * 4);
        longNibbles &= mask;
        return (int)(longNibbles >>> ((index % 16) * 4));
    }
}
