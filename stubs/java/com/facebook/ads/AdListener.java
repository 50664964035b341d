// Stands in for com.facebook.ads.AdListener of the Facebook Audience Network 4.x: a plain
// stand-in of the ad service, no real SDK behaviour. The stand-in ads only ever call onError.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
