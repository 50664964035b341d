/*
 * Supplies a location for a given application asynchronously, as a ListenableFuture that may
 * complete later.
 */
package cipher;

import android.content.pm.ApplicationInfo;
import android.location.Location;

import com.google.common.util.concurrent.ListenableFuture;

public interface LocationProvider {
    ListenableFuture<Location> fetchLocation(ApplicationInfo applicationInfo);
}
