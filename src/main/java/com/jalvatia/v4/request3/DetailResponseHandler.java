/*
 * Handles the first reply of a detail lookup. It reads an error code, collects the listed ids and
 * sends a FeedInfoRequest for them, whose TextCountResult ItemResponseHandler passes on. It keeps
 * the loader for its Context, and the callback field is read by the nested handler so both steps
 * report to the same caller.
 */
package com.jalvatia.v4.request3;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.result.TextCountResult;
import com.jalvatia.v4.feed.FeedInfoRequest;
import com.jalvatia.v4.request.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DetailResponseHandler extends ParsedCallback<ApiResponse> {
    final DetailLoader loader;
    final DetailCallback callback;

    DetailResponseHandler(DetailLoader loader, DetailCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        try {
            JSONObject json = new JSONObject(response.getBody());
            // optInt yields 0 when err is absent, so a body without err counts as success; any
            // non-zero code fails with the msg text.
            int err = json.optInt("err");

            if (err != 0) {
                callback.onFailure(new Exception(json.optString("msg")));
                return;
            }

            JSONArray array = json.optJSONArray("data");

            // A missing or empty data array ends the lookup with onSuccess(null) and no second
            // request.
            if (array != null && array.length() > 0) {
                String[] strings = new String[array.length()];

                for (int i = 0; i < array.length(); i++) {
                    // Each entry is read as a long and turned back into text, e.g. [12, 7] gives
                    // {"12", "7"}; a non-numeric entry throws a JSONException, caught below.
                    strings[i] = String.valueOf(array.getLong(i));
                }

                new FeedInfoRequest(loader.context, strings).request(TextCountResult.class,new ItemResponseHandler(this));
            }
            else {
                callback.onSuccess(null);
            }
        } catch (JSONException e) {
            // Routing through this handler's own onFailure makes both super.onFailure and the
            // callback run.
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        callback.onFailure(e);
    }
}
