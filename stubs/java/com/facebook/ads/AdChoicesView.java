// Stands in for com.facebook.ads.AdChoicesView of the Facebook Audience Network 4.x: a plain
// stand-in of the ad service, no real SDK behaviour. An empty FrameLayout with no icon.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
