package cipher;

import android.app.Application;

/**
 * Start-up hook of the analytics SDK (see AppEventsLogger in App.onCreate). A plain stand-in: it
 * only keeps the Application it is given; no SDK is started.
 */
public final class SdkInitializer {

    private static Application application;

    private SdkInitializer() {
    }

    public static void init(Application app) {
        application = app;
    }
}
