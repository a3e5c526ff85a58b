/*
 * Wraps a raw response body and reads integer fields from it as JSON; parse hands back a new
 * instance holding the given body and leaves this one unchanged.
 */
package com.jalvatia.v4.request;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ResponseParser;
import com.zalnera.android.util.StringUtils2;

import org.json.JSONObject;

public class ApiResponse extends ResponseParser {

    private String body;

    public ApiResponse fromBody(String body) {
        ApiResponse result = new ApiResponse();
        result.body = body;
        return result;
    }

    public String getBody() {
        return this.body;
    }

    public int getErrorCode() {
        int result = getIntField("errorCode");
        return result;
    }

    @Override
    public ResponseParser parse(String responseBody) {
        ApiResponse result = fromBody(responseBody);
        return result;
    }


    /**
     * Gives -1 when the body is empty or not a JSON object. Otherwise optInt gives 0 for a missing
     * or non-numeric field, so a body without errorCode yields 0. The body is reparsed on every
     * call.
     */
    public int getIntField(String fieldName) {
        int result = -1;
        if (!StringUtils2.isEmpty(body)) {
            try {
                JSONObject json = new JSONObject(body);
                result = json.optInt(fieldName);
            } catch (Exception e) {
                AppLog.debug("HttpGetString json error " + e);
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return body;
    }
}
