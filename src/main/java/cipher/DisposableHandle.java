package cipher;

/**
 * Stops what a subscription started, e.g. a running fingerprint read.
 */
public interface DisposableHandle {
    void dispose();
}
