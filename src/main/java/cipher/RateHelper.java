package cipher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in "pre_lock" whether the user has gone to rate the app. The name tells apart what
 * was rated; "" stands for this app.
 */
public class RateHelper {
    private final SharedPreferences prefs;
    private final String key;

    public RateHelper(Activity activity, String name) {
        this.prefs = activity.getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        this.key = "rated" + name;
    }

    public boolean isRated() {
        return prefs.getBoolean(key, false);
    }

    public void markRated() {
        prefs.edit().putBoolean(key, true).apply();
    }
}
