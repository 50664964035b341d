/*
 * Immutable record of one ad load outcome: the parsed response, request details, token, the
 * forwarder relaying its events, an error code with its error, and the load time.
 */
package cipher;

@Keep
public final class AdLoadResult {
    public final AdResponse adResponse;
    public final RequestInfo requestInfo;
    public final String requestToken;
    public final AdEventForwarder eventForwarder;
    public final int errorCode;
    public final AdError error;
    public final long loadTimeMillis;

    /**
     * Error-only result: every reference field is null and loadTimeMillis is 0, so readers must
     * null-check adResponse before use.
     */
    public AdLoadResult(int errorCode) {
        this(null, null, null, null, errorCode, null, 0);
    }

    public AdLoadResult(AdResponse adResponse, RequestInfo requestInfo, String requestToken, AdEventForwarder eventForwarder, int errorCode, AdError error, long loadTimeMillis) {
        this.adResponse = adResponse;
        this.requestInfo = requestInfo;
        this.requestToken = requestToken;
        this.eventForwarder = eventForwarder;
        this.errorCode = errorCode;
        this.error = error;
        this.loadTimeMillis = loadTimeMillis;
    }
}
