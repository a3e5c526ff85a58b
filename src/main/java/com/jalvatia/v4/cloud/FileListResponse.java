/*
 * Parses a file list reply with "message", "errorCode" and "result" into a FileListResponse. parse
 * and parseJson turn the raw text into a JSONObject, and fromJson fills the top-level fields
 * through FileListResponseBuilder. parseItems walks the "result" object and builds one FileItem
 * per numeric key with FileItemBuilder. The resulting map is stored in a FileItemMap, which
 * callers read through getResult and convert with toItemList.
 */
package com.jalvatia.v4.cloud;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.ResponseParser;
import com.zalnera.android.util.StringUtils2;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileListResponse extends ResponseParser {

	int errorCode;
	String message;
	FileItemMap result;

    /**
     * Returns null only for a null json. Following org.json's opt defaults, a missing "message"
     * becomes an empty string and a missing "errorCode" becomes 0.
     */
    public static FileListResponse fromJson(JSONObject json) {
        return json == null ? null : newBuilder()
                .setMessage(json.optString("message"))
                .setErrorCode(json.optInt("errorCode"))
                .setResult(parseResult(json)).build();

    }

    /**
     * Always returns a FileItemMap, even when parseItems yields null. So getResult is non-null for
     * any parsed response, while the inner map can still be null.
     */
    private static FileItemMap parseResult(JSONObject json) {
        FileItemMap result = new FileItemMap();
        result.items = parseItems(json);
        return result;
    }

    private static FileItemBuilder newItemBuilder() {
        return new FileItemBuilder();
    }

    // Each numeric key of "result" holds a JSON-encoded item; other keys are skipped.
    private static Map<Long, FileItem> parseItems(JSONObject json) {
		if (json == null)
			return null;
        // optJSONObject returns null when "result" is absent or is not an object, for example an
        // array or a string.
        JSONObject resultObject = json.optJSONObject("result");
		if (resultObject == null)
			return null;
        Iterator<String> keys = resultObject.keys();
		if (keys == null) {
			return null;
		}
		Map<Long, FileItem> result = MapUtils.newHashMap();
		String key;
		String value;
		while (keys.hasNext()) {
			key = keys.next();
			// optString turns a nested object into its JSON text. The value can then be parsed
			// again below whether the server sent an object or a JSON string.
			value = resultObject.optString(key);
			// Example: with result {"12": {...}, "total": 5}, only "12" is parsed, because "total"
			// fails the digit check.
			if (key.matches("\\d+") && !StringUtils2.isEmpty(value)) {
				// A value that is not valid JSON drops just that entry, and the remaining keys are
				// still read.
				try {
					result.put(Long.valueOf(key),
							parseItem(new JSONObject(value)));
				} catch (JSONException e) {
				}
			}
		}
		return result;
	}

    /**
     * "name" is URL-decoded with the platform charset, so "a%20b+c" becomes "a b c". A malformed
     * escape like "%zz" leaves the name as the server sent it.
     */
    private static FileItem parseItem(JSONObject resultObject) {
        return newItemBuilder()
                .setCreateTime(resultObject.optString("createTime"))
                .setFeature(resultObject.optString("feature_zalnera"))
                .setLocalPath(resultObject.optString("localPath"))
                .setPlayFileNum(resultObject.optInt("play_file_num"))
                .setChannelId(resultObject.optLong("channelID"))
                .setDir(resultObject.optBoolean("isDir"))
                .setId(resultObject.optLong("id"))
                .setLocalImagePath(resultObject.optString("localImagePath"))
                .setLocalFileNum(resultObject.optInt("local_file_num"))
                .setName(StringUtils2.urlDecode(resultObject.optString("name")))
                .setStar(resultObject.optBoolean("isStar"))
                .setPath(resultObject.optString("path"))
                .setDefaultImg(resultObject.optString("default_img"))
                .setImgs(resultObject.optString("imgs"))
                .setFileType(resultObject.optInt("fileType"))
                .setUpdateTime(resultObject.optString("updateTime"))
                .setStatus(resultObject.optInt("status"))
                .setTotalFileNum(resultObject.optInt("total_file_num"))
                .setPid(resultObject.optLong("pid"))
                .setSize(resultObject.optLong("size"))
                .setContent(resultObject.optString("content"))
                .setGuid(resultObject.optString("guid"))
                .setFileId(resultObject.optLong("fileId"))
                .setMachineType(resultObject.optString("machine_type"))
				.setFinish(resultObject.optInt("finish"))
                .setMd5(resultObject.optString("md5"))
                .setLocalSize(resultObject.optLong("localSize"))
                .build();
    }

	/**
	 * Builds a new response instead of filling this instance. Text that is not valid JSON is
	 * logged and yields null.
	 */
	public FileListResponse parseJson(String content) {
        JSONObject json = null;
	    try {
            json = new JSONObject(content);
		      return fromJson(json);
	    } catch (JSONException e) {
		      AppLog.error(e.toString());
		      return null;
	    }
	}

    public static FileListResponseBuilder newBuilder() {
        return new FileListResponseBuilder();
    }

    public FileItemMap getResult() {
		return result;
	}

	/**
	 * Delegates to parseJson, so the result is either a fresh FileListResponse or null.
	 */
	@Override
	public ResponseParser parse(String data) {
		return parseJson(data);
	}

}
