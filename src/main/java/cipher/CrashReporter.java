package cipher;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Start-up of the crash-report service with its Crashlytics kit. A plain stand-in: the Builder
 * takes the context, kit and debug flag, and init starts nothing; nothing is reported.
 */
public class CrashReporter {

    private CrashReporter() {
    }

    public static void init(CrashReporter reporter) {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder withKit(Crashlytics kit) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public CrashReporter build() {
            return new CrashReporter();
        }
    }
}
