/*
 * Wraps a parsed JSON response and reads its paging tokens from it.
 */
package com.jalvatia.v4.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {
    public JSONObject json;

    public ResponseData() {
    }

    public ResponseData(JSONObject json) {
        this.json = json;
    }

    public static ResponseData fromJson(String text) {
        try {
            // Malformed text makes fromJson return null instead of throwing, so callers must check
            // for null.
            return new ResponseData(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getNextPageToken() {
        // A missing key gives null, as a null json does; for example, {"cursor":"abc"} gives
        // getCursor "abc" and getNextToken null.
        return json == null ? null : json.optString("nextPageToken", null);
    }

    public String getNextToken() {
        return json == null ? null : json.optString("nextToken", null);
    }

    public String getCursor() {
        return json == null ? null : json.optString("cursor", null);
    }
}
