/*
 * Turns JSON reply text into an error code, a message and an optional FileInfo. parse calls
 * parseJson, which builds a JSONObject and passes it to fromJson; fromJson reads the top-level
 * keys and hands the nested result object to parseResult and then to parseFileInfo. A
 * JSONException is logged and the method returns null.
 */
package com.jalvatia.v4.response;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FileInfoResponse extends ResponseParser {
	int errorCode;
	String message;
	FileInfo info;
	
	public static FileInfoResponse fromJson(JSONObject json) {
		FileInfoResponse response = null;
		if (json != null) {
			response = new FileInfoResponseBuilder()
					.setErrorCode(json.optInt("errorCode"))
					.setMessage(json.optString("message"))
					.setInfo(parseResult(json)).build();
		}
		return response;
	}
	/**
	 * Needs a non-null json, which fromJson checks before calling; an absent or non-object result
	 * leaves info null.
	 */
	private static FileInfo parseResult(JSONObject json) {
		FileInfo info = null;
		JSONObject result = json.optJSONObject("result");
		if (result != null) {
			info = parseFileInfo(result);
		}
		return info;
	}
	private static FileInfo parseFileInfo(JSONObject result) {
		FileInfo info = null;
		if(result != null){
			// fileId and channelId are read as numbers, so a value that cannot be read as a number
			// becomes 0; other missing keys become empty strings or 0.
			info = new FileInfoBuilder()
				.setFileName(result.optString("fileName"))
				.setStatus(result.optInt("status"))
				.setFeature(result.optString("feature_zalnera"))
				.setFileId(result.optInt("fileId"))
				.setFileSize(result.optLong("fileSize"))
				.setChannelId(result.optLong("channelId"))
				.setDownloadUrl(result.optString("downLoadUrl"))
				.setFinished(result.optInt("finish"))
				.setMd5(result.optString("md5"))
				.setImages(result.optString("images"))
				.setDefaultImage(result.optString("defaultImage")).build();
		}
		return info;
	}
	
	public int getErrorCode(){
		return errorCode;
	}
	/**
	 * Returns a new response from fromJson; the instance it is called on stays unchanged.
	 */
	public FileInfoResponse parseJson(String raw) {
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
	public FileInfo getInfo() {
		return info;
	}

}
