/*
 * Parses a share reply with "message", "errorCode" and a "result" object into a ShareResponse
 * holding a ShareInfo. parse and parseJson produce the JSONObject, and fromJson fills the top
 * level through ShareResponseBuilder. parseResult maps the snake_case keys of "result" onto
 * ShareInfoBuilder.
 */
package com.jalvatia.v4.cloud;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareResponse extends ResponseParser {

	int errorCode;
	ShareInfo result;
	String message;

	/**
	 * A null json gives null. A missing "message" becomes "" and a missing "errorCode" becomes 0.
	 */
	public static ShareResponse fromJson(JSONObject json) {
		return json == null ? null : new ShareResponseBuilder()
				.setMessage(json.optString("message"))
				.setErrorCode(json.optInt("errorCode"))
				.setResult(parseResult(json)).build();

	}

	private static ShareInfo parseResult(JSONObject json) {
		if (json == null)
			return null;
		// A missing or non-object "result" leaves the ShareInfo null, while the message and error
		// code are still set.
		JSONObject obj = json.optJSONObject("result");
		if (obj == null)
			return null;
        return new ShareInfoBuilder()
                .setName(obj.optString("name"))
                .setId(obj.optLong("id"))
                .setType(obj.optInt("type"))
                .setPassword(obj.optString("password"))
                .setUid(obj.optInt("uid"))
                .setPrivate(obj.optBoolean("is_private"))
                .setSid(obj.optInt("sid"))
                .setCreateTime(obj.optString("create_time"))
                .setCode(obj.optString("code"))
                .setMaxViewTimes(obj.optInt("max_view_times"))
                .setAddTimes(obj.optInt("add_times"))
                .setMetaidList(obj.optString("metaidList"))
                .setExpiredTime(obj.optString("expired_time")).build();
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Returns a new response instead of filling this one. Text that is not a JSON object is logged
	 * and yields null.
	 */
	public ShareResponse parseJson(String content) {
		JSONObject json = null;
		try {
			json = new JSONObject(content);
			return fromJson(json);
		} catch (JSONException e) {
			AppLog.error(e.toString());
			return null;
		}
	}

	@Override
	public ResponseParser parse(String data) {
		return parseJson(data);
	}

	public ShareInfo getResult() {
		return result;
	}



}
