package com.jalvatia.v4.result;

import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.model.ResponseData;

public class TextCountResult extends ResponseParser {
    private ResponseData payload;

    public ResponseData getPayload() {
        return payload;
    }

    @Override
    public ResponseParser parse(String response) {
        return setPayload(response);
    }

    public TextCountResult setPayload(String response) {
        payload = ResponseData.fromJson(response);
        return this;
    }
}
