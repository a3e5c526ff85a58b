/*
 * Posts the user's id together with client and device ids to get per-channel messages, then parses
 * the JSON array reply into ChannelMessage objects. A userLevel field is added only when the
 * way-stats store holds a record. Network failures are logged and give null. Parse failures also
 * give null, except for a bad time field, which is logged and affects only that one entry.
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

public class ChannelMessageLoader {
    /**
     * Returns null if building or posting the request throws; otherwise it returns whatever
     * parseMessages makes of the body.
     */
    public static ArrayList<ChannelMessage> fetchUserMessages(Context context, String selfId, String userId, String clientId, String deviceId) {
        try {

            Bundle b = new Bundle();
            b.putString("ver", "2");
            b.putString("osv", Build.VERSION.RELEASE);
            b.putString("platform", ApiUrls.deviceType.toString());
            b.putString("sv", AppConfig.getVersionName(context));
            // The level comes from the stored WayInfo's isCool. With no stored record, the
            // userLevel key is left out entirely rather than sent empty.
            WayInfo wayInfo = WayStatsStore.getInstance(context).getWayGet();
            if (wayInfo != null) {
                b.putString("userLevel", "" + wayInfo.isCool);
            }
            b.putString("uid", selfId);
            b.putString("clientID", clientId);
            b.putString("deviceid", deviceId);
            String body = HttpUtils.postForm("http://interactser.mobile.pptv.com/usermsgs", b).getBody();
            AppLog.error("关注列表更新：responseString:" + body);
            return parseMessages(body);
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        return null;
    }

    /**
     * count must be a decimal integer string. A non-numeric value throws NumberFormatException,
     * which the outer handler catches, so the whole reply yields null. For example, count "3"
     * gives 3, but count "3a" in any entry discards every entry.
     */
    public static ArrayList<ChannelMessage> parseMessages(String msg) {
        ArrayList<ChannelMessage> list = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                ArrayList<ChannelMessage> parsed = new ArrayList<ChannelMessage>();
                JSONArray jsonArray = new JSONArray(msg);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ChannelMessage message = new ChannelMessage();
                    message.channelId = jsonObject.getString("chid");
                    message.setCount(Integer.parseInt(jsonObject.getString("count")));
                    message.setMessage(jsonObject.getString("msg"));
                    // time is parsed in its own try, so a missing or non-numeric time leaves that
                    // message's time at 0 and the entry is still added.
                    try {
                        message.time = Long.parseLong(jsonObject.getString("time"));
                    } catch (Exception e) {
                        AppLog.errorWithThrowable(e.toString(), e);
                    }
                    parsed.add(message);
                }
                list = parsed;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }

        return list;
    }
}
