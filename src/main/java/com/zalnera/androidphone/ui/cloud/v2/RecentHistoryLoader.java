/*
 * Starts a request for the recent-history records of the user stored in UserPrefs;
 * CloudListCallback gets the listener, the request itself and the context, and handles the
 * RecordListResponse.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.history2.HistoryType;
import com.jalvatia.v4.history2.SyncFetchRequest;
import com.jalvatia.v4.cloud.RecordListResponse;

public class RecentHistoryLoader {
    public static void loadRecentHistory(final Context context, CloudDataListener listener) {
        SyncFetchRequest historyRequest = new SyncFetchRequest(context, HistoryType.RECENT, UserPrefs.getUsername(context));
        CloudListCallback callback = new CloudListCallback(listener, historyRequest, context);
        historyRequest.request(RecordListResponse.class, callback);
    }
}
