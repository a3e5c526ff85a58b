/*
 * Parses the JSON reply of the history list request into a HistoryResponse holding message,
 * errorCode and a HistoryResult of HistoryRecord objects. parse delegates to parseJson, which
 * builds a JSONObject and hands it to fromJson. fromJson reads the top-level keys and calls
 * parseResult, which maps each element of the "result" array through parseRecord. Malformed JSON
 * is logged and yields null.
 */
package com.jalvatia.v4.history2;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryResponse extends ResponseParser {
    String message;
    int errorCode;
    HistoryResult result;

    /**
     * Returns a new response rather than filling this one. An absent "message" becomes "" and an
     * absent "errorCode" becomes 0.
     */
    public static HistoryResponse fromJson(JSONObject in) {
        if (in == null) return null;

        HistoryResponseBuilder builder = new HistoryResponseBuilder();
        return builder.setMessage(in.optString("message"))
                .setErrorCode(in.optInt("errorCode"))
                .setResult(parseResult(in))
                .build();
    }

    private static List<HistoryRecord> parseRecords(JSONArray array) {
        List<HistoryRecord> records = null;
        if (array == null) return records;

        int length = array.length();
        records = new ArrayList<HistoryRecord>();
        for (int i = 0; i < length; i++) {
            // A non-object element makes optJSONObject return null and parseRecord return null, so
            // the list keeps a null entry at that index. For example, [{"metaid":7}, 5] gives a
            // record with metaId 7 followed by null.
            records.add(parseRecord(array.optJSONObject(i)));
        }
        return records;
    }

    private static HistoryResult parseResult(JSONObject in) {
        HistoryResult result = null;
        if (in == null) return result;

        JSONArray inArray = in.optJSONArray("result");
        // A missing or non-array "result" leaves the response's result null rather than an empty
        // list, so callers must check getResult() for null.
        if (inArray == null) return result;

        HistoryResultBuilder builder = new HistoryResultBuilder();

        /*parse history records*/
        return builder.setRecords(parseRecords(inArray))
                .build();
    }

    /**
     * Absent keys keep the opt defaults of 0, false or "". Several wire names differ from the
     * field names: "metaid", "channelID", "create_time", "meta_pid", "file_name",
     * "zalnera_feature".
     */
    private static HistoryRecord parseRecord(JSONObject in) {
        if (in == null) return null;

        HistoryRecordBuilder builder = new HistoryRecordBuilder();
        HistoryRecord record = builder.setType(in.optInt("type"))
                .setPath(in.optString("path"))
                .setLocalPath(in.optString("localPath"))
                .setStar(in.optBoolean("star"))
                .setUid(in.optInt("uid"))
                .setGuid(in.optString("guid"))
                .setMetaId(in.optLong("metaid"))
                .setLocalImagePath(in.optString("localImagePath"))
                .setChannelId(in.optLong("channelID"))
                .setCreateTime(in.optLong("create_time"))
                .setMachineType(in.optString("machineType"))
                .setStatus(in.optInt("status"))
                .setFid(in.optLong("fid"))
                .setMetaPid(in.optLong("meta_pid"))
                .setMd5(in.optString("md5"))
                .setDefaultImage(in.optString("defaultImage"))
                .setImages(in.optString("images"))
                .setFileName(in.optString("file_name"))
                .setFileSize(in.optLong("file_size"))
                .setFeature(in.optString("zalnera_feature"))
                .build();
        return record;
    }


    /**
     * Only JSONException is caught; it is logged and null is returned, so parse can hand back
     * null.
     */
    public HistoryResponse parseJson(String json) {
        HistoryResponse response = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            response = fromJson(jsonObject);
        } catch (JSONException e) {
            AppLog.error(e.toString());
        }
        return response;
    }

    public HistoryResult getResult() {
        return result;
    }

    @Override
    public ResponseParser parse(String data) {
        return parseJson(data);
    }
}
