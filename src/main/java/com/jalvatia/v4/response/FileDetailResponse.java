/*
 * Parses JSON reply text into an error code, a message and an optional FeatureData detail. parse
 * passes the raw text to parseJson, which builds a JSONObject and hands it to fromJson; fromJson
 * reads the top-level keys and leaves the nested result object to parseDetail, which fills it
 * through FileDetailBuilder. Text that cannot be parsed is logged and yields null.
 */
package com.jalvatia.v4.response;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDetailResponse extends ResponseParser {
	String message;
	int errorCode;
	FeatureData detail;
	
	public int getErrorCode(){
		return errorCode;
	}
	/**
	 * Null input gives null; a missing key falls back to the org.json opt defaults, an empty
	 * string or 0, instead of failing.
	 */
	public static FileDetailResponse fromJson(JSONObject json) {
		FileDetailResponse response = null;
		if (json != null) {
			response = new FileDetailResponseBuilder().setMessage(json.optString("message"))
					.setErrorCode(json.optInt("errorCode"))
					.setDetail(parseDetail(json)).build();
			
		}
		return response;
	}
	/**
	 * Returns a new object built by fromJson; the instance it is called on is not filled in.
	 */
	public FileDetailResponse parseJson(String raw) {
		JSONObject json = null;
		try {
			json = new JSONObject(raw);
			return fromJson(json);
		} catch (JSONException e) {
			AppLog.error(e.toString());
		}
		return null;	
	}

	@Override
	public ResponseParser parse(String raw) {
		return parseJson(raw);
	}

	private static FeatureData parseDetail(JSONObject json) {
		FeatureData detail = null;
		if(json != null){
			// detail stays null when result is absent or is not a JSON object, so getDetail can
			// return null even for a reply that parsed.
			JSONObject result = json.optJSONObject("result");
			if (result != null) {
				detail = new FileDetailBuilder()
						.setFileName(result.optString("fileName"))
						.setStatus(result.optInt("status"))
						.setFeature(result.optString("feature_zalnera"))
						.setFileId(result.optString("fileId"))
						.setFileSize(result.optLong("fileSize"))
						.setChannelId(result.optString("channelId"))
						.setDownloadUrl(result.optString("downLoadUrl"))
						.setFinished(result.optInt("finish"))
						.setMd5(result.optString("md5"))
						.setImages(result.optString("images"))
						.setDefaultImage(result.optString("defaultImage"))
						.setLeftSize(result.optLong("leftSize")).build();
			}
		}
		return detail;
	}
	public FeatureData getDetail() {
		return detail;
	}

}
