/*
 * Holds one ad entry parsed from a server JSON object, keeping nested objects as JSON strings and
 * arrays as string lists. The JSON constructor reads each field by key and fails only when the
 * required adapters array is missing or malformed. Absent optional keys yield null or empty
 * strings. isBanner and isNative compare the stored response_type case-insensitively. The second
 * constructor builds an instance from values that are already parsed.
 */
package cipher;

import android.support.annotation.Nullable;

import com.google.android.gms.ads.internal.zzbv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class AdResponse {
    public final List<String> adapters;
    public final List<String> clickUrls;
    public final String adId;
    public final List<String> impressionUrls;
    public final List<String> manualImpressionUrls;
    public final List<String> fillUrls;
    public final List<String> videoStartUrls;
    public final List<String> videoCompleteUrls;
    public final String adJson;
    public final String allocationId;
    public final String data;
    public final String className;
    @Nullable public final String htmlTemplate;
    @Nullable public final String adBaseUrl;
    public final String assets;
    @Nullable public final List<String> templateIds;
    public final String adLoaderOptions;

    /**
     * Read only through isBanner and isNative; null makes both return false.
     */
    @Nullable
    private String responseType;

    public AdResponse(JSONObject serverResponse) throws JSONException {
        // optString without a fallback gives an empty string, not null, when id is missing.
        this.adId = serverResponse.optString("id");

        // getJSONArray throws JSONException if adapters is absent or not an array, which aborts
        // construction; for example {"adapters":["a","b"]} yields the unmodifiable list [a, b].
        JSONArray adapterArray = serverResponse.getJSONArray("adapters");
        ArrayList<String> adapters = new ArrayList<String>(adapterArray.length());
        for (int i = 0; i < adapterArray.length(); i++) {
            adapters.add(adapterArray.getString(i));
        }
        this.adapters = Collections.unmodifiableList(adapters);
        // Passing null as the fallback makes a missing key yield null rather than an empty string.
        this.allocationId = serverResponse.optString("allocation_id", null);
        this.clickUrls = zzbv.zzeu().parseStringList(serverResponse, "clickurl");
        this.impressionUrls = zzbv.zzeu().parseStringList(serverResponse, "imp_urls");
        this.fillUrls = zzbv.zzeu().parseStringList(serverResponse, "fill_urls");
        this.videoStartUrls = zzbv.zzeu().parseStringList(serverResponse, "video_start_urls");
        this.videoCompleteUrls = zzbv.zzeu().parseStringList(serverResponse, "video_complete_urls");
        JSONObject adJson = serverResponse.optJSONObject("ad");
        // Manual impression URLs live inside the nested ad object, so they are null, not empty,
        // when that object is missing.
        this.manualImpressionUrls = adJson != null ? zzbv.zzeu().parseStringList(adJson, "manual_impression_urls") : null;
        this.adJson = adJson != null ? adJson.toString() : null;
        JSONObject data = serverResponse.optJSONObject("data");
        this.data = data != null ? data.toString() : null;
        // With data present but no class_name this is an empty string; with no data object it is
        // null.
        this.className = data != null ? data.optString("class_name") : null;

        this.htmlTemplate = serverResponse.optString("html_template", null);
        this.adBaseUrl = serverResponse.optString("ad_base_url", null);
        JSONObject assets = serverResponse.optJSONObject("assets");
        this.assets = assets != null ? assets.toString() : null;
        this.templateIds = zzbv.zzeu().parseStringList(serverResponse, "template_ids");
        JSONObject adLoaderOptions = serverResponse.optJSONObject("ad_loader_options");
        this.adLoaderOptions = adLoaderOptions != null ? adLoaderOptions.toString() : null;
        this.responseType = serverResponse.optString("response_type", null);
    }

    /**
     * Calling equalsIgnoreCase on the constant is null-safe: a missing response_type gives false,
     * and "BANNER" gives true.
     */
    public final boolean isBanner() {
        return "banner".equalsIgnoreCase(responseType);
    }

    public final boolean isNative() {
        return "native".equalsIgnoreCase(responseType);
    }

    public AdResponse(String adJson, String adId, List<String> adapters, String allocationId, String dataClassName, List<String> clickUrls, List<String> impressionUrls, List<String> manualImpressionUrls, String data, String className, List<String> videoStartUrls, List<String> videoCompleteUrls, String htmlTemplate, String adBaseUrl, String assets, List<String> templateIds, String adLoaderOptions, List<String> fillUrls, String responseType) {
        this.adJson = adJson;
        this.adId = null;
        // Unlike the JSON constructor, the list is stored as passed, without an unmodifiable
        // wrapper.
        this.adapters = adapters;
        this.allocationId = null;
        this.className = null;
        this.clickUrls = clickUrls;
        this.impressionUrls = impressionUrls;
        this.manualImpressionUrls = manualImpressionUrls;
        this.data = data;
        this.videoStartUrls = videoStartUrls;
        this.videoCompleteUrls = videoCompleteUrls;
        this.htmlTemplate = null;
        this.adBaseUrl = null;
        this.assets = null;
        this.templateIds = null;
        this.adLoaderOptions = null;
        this.fillUrls = fillUrls;
        this.responseType = null;
    }
}
