package cipher;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Start-up of the crash-report service with its Crashlytics kit. A plain stand-in: the Builder
 * records the context, kit and debug flag, and init keeps the built reporter; nothing is reported.
 */
public class CrashReporter {

    private static CrashReporter instance;

    private final Context context;
    private final Crashlytics kit;
    private final boolean debug;

    private CrashReporter(Builder builder) {
        this.context = builder.context;
        this.kit = builder.kit;
        this.debug = builder.debug;
    }

    public static CrashReporter init(CrashReporter reporter) {
        instance = reporter;
        return reporter;
    }

    public static class Builder {
        private final Context context;
        private Crashlytics kit;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withKit(Crashlytics kit) {
            this.kit = kit;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CrashReporter build() {
            return new CrashReporter(this);
        }
    }
}
