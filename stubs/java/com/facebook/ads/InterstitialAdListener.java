// Stands in for com.facebook.ads.InterstitialAdListener of the Facebook Audience Network 4.x: a
// plain stand-in of the ad service, no real SDK behaviour. The stand-in interstitial only ever
// calls onError, so it is never displayed or dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
