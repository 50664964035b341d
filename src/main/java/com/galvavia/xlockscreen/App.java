package com.galvavia.xlockscreen;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;

import cipher.CrashReporter;
import cipher.MessageLoopDrainer;
import cipher.SdkInitializer;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public App() {
        // Set in the constructor so getInstance() returns this object even before onCreate runs;
        // it is null only until the Application is constructed.
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        // Scheduled before super.onCreate(), ahead of every SDK initialization below.
        MessageLoopDrainer.schedule();
        super.onCreate();
        SdkInitializer.init(this);
        AppEventsLogger.activateApp(this);
        Crashlytics k = new Crashlytics();
        CrashReporter.init(new CrashReporter.Builder(getApplicationContext())
                .withKit(k)
                .setDebug(true)
                .build());
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);

    }
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Must run in attachBaseContext, after super, so classes from secondary dex files can load
        // before onCreate uses them.
        MultiDex.install(this);
    }
}
