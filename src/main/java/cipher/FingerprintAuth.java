package cipher;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

/**
 * Fingerprint reading over FingerprintManager. authenticate(...).subscribe(...) starts a read that
 * reports every FAILED read and the AUTHENTICATED one to the result consumer, and an error of the
 * sensor (or of the consumer) to the error consumer; the read ends on AUTHENTICATED, on an error or
 * when the returned handle is disposed.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuth {

    private final FingerprintManager manager;

    private FingerprintAuth(Context context) {
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * True when the device has a sensor and at least one enrolled finger.
     */
    public static boolean isAvailable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
    }

    public static FingerprintAuth authenticate(Context context) {
        return new FingerprintAuth(context);
    }

    public Disposable subscribe(final Consumer<FingerprintAuthResult> onResult,
                                final Consumer<Throwable> onError) {
        final CancellationSignal signal = new CancellationSignal();
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                deliver(new FingerprintAuthResult(FingerprintAuthResult.Result.AUTHENTICATED));
                signal.cancel();
            }

            @Override
            public void onAuthenticationFailed() {
                deliver(new FingerprintAuthResult(FingerprintAuthResult.Result.FAILED));
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                fail(new IllegalStateException("Fingerprint error " + errorCode + ": " + errString));
            }

            private void deliver(FingerprintAuthResult result) {
                try {
                    onResult.accept(result);
                } catch (Exception e) {
                    signal.cancel();
                    fail(e);
                }
            }

            private void fail(Throwable error) {
                try {
                    onError.accept(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        return Disposables.fromRunnable(new Runnable() {
            @Override
            public void run() {
                signal.cancel();
            }
        });
    }
}
