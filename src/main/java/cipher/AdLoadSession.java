/*
 * Contract for a cancellable ad load that builds results from parsed responses and lists them.
 */
package cipher;

import java.util.List;

public interface AdLoadSession {
    void cancel();

    AdLoadResult createResponse(List<AdResponse> ads);

    List<AdLoadResult> getAdResponses();
}
