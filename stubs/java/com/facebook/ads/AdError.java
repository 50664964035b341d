// Stands in for com.facebook.ads.AdError of the Facebook Audience Network 4.x: a plain stand-in
// of the ad service, no real SDK behaviour. Every load of the stand-in ends with NO_FILL.
package com.facebook.ads;

public class AdError {

    /**
     * The error every stand-in load ends with: no ad is available.
     */
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
