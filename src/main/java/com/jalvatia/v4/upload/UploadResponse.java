/*
 * Parses an upload reply into nested objects. The top level gives the err code, and its "data"
 * object gives status, upload_url and a "ranges" array whose elements each give start, end and
 * bid. Each level is built through its builder. A missing "data" object or "ranges" array becomes
 * null rather than an empty value.
 */
package com.jalvatia.v4.upload;

import com.zalnera.android.util.ResponseParser;
import com.zalnera.android.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadResponse extends BaseResponse{

	UploadData data;
	int errCode;
	
	/**
	 * Does not look at err, so a reply with err 1 parsed here still yields an UploadResponse with
	 * whatever data it holds.
	 */
	public static UploadResponse parse (JSONObject json) {
		if (json == null) {
			return null;
		}
		int errCode = json.optInt("err");
		UploadData data = parseData(json);
		return new UploadResponseBuilder().setErrCode(errCode).setData(data).build();
	}
	
	private static UploadData parseData(JSONObject json) {
		if (json == null) {
			return null;
		}
		JSONObject dataJson = json.optJSONObject("data");
		if (dataJson == null) {
			return null;
		}
		int status = dataJson.optInt("status");
		String uploadUrl = dataJson.optString("upload_url");
		List<UploadRange> ranges = parseRanges(dataJson);
		return new UploadDataBuilder().setStatus(status).setUploadUrl(uploadUrl).setRanges(ranges).build();
	}
	
	private static List<UploadRange> parseRanges(JSONObject json) {
		JSONArray array = json.optJSONArray("ranges");
		if (array == null) {
			return null;
		}
		int length = array.length();
		List<UploadRange> ranges = new ArrayList<UploadRange>();
		for (int i=0; i<length; i++) {
			// A non-object element adds a null entry, so the list length equals the array length
			// and callers must null-check entries.
			ranges.add(parseRange(array.optJSONObject(i)));
		}
		return ranges;
	}
	
	private static UploadRange parseRange(JSONObject json) {
		if (json == null) {
			return null;
		}
		int start = json.optInt("start");
		int end = json.optInt("end");
		String bid = json.optString("bid");
		return new UploadRangeBuilder().setStart(start).setEnd(end).setBid(bid).build();
	}

	public UploadData getData() {
		return data;
	}

	@Override
	public BaseResponse parseResponse(String resp) {
		return parseJson(resp);
	}

	@Override
	public ResponseParser parse(String str) {
		return parseJson(str);
	}
	
	/**
	 * parse(String) and parseResponse both route here. Malformed JSON is logged at error level and
	 * gives null.
	 */
	public UploadResponse parseJson(String str) {
		try {
			return parse(new JSONObject(str));
		} catch (JSONException e) {
			AppLog.error(e.toString());
		}
		return null;
		
	}
}
