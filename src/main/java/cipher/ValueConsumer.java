package cipher;

/**
 * Receives one value from FingerprintAuth: a result or an error.
 */
public interface ValueConsumer<T> {
    void accept(T value) throws Exception;
}
