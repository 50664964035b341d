/*
 * LocationProvider that never looks anything up: it returns an already completed future holding
 * null, so callers waiting on it continue at once and must treat null as no location.
 */
package cipher;

import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.support.annotation.Keep;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

@Keep
public final class NullLocationProvider implements LocationProvider {
    @Override
    public final ListenableFuture<Location> fetchLocation(ApplicationInfo applicationInfo) {
        return Futures.immediateFuture(null);
    }
}
