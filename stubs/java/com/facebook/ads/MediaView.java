// Stands in for com.facebook.ads.MediaView of the Facebook Audience Network 4.x: a plain
// stand-in of the ad service, no real SDK behaviour. An empty FrameLayout that shows no media.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }

    public void setAutoplay(boolean autoplay) {
    }
}
