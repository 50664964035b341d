// Stands in for com.facebook.ads.AdSize of the Facebook Audience Network 4.x: a plain stand-in
// of the ad service, no real SDK behaviour. Only the 50 dp banner size is offered.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
