package crypto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;

/**
 * Callbacks of a ConfigClient request, all run on the main looper. A body starting with "{" or
 * "[" is parsed as a JSON object or array; any other body is passed as text. Override the ones
 * needed; the others do nothing.
 */
public class ConfigResponseHandler {

    public void onSuccess(int statusCode, ResponseHeader[] headers, JSONObject response) {
    }

    public void onSuccess(int statusCode, ResponseHeader[] headers, JSONArray response) {
    }

    public void onSuccess(int statusCode, ResponseHeader[] headers, String responseString) {
    }

    /**
     * No response at all (statusCode 0, headers null, errorResponse null), a body that is not
     * valid JSON, or an error status with a JSON object body.
     */
    public void onFailure(int statusCode, ResponseHeader[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    public void onFailure(int statusCode, ResponseHeader[] headers, Throwable throwable, JSONArray errorResponse) {
    }

    /**
     * An error status with a text body; by default passed on to the 3-argument form.
     */
    public void onFailure(int statusCode, ResponseHeader[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, responseString);
    }

    public void onFailure(int statusCode, ResponseHeader[] headers, String responseString) {
    }

    /**
     * Called by ConfigClient on the main looper with what the request gave: the status and body,
     * or the error when there was no response.
     */
    void deliver(int statusCode, ResponseHeader[] headers, String body, Throwable error) {
        if (error != null) {
            onFailure(statusCode, headers, error, (JSONObject) null);
            return;
        }
        boolean success = statusCode >= 200 && statusCode < 300;
        Object result = body;
        String text = body.trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                result = new JSONTokener(text).nextValue();
            } catch (JSONException e) {
                onFailure(statusCode, headers, e, (JSONObject) null);
                return;
            }
        }
        Throwable statusError = new IOException("HTTP " + statusCode);
        if (result instanceof JSONObject) {
            if (success) {
                onSuccess(statusCode, headers, (JSONObject) result);
            } else {
                onFailure(statusCode, headers, statusError, (JSONObject) result);
            }
        } else if (result instanceof JSONArray) {
            if (success) {
                onSuccess(statusCode, headers, (JSONArray) result);
            } else {
                onFailure(statusCode, headers, statusError, (JSONArray) result);
            }
        } else if (success) {
            onSuccess(statusCode, headers, body);
        } else {
            onFailure(statusCode, headers, body, statusError);
        }
    }
}
