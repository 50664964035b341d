package cipher;

import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Loads a banner into a container. Network 1 is Facebook Audience Network; no other network is
 * built in, so any other choice ends in onError.
 */
public class BannerAdLoader {

    private static final int NETWORK_FACEBOOK = 1;

    public static void load(final FrameLayout container, String facebookId, String admobId, final int network,
                            final BannerAdListener listener) {
        if (network != NETWORK_FACEBOOK) {
            listener.onError("No banner network " + network);
            return;
        }
        final AdView adView = new AdView(container.getContext(), facebookId, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adView.destroy();
                listener.onError(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Added only once filled, so a failed banner leaves the container empty.
                container.removeAllViews();
                container.addView(adView);
                listener.onAdLoaded(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onAdShown(network);
            }
        });
        adView.loadAd();
    }
}
