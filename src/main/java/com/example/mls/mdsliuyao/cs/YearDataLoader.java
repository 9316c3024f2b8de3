/*
 * Builds the request addresses and JSON bodies for the two-year fortune. Each URL is baseUrl plus
 * a fixed path, so baseUrl must end with a slash, and the tests repoint it at a local server. The
 * body builders return null when building the JSON throws.
 */
package com.example.mls.mdsliuyao.cs;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Addresses and request bodies of the two-year fortune on the app's server.
 */
public class YearDataLoader {

    /** The server's base address: this machine unless a run or a test points it elsewhere. */
    public static String baseUrl = "http://localhost:8099/";

    public static String getOldUrl() {
        return baseUrl + "liuyear/old";
    }

    /** The body naming a saved record, or null when it can't be built. */
    public static String getOldParams(long recordId) {
        // For recordId 7 this gives {"record_id":7}, the exact body the test expects to be posted
        // to liuyear/old.
        try {
            return new JSONObject().put("record_id", recordId).toString();
        } catch (JSONException e) {
            Log.v("test", "getOldParams " + e);
            return null;
        }
    }

    public static String getGmUrl() {
        return baseUrl + "liuyear/gm";
    }

    public static String getGmParams(String gmData, String gmParam) {
        try {
            return new JSONObject().put("gm_data", gmData).put("gm_param", gmParam).toString();
        } catch (JSONException e) {
            Log.v("test", "getGmParams " + e);
            return null;
        }
    }

    /**
     * Index 1 gives baseUrl plus liuyear/sample/1, which the screen fetches by GET with no body.
     */
    public static String getSamplePath(int index) {
        return baseUrl + "liuyear/sample/" + index;
    }
}
