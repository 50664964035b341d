package cipher;

import com.facebook.ads.InterstitialAd;

/**
 * Callbacks of InterstitialLoader. Every load ends in onError (no network filled) or in onAdClosed
 * (the shown ad was closed). The int is the network that served (1 = Facebook).
 */
public interface InterstitialCallback {
    void onAdOpened(int network);

    void onAdClicked(int network);

    void onAdClosed(int network);

    void onInterstitialLoaded(InterstitialAd interstitialAd);

    void onError(String message);
}
