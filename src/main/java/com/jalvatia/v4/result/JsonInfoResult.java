/*
 * Follows the same parse path as JsonFeedResult, except the payload is held and returned as
 * ResponseData while being built as a FeedData.
 */
package com.jalvatia.v4.result;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonInfoResult extends ResponseParser {

    private ResponseData payload;

    @Override
    public ResponseParser parse(String response) {
        return parseJson(response);
    }

    public ResponseData getPayload() {
        return payload;
    }

    public JsonInfoResult parseJson(String response) {
        try {
            JSONObject json = new JSONObject(response);
            payload = new com.jalvatia.v4.feedpage.FeedData(json);
        } catch (JSONException e) {
            AppLog.debug(e.toString());
            // On bad JSON the error is logged, null is returned, and the earlier payload is left
            // in place.
            return null;
        }
        return this;
    }
}
