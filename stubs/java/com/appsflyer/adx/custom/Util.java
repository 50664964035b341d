// Stands in for com.appsflyer.adx.custom.Util (an ad-SDK helper): a plain stand-in of that
// service, no real SDK behaviour. initSDK starts nothing and rateDialog shows no dialog.
package com.appsflyer.adx.custom;

import android.app.Activity;

public class Util {

    public static void initSDK() {
    }

    public static void rateDialog(Activity activity) {
    }
}
