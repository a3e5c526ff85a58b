/*
 * Fetches main-channel messages by posting the common client fields plus an optional user level,
 * and maps the JSON array reply to Channel2 objects with id, name, image, content and time. Unlike
 * ChannelListLoader and ChannelMessageLoader, it sends no user, client or device ids. Each entry
 * must have chid, name and img, and a missing one makes the whole parse return null. content, time
 * and isunfollow are optional. Errors at any step are logged and reported to the caller as null.
 */
package com.jalvatia.v4.channel;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.db.WayStatsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainMessageLoader {

    /**
     * Returns null when the request throws; otherwise it returns the parsed list, which is empty
     * for an empty JSON array.
     */
    public static ArrayList<Channel2> fetchMainMessages(Context context, String titles) {
        try {

            Bundle b = new Bundle();
            b.putString("ver", "2");
            b.putString("osv", Build.VERSION.RELEASE);
            b.putString("platform", ApiUrls.deviceType.toString());
            b.putString("sv", AppConfig.getVersionName(context));
            
            // With no stored WayInfo, the userLevel key is omitted instead of being sent blank.
            WayInfo wayInfo = WayStatsStore.getInstance(context).getWayGet();
            if (wayInfo != null) {
                b.putString("userLevel", "" + wayInfo.isCool);
            }
            
            String body = HttpUtils.postForm("http://interactser.mobile.pptv.com/mainmsgs", b).getBody();
            AppLog.error("主频道消息：responseString:" + body);
            return parseMainMessages(body);
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        return null;
    }

    private static ArrayList<Channel2> parseMainMessages(String msg) {
        ArrayList<Channel2> list = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                ArrayList<Channel2> parsed = new ArrayList<Channel2>();
                JSONArray jsonArray = new JSONArray(msg);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Channel2 channel = new Channel2();
                    channel.channelId = jsonObject.getString("chid");
                    channel.name = jsonObject.getString("name");
                    channel.imageUrl = jsonObject.getString("img");
                    // Absent content leaves the field at its Channel2 default.
                    if (jsonObject.has("content")) {
                        channel.content = jsonObject.getString("content");
                    }
                    // time is parsed separately, so a non-numeric value such as "abc" is logged
                    // and only the time is lost; the channel is still added.
                    if (jsonObject.has("time")) {
                        try {
                            channel.time = Long.parseLong(jsonObject.getString("time"));
                        } catch (Exception e) {
                            AppLog.errorWithThrowable(e.toString(), e);
                        }
                    }
                    if (jsonObject.has("isunfollow")) {
                        channel.isUnfollow = jsonObject.getInt("isunfollow");
                    }
                    parsed.add(channel);
                }
                list = parsed;
            }
        } catch (Exception e) {
            // This catches a malformed array or a missing required key, and the method then
            // returns null rather than the entries parsed so far.
            AppLog.errorWithThrowable(e.toString(), e);
        }

        return list;
    }

}
