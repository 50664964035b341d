/*
 * Refreshes the ad configuration stored on the device whenever a broadcast arrives while the
 * network is connected. It fetches a JSON file named after the app's package from
 * UrlConstants.REMOTE_URL and copies the flags, counts and AD_1..AD_8 strings from its "main"
 * object into the "pre_lock" preferences through DeviceUtils. It then collects the "network" names
 * of the "inter_ad", "native_ad" and "main_ad" arrays and saves them as three lists. The request
 * is asynchronous, so the saves happen in the callback after onReceive has returned. Failed
 * requests and array-shaped responses change nothing, so the last stored configuration stays in
 * use.
 */
package com.galvavia.xlockscreen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cipher.DeviceUtils;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import cipher.UrlConstants;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // While offline, nothing is requested and the stored values are left as they are.
        if (DeviceUtils.isNetworkConnected(context)) {
            final SharedPreferences prefs = context.getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
            final DeviceUtils deviceUtils = new DeviceUtils();
            // For a package named "a.b" the address is REMOTE_URL followed by "a.b/config.json".
            String url = UrlConstants.REMOTE_URL + context.getPackageName() + "/config.json";
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    ArrayList<String> interads = new ArrayList<>();
                    ArrayList<String> onscreenads = new ArrayList<>();
                    ArrayList<String> onmainads = new ArrayList<>();
                    try {
                        // Every field of "main" is read before any is saved, so a missing or
                        // wrongly typed key throws JSONException and none of them is written.
                        JSONObject jsonObject = response.getJSONObject("main");
                        boolean interOn = jsonObject.getBoolean("inter");
                        boolean nativeOn = jsonObject.getBoolean("native");
                        boolean deviceAdmin = jsonObject.getBoolean("device_admin");
                        boolean backFill = jsonObject.getBoolean("back_fill");
                        int rateUs = jsonObject.getInt("rate_us");
                        int interCount = jsonObject.getInt("inter_count");
                        int nativeCount = jsonObject.getInt("native_count");
                        final int adNum = jsonObject.getInt("ad_num");
                        int screenNum = jsonObject.getInt("screen_num");
                        String ad_1 = jsonObject.getString("AD_1");
                        String ad_2 = jsonObject.getString("AD_2");
                        String ad_3 = jsonObject.getString("AD_3");
                        String ad_4 = jsonObject.getString("AD_4");
                        String ad_5 = jsonObject.getString("AD_5");
                        String ad_6 = jsonObject.getString("AD_6");
                        String ad_7 = jsonObject.getString("AD_7");
                        String ad_8= jsonObject.getString("AD_8");
                        // The stored keys differ from the JSON names: for example, "inter_count"
                        // becomes "intercount" and "screen_num" becomes "SCREEN_NUM". Readers of
                        // these preferences must use the stored names.
                        deviceUtils.saveInt(interCount, "intercount", prefs);
                        deviceUtils.saveInt(nativeCount, "nativecount", prefs);
                        deviceUtils.saveInt(adNum, "adnum", prefs);
                        deviceUtils.saveBoolean(interOn, "INTERON", prefs);
                        deviceUtils.saveBoolean(nativeOn, "NATIVEON", prefs);
                        deviceUtils.saveBoolean(deviceAdmin, "deviceadmin", prefs);
                        deviceUtils.saveBoolean(backFill, "backfill", prefs);
                        deviceUtils.saveInt(rateUs, "rateus", prefs);
                        deviceUtils.saveInt(screenNum, "SCREEN_NUM", prefs);
                        deviceUtils.saveString(ad_1, "AD_1", prefs);
                        deviceUtils.saveString(ad_2, "AD_2", prefs);
                        deviceUtils.saveString(ad_3, "AD_3", prefs);
                        deviceUtils.saveString(ad_4, "AD_4", prefs);
                        deviceUtils.saveString(ad_5, "AD_5", prefs);
                        deviceUtils.saveString(ad_6, "AD_6", prefs);
                        deviceUtils.saveString(ad_7, "AD_7", prefs);
                        deviceUtils.saveString(ad_8, "AD_8", prefs);
                        Log.d("NOVA", "onSuccess: AD_1");
                        Log.d("NOVA", "onSuccess: AD_2");
                        // getJSONArray throws JSONException when the key is absent or not an array,
                        // like the required fields above, so no list is saved then.
                        JSONArray interarray = response.getJSONArray("inter_ad");
                        JSONArray nativearray = response.getJSONArray("native_ad");
                        JSONArray mainarray = response.getJSONArray("main_ad");
                        for (int i = 0; i < interarray.length(); i++) {
                            // optString returns "" when an entry has no "network", so each list
                            // keeps one item per array element in the same order. getJSONObject
                            // throws if an element is not an object.
                            interads.add(i, interarray.getJSONObject(i).optString("network"));
                        }
                        for (int i = 0; i < nativearray.length(); i++) {
                            onscreenads.add(i, nativearray.getJSONObject(i).optString("network"));
                        }

                        for (int i = 0; i < mainarray.length(); i++) {
                            onmainads.add(i, mainarray.getJSONObject(i).optString("network"));
                        }
                        // The lists are saved only after all three arrays have been parsed, so a
                        // failure in any array leaves all three lists as they were.
                        deviceUtils.saveList(context, "INTERADS", interads);
                        deviceUtils.saveList(context, "ONSCREEN", onscreenads);
                        deviceUtils.saveList(context, "ONMAIN", onmainads);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The empty failure callbacks leave the preferences untouched, so the previous
                // configuration stays active.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {

                }

                public void onFailure(int statusCode, Header[] headers, String responseString) {

                }

                // A response whose top level is an array is ignored.
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                }
            });
        }


    }
}
