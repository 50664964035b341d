// Stands in for com.facebook.ads.Ad of the Facebook Audience Network 4.x: a plain stand-in of
// the ad service, no real SDK behaviour. The app only uses it as the type handed to AdListener.
package com.facebook.ads;

public interface Ad {
}
