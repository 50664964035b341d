/*
 * Callback contract for ad lifecycle, web view and named app events, which AdEventForwarder
 * invokes while holding its lock.
 */
package cipher;

public interface AdEventListener {
    void onWebViewEvent(WebViewEvent event, String msg);

    void onAdClicked();

    void onAdClosed();

    void onAdImpression();

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();

    void onAppEvent(String name, String data);
}
