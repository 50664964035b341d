package cipher;

import com.facebook.ads.InterstitialAd;

/**
 * Callbacks of InterstitialAdLoader. Every load ends in onError (no network filled) or in
 * onAdCompleted (the shown ad was closed). The int is the network that served (1 = Facebook).
 */
public interface InterstitialAdListener {
    void onError(String message);

    void onAdLoaded(InterstitialAd ad);

    void onAdShown(int network);

    void onAdHidden(int network);

    void onAdCompleted(int network);
}
