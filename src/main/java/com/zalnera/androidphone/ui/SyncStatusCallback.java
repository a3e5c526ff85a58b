/*
 * Reads the integer "data" from a sync response body, sets hasNewMessage when it is positive and
 * sends message 39318 to the fragment's handler.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.request.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

class SyncStatusCallback extends ParsedCallback<ApiResponse> {

		final UserCenterFragment home;

		SyncStatusCallback(UserCenterFragment home) {
			super();
			this.home = home;
		}

		@Override
		public void onSuccess(ApiResponse result) {
			try {
				JSONObject obj = new JSONObject(result.getBody());
				// optInt gives 0 when data is missing or not a number, so such a reply counts as
				// no new message.
				int sync = obj.optInt("data"); // sync == 0: no new message
				home.hasNewMessage = sync > 0;
				home.handler.sendEmptyMessage(39318);
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// isSyncing becomes true after any success reply, even when the body fails to
				// parse; onFailure sets it to false.
				home.isSyncing = true;
			}
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			home.isSyncing = false;
		}

	}
