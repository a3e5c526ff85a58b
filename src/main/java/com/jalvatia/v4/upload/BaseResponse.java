/*
 * Entry point for parsing a server reply. It reads the integer "err" field and hands the whole
 * string to FeatureResponse when it is 1, or to UploadResponse when it is 0.
 */
package com.jalvatia.v4.upload;

import com.zalnera.android.util.ResponseParser;
import com.zalnera.android.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse extends ResponseParser {
	public BaseResponse parseResponse(String resp) {
		try {
			JSONObject json = new JSONObject(resp);
			// optInt gives 0 when "err" is missing or not numeric, so such replies take the upload
			// path.
			int errCode = json.optInt("err");
			
			if (errCode == 1) {
				return new FeatureResponse().parseResponse(resp);
			}
			
			if (errCode == 0) {
				return new UploadResponse().parseJson(resp);
			}
		} catch (JSONException e) {
			AppLog.debug(e.toString());
		}
		// Reached for any other err value, or for text that is not a JSON object.
		return null;
		
	}
	@Override
	public ResponseParser parse(String str) {
		return parseResponse(str);
	}

}
