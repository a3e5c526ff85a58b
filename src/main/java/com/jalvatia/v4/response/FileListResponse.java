/*
 * Parses JSON reply text into an error code, a message and a list of FileItem entries read from
 * the result array. parse goes through parseJson, which logs a JSONException and returns null;
 * otherwise fromJson reads the top-level keys and parseItems calls parseItem once for each array
 * element.
 */
package com.jalvatia.v4.response;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListResponse extends ResponseParser {
	int errorCode;
	String message;
	List<FileItem> items;
	public static FileListResponse fromJson(JSONObject json) {
		FileListResponse response = null;
		if (json != null) {
			response = new FileListResponseBuilder()
					.setErrorCode(json.optInt("errorCode"))
					.setMessage(json.optString("message"))
					.setItems(parseItems(json)).build();
		}
		return response;
	}
	private static List<FileItem> parseItems(JSONObject json) {
		List<FileItem> fileList = null;
		// A missing or non-array result leaves items null rather than empty; an empty array gives
		// an empty list.
		JSONArray array = json.optJSONArray("result");
		int size = 0;
		if(array != null){
			size = array.length();
			fileList = new ArrayList<FileItem>();
			for(int i = 0; i < size; i++){
				// An element that is not an object still adds an entry, since parseItem returns
				// null for it. Example: [{"name":"a"}, 5] yields a list of two, the second null.
				JSONObject item = array.optJSONObject(i);
				fileList.add(parseItem(item));
				
			}
		}
		return fileList;
	}
	private static FileItem parseItem(JSONObject item) {
		FileItem fileItem = null;
		if(item != null){
			fileItem = new FileItemBuilder()
			.setName(item.optString("name"))
			.setType(item.optInt("type"))
			.setGuid(item.optString("guid")).build();
		}
		return fileItem;
	}
	/**
	 * Returns a new response from fromJson; the instance it is called on is not filled in.
	 */
	public FileListResponse parseJson(String raw) {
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
	

}
