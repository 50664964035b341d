package cipher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small key/value cache whose entries expire after a given number of seconds. Entries are kept
 * in a preferences file, so they last across restarts.
 */
public class DataCache {

    private static final String EXPIRY_SUFFIX = ".expiry";

    private final SharedPreferences store;

    private DataCache(Context context) {
        store = context.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    }

    public static DataCache get(Context context) {
        return new DataCache(context);
    }

    public void put(String key, String value, int seconds) {
        store.edit()
                .putString(key, value)
                .putLong(key + EXPIRY_SUFFIX, System.currentTimeMillis() + seconds * 1000L)
                .apply();
    }

    /**
     * The stored value, or null when there is none or it has expired (an expired entry is removed).
     */
    public String getAsString(String key) {
        String value = store.getString(key, null);
        if (value != null && System.currentTimeMillis() >= store.getLong(key + EXPIRY_SUFFIX, 0)) {
            remove(key);
            return null;
        }
        return value;
    }

    public void remove(String key) {
        store.edit().remove(key).remove(key + EXPIRY_SUFFIX).apply();
    }
}
