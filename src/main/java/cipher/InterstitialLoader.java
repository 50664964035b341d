/*
 * Adapts InterstitialAdLoader's listener to InterstitialCallback. load passes its arguments
 * straight through, and each loader event is forwarded to the callback under that interface's
 * name, so callers implement only InterstitialCallback.
 */
package cipher;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

/**
 * The interstitial of InterstitialAdLoader (networks tried in the given order, the first fill
 * shown) under the callback names of InterstitialCallback.
 */
public class InterstitialLoader {

    public static void load(Activity activity, String facebookId, String admobId, Integer[] networks,
                            final InterstitialCallback callback) {
        InterstitialAdLoader.load(activity, facebookId, admobId, networks, new InterstitialAdListener() {
            @Override
            public void onError(String message) {
                callback.onError(message);
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The loaded ad object is handed on unchanged.
                callback.onInterstitialLoaded(ad);
            }

            @Override
            public void onAdShown(int network) {
                callback.onAdOpened(network);
            }

            @Override
            public void onAdHidden(int network) {
                callback.onAdClosed(network);
            }

            // Completion is dropped because InterstitialCallback has no matching event.
            @Override
            public void onAdCompleted(int network) {
            }
        });
    }
}
