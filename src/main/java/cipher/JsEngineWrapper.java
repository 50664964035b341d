/*
 * Builds a zzl engine from the context, info and engine URL, hands it the two shared static
 * initializers, and exposes it through getJsEngine.
 */
package cipher;

import android.content.Context;

import com.google.android.gms.ads.internal.js.zza;
import com.google.android.gms.ads.internal.js.zzl;
import com.google.android.gms.internal.zzajk;

@Keep
public final class JsEngineWrapper {
    private final zzl jsEngine;
    /**
     * Static, so every wrapper passes the same initializer instances; this one registers /log and
     * /result through zza, the other registers /result through zzb.
     */
    private static Initializer<zza> defaultInit = new LogHandlerInitializer();
    private static Initializer<zza> resultInit = new ResultHandlerInitializer();

    public JsEngineWrapper(Context context, zzajk info, String engineUrl) {
        jsEngine = new zzl(context, info, engineUrl, defaultInit, resultInit);
    }

    public final zzl getJsEngine() {
        return jsEngine;
    }
}
