/*
 * Builds the payload with FeedData.fromJson but holds and returns it as ResponseData; parse
 * returns this object whatever fromJson yields.
 */
package com.jalvatia.v4.result;

import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.model.ResponseData;

public class TextMessageResult extends ResponseParser {

	private ResponseData payload;

	/**
	 * @return the payload
	 */

	public ResponseData getPayload() {
		return payload;
	}

	@Override
	public ResponseParser parse(String response) {
		return setPayload(response);
	}

	public TextMessageResult setPayload(String response) {
		payload = com.jalvatia.v4.feedpage.FeedData.fromJson(response);
		return this;
	}
}
