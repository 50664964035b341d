/*
 * Walks the network array recursively by index. A network other than Facebook is skipped at once;
 * a Facebook entry loads an ad and, if that load fails, moves on to the next index. A filled ad is
 * shown right away from onAdLoaded, so callers never call show themselves. Each failed step
 * replaces the error message, so the last reason is the one reported.
 */
package cipher;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

/**
 * Tries the networks in the given order (1 = Facebook Audience Network; no other network is built
 * in) and shows the first interstitial that fills. Ends in onError when none fills, or in
 * onAdCompleted once the shown ad is closed.
 */
public class InterstitialAdLoader {

    private static final int NETWORK_FACEBOOK = 1;

    public static void load(Activity activity, String facebookId, String admobId, Integer[] networks,
                            InterstitialAdListener listener) {
        // This starting message is what onError receives when the array is empty.
        loadFrom(activity, facebookId, networks, 0, listener, "No interstitial network");
    }

    private static void loadFrom(final Activity activity, final String facebookId, final Integer[] networks,
                                 final int index, final InterstitialAdListener listener, String lastError) {
        // lastError holds the reason from the last network tried. For example, networks {2} end
        // with "No interstitial network 2", while {1} failing ends with the ad SDK's message.
        if (index >= networks.length) {
            listener.onError(lastError);
            return;
        }
        // Each element is unboxed here, so the array must not contain null.
        final int network = networks[index];
        if (network != NETWORK_FACEBOOK) {
            loadFrom(activity, facebookId, networks, index + 1, listener, "No interstitial network " + network);
            return;
        }
        final InterstitialAd ad = new InterstitialAd(activity, facebookId);
        ad.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad a) {
                listener.onAdShown(network);
            }

            @Override
            public void onInterstitialDismissed(Ad a) {
                // onAdHidden is reported before onAdCompleted, and both carry the same network.
                listener.onAdHidden(network);
                listener.onAdCompleted(network);
            }

            @Override
            public void onError(Ad a, AdError adError) {
                // The failed ad is destroyed before the next network is tried, so it holds nothing
                // further.
                ad.destroy();
                loadFrom(activity, facebookId, networks, index + 1, listener, adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad a) {
                // The listener receives the ad before show is called on it.
                listener.onAdLoaded(ad);
                ad.show();
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        });
        ad.loadAd();
    }
}
