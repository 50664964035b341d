package cipher;

/**
 * One outcome of a fingerprint read: a recognised finger or one that was read but not recognised.
 */
public class FingerprintAuthResult {

    public enum Result {
        FAILED, AUTHENTICATED
    }

    private final Result result;

    public FingerprintAuthResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
