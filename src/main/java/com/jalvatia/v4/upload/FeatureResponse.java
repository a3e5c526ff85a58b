/*
 * Reads a reply whose integer "data" field packs four feature bits, and exposes each bit as a
 * boolean.
 */
package com.jalvatia.v4.upload;

import com.zalnera.android.util.ResponseParser;
import com.zalnera.android.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureResponse extends BaseResponse{
	private int errCode;
	private int dataFlags;
	
	/**
	 * A missing "data" or "err" key reads as 0, which makes all four features false.
	 */
	private static FeatureResponse parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		
		FeatureResponse resp = new FeatureResponse();
		resp.dataFlags = json.optInt("data");
		resp.errCode = json.optInt("err");
		
		return resp;
	}

	@Override
	public BaseResponse parseResponse(String resp) {
		try {
			JSONObject json = new JSONObject(resp);
			return parse(json);
		} catch (JSONException e) {
			AppLog.debug(e.toString());
			return null;
		}
	}

	/**
	 * True only when the low four bits are all set; for example, data 15 (binary 1111) gives true,
	 * while 7 gives false because bit 3 is clear. The non-short-circuit & evaluates all four
	 * checks.
	 */
	public boolean isAllSet() {
		return hasFeatureA() & hasFeatureB() & hasFeatureC() & hasFeatureD();
	}

	@Override
	public ResponseParser parse(String str) {
		return parseResponse(str);
	}
	
	// each feature is one bit of the "data" value, A being bit 3 down to D being bit 0
	public boolean hasFeatureA() {
		// For example, data 9 is binary 1001, so A and D are true while B and C are false.
		return ((dataFlags >> 3) & 0x1) == 1;
	}

	public boolean hasFeatureB() {
		return ((dataFlags >> 2) & 0x1) == 1;
	}

	public boolean hasFeatureC() {
		return ((dataFlags >> 1) & 0x1) == 1;
	}

	public boolean hasFeatureD() {
		return (dataFlags & 0x1) == 1;
	}
}
