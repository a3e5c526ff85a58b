/*
 * Parses a response body as a JSON object and wraps it in a FeedData, which getPayload then
 * returns. parse delegates to parseJson.
 */
package com.jalvatia.v4.result;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.feedpage.FeedData;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFeedResult extends ResponseParser {

	private FeedData payload;

	/**
	 * @return the payload
	 */

	public FeedData getPayload() {
		return payload;
	}

	public JsonFeedResult parseJson(String response) {
		try {
			JSONObject json = new JSONObject(response);
			payload = new FeedData(json);
		} catch (JSONException e) {
			AppLog.debug(e.toString());
			// A null return marks the failure, and the payload keeps whatever value it held
			// before.
			return null;
		}
		return this;
	}

	@Override
	public ResponseParser parse(String response) {
		return parseJson(response);
	}
}
