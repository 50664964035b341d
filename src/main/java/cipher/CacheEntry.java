/*
 * Holds a cached payload, its key, timestamps and headers in public mutable fields.
 */
package cipher;

import java.util.Collections;
import java.util.Map;

public final class CacheEntry {
    public byte[] data;
    public long timestampA;
    public long timestampB;
    public long timestampC;
    public long timestampD;
    public String key;
    /**
     * The default empty map cannot be modified, so callers must assign a new map before adding
     * headers.
     */
    public Map<String, String> headers = Collections.emptyMap();
}
