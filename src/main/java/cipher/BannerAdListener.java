package cipher;

import com.facebook.ads.AdView;

/**
 * Callbacks of BannerAdLoader. The int is the ad network that served (1 = Facebook).
 */
public interface BannerAdListener {
    void onError(String message);

    void onAdShown(int network);

    void onAdHidden(int network);

    void onAdLoaded(AdView adView);
}
