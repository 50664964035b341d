/*
 * Wraps the "EnvSharedPref" preferences file, opened in multi-process mode, with typed reads that
 * take defaults and a single int write. The write uses commit, so putInt blocks until the value is
 * saved.
 */
package cipher;

import android.content.Context;
import android.content.SharedPreferences;

public class EnvPreferences {
    private SharedPreferences prefs;
    private String prefsName = "EnvSharedPref";

    public EnvPreferences(Context context) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }
}
