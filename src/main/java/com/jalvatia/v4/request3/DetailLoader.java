/*
 * Starts a two-step detail lookup for an id. A FeedTopRequest is sent, and its reply is parsed and
 * followed up by DetailResponseHandler, which ends at the DetailCallback.
 */
package com.jalvatia.v4.request3;

import android.content.Context;

import com.zalnera.android.util.Preconditions;
import com.jalvatia.v4.feed.FeedTopRequest;
import com.jalvatia.v4.request.ApiResponse;

public class DetailLoader {
    final Context context;

    public DetailLoader(Context context) {
        this.context = context;
    }

    public void load(String id, DetailCallback callback) {
        try {
            Preconditions.checkNotNull(id);
            Preconditions.checkNotNull(callback);

            new FeedTopRequest(context, id).request(ApiResponse.class, new DetailResponseHandler(this,callback));
        } catch (Exception e) {
            if (callback != null && e != null) {
                callback.onFailure(e);
            }
        }
    }
}
