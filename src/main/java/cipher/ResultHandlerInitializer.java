/*
 * Initializer that registers only LogHandlers.RESULT_HANDLER for /result, through zzb rather than
 * the zza used by LogHandlerInitializer.
 */
package cipher;

import com.google.android.gms.ads.internal.js.zza;

final class ResultHandlerInitializer implements Initializer<zza> {
    ResultHandlerInitializer() {}

    @Override
    public final void initialize(zza jsEngine) {
        jsEngine.zzb("/result", LogHandlers.RESULT_HANDLER);
    }
}
