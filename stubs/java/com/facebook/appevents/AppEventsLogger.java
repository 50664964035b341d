// Stands in for com.facebook.appevents.AppEventsLogger of the Facebook SDK: a plain stand-in of
// the analytics service, no real SDK behaviour. Nothing is logged or sent.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
