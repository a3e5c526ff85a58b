/*
 * Sends a GET to the videohistory endpoint with a query string built from the VideoHistoryParams
 * given at construction, then parses the JSON array reply into Channel2 objects. Every field is
 * read with an opt method, so a missing key becomes an empty string or 0 instead of failing the
 * entry. With null params, or when the request throws, fetchHistory returns null.
 */
package com.jalvatia.v4.channel;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoHistoryLoader {

    /**
     * Read on every fetchHistory call. If it is null, each call returns null without sending a
     * request.
     */
    private VideoHistoryParams params;

    public VideoHistoryLoader(VideoHistoryParams params) {
        this.params = params;
    }

    /**
     * The vid value is channelId when that is non-null and cid otherwise. For example, channelId
     * null and cid "42" sends vid=42. s and c come from page and pageSize.
     */
    public List<Channel2> fetchHistory() {
        if (params != null) {
            try {
                return parseHistory(HttpUtils
                        .get("http://interactser.mobile.pptv.com/videohistory",
                                String.format(
                                        "ver=%s&platform=%s&osv=%s&sv=%s&vid=%s&s=%s&c=%s",
                                        params.type, params.platform,
                                        params.osVersion, params.appVersion,
                                        params.channelId != null ? params.channelId : params.cid,
                                        params.page, params.pageSize)).getBody());
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
        return null;
    }

    /**
     * A body that is not a JSON array leaves result null. An error part way through, such as an
     * element that is not an object, is swallowed and returns the entries parsed up to that point.
     */
    private List<Channel2> parseHistory(String body) {
        List<Channel2> result = null;
        try {
            JSONArray array = new JSONArray(body);
            result = new ArrayList<Channel2>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                Channel2 channel = new Channel2();
                JSONObject object = array.getJSONObject(i);
                channel.channelId = object.optString("chid");
                channel.fs = object.optString("fs");
                channel.imageUrl = object.optString("img");
                channel.intro = object.optString("intro");
                channel.isSilent = object.optInt("issilent");
                channel.isUnfollow = object.optInt("isunfollow");
                channel.name = object.optString("name");
                result.add(channel);
            }
        } catch (Exception e) {
        }
        return result;
    }

}
