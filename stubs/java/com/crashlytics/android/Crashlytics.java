// Stands in for com.crashlytics.android.Crashlytics (the crash-report kit): a plain stand-in of
// the crash-report service, no real SDK behaviour. It reports nothing; cipher.CrashReporter holds
// it as its kit.
package com.crashlytics.android;

public class Crashlytics {
}
