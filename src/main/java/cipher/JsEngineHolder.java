/*
 * Lazily creates one JsEngineWrapper per holder from the ENGINE_URL config value and returns that
 * same instance on every later call.
 */
package cipher;

import android.content.Context;

import com.google.android.gms.ads.internal.zzbv;
import com.google.android.gms.internal.zzajk;

@Keep
public final class JsEngineHolder {
    private final Object mLock = new Object();
    private JsEngineWrapper engine;

    public final JsEngineWrapper getOrCreateEngine(Context context, zzajk info) {
        synchronized (mLock) {
            // The check and the creation share the lock, so concurrent first calls build only one
            // engine; later calls ignore their context and info arguments.
            if (engine == null) {
                // Prefers the application context so the long-lived engine does not keep a
                // shorter-lived context, and falls back to the given one when that is null.
                Context ctx = context.getApplicationContext();
                if (ctx == null) {
                    ctx = context;
                }
                engine = new JsEngineWrapper(ctx, info, zzbv.zzen().get(ConfigKeys.ENGINE_URL));
            }
            return engine;
        }
    }
}
