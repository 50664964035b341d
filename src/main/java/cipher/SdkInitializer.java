package cipher;

import android.app.Application;

/**
 * Start-up hook of the analytics SDK (see AppEventsLogger in App.onCreate). A plain stand-in: no
 * SDK is started.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Application app) {
    }
}
