/*
 * One-shot receiver of a load outcome code, optionally with an AdError, from AdEventForwarder.
 */
package cipher;

public interface LoadCallback {
    void onLoadResult(int result);
    void onResponse(int result, AdError error);
}
