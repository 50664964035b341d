/*
 * Initializer that registers LogHandlers' log and result handlers on a zza client under /log and
 * /result, in that order; JsEngineWrapper passes it as its first initializer.
 */
package cipher;

import com.google.android.gms.ads.internal.js.zza;

final class LogHandlerInitializer implements Initializer<zza> {
    LogHandlerInitializer() {}

    @Override
    public final void initialize(zza anyCallClient) {
        anyCallClient.zza("/log", LogHandlers.LOG_HANDLER);
        anyCallClient.zza("/result", LogHandlers.RESULT_HANDLER);
    }
}
