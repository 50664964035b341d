// Stands in for com.facebook.ads.InterstitialAd of the Facebook Audience Network 4.x: a plain
// stand-in of the ad service, no real SDK behaviour. loadAd() never fetches anything: it posts
// the listener's onError(this, AdError.NO_FILL) on the main looper; show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Returns false: there is never a loaded ad to show.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
