/*
 * Turns a response into a FeedData through FeedData.fromJson. Whatever fromJson yields becomes the
 * payload, and parse returns this object.
 */
package com.jalvatia.v4.result;

import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.feedpage.FeedData;

public class TextCountResult extends ResponseParser {
    private FeedData payload;

    public FeedData getPayload() {
        return payload;
    }

    @Override
    public ResponseParser parse(String response) {
        return setPayload(response);
    }

    public TextCountResult setPayload(String response) {
        payload = FeedData.fromJson(response);
        return this;
    }
}
