/*
 * Handles two requests about a user's channels. fetchUserDetail posts the viewer's and the target
 * user's ids, then reads a chs array from a JSON object reply, including silent, followed and
 * creation fields. fetchFollowList posts one user id and reads a plain JSON array of channels with
 * id, name and image. Both parsers return null for an empty body or any JSON error and never
 * return a partial list. fetchUserDetail lets exceptions from the post reach its caller, while
 * fetchFollowList logs them and returns null.
 */
package com.jalvatia.v4.channel;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.api.ApiUrls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserChannelLoader {

    /**
     * This method has no try block, so an exception from AppConfig or HttpUtils propagates to the
     * caller. It returns null only when the parser does.
     */
    public static ArrayList<Channel2> fetchUserDetail(Context context, String selfId, String userId, String clientId, String deviceId) {

        Bundle b = new Bundle();
        b.putString("ver", "2");
        b.putString("osv", Build.VERSION.RELEASE);
        b.putString("platform", ApiUrls.deviceType.toString());
        b.putString("sv", AppConfig.getVersionName(context));
        // A null or empty selfId is sent as an empty string, so the suid key is always present.
        String tempId=TextUtils.isEmpty(selfId)?"":selfId;
        b.putString("suid", tempId);
        b.putString("tuid", userId);
        b.putString("sclientid", clientId);
        // tclientid is always sent as an empty string, whatever the arguments.
        b.putString("tclientid", "");
        b.putString("deviceid", deviceId);
        String body = HttpUtils.postForm("http://interactser.mobile.pptv.com/userdetail", b).getBody();

        return parseUserDetail(body);
    }

    /**
     * The reply must be an object holding a chs array. A missing chs, or a missing chid, name,
     * img, intro, issilent, isf or create in any entry, throws and yields null; only isunfollow is
     * optional. issilent and isf are read with getInt, so they must be numeric.
     */
    private static ArrayList<Channel2> parseUserDetail(String msg) {
        ArrayList<Channel2> list = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                ArrayList<Channel2> parsed = new ArrayList<Channel2>();
                JSONObject jsonObject = new JSONObject(msg);
                JSONArray jsonArray = jsonObject.getJSONArray("chs");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObjectChild = jsonArray.getJSONObject(i);
                    Channel2 channel = new Channel2();
                    channel.channelId = jsonObjectChild.getString("chid");
                    channel.name = jsonObjectChild.getString("name");
                    channel.imageUrl = jsonObjectChild.getString("img");
                    channel.intro = jsonObjectChild.getString("intro");
                    if (jsonObjectChild.has("isunfollow")) {
                        channel.isUnfollow = jsonObjectChild.getInt("isunfollow");
                    }
                    channel.isSilent = jsonObjectChild.getInt("issilent");
                    channel.isFollowed = jsonObjectChild.getInt("isf");
                    channel.createTime = jsonObjectChild.getString("create");
                    parsed.add(channel);
                }
                list = parsed;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }

        return list;
    }

    /**
     * Sends userId as uid, logs the raw reply and hands it to parseFollowList. Any exception
     * before parsing is logged and gives null.
     */
    public static ArrayList<Channel2> fetchFollowList(Context context, String selfId, String userId, String clientId, String deviceId) {
        try {

            Bundle b = new Bundle();
            b.putString("ver", "2");
            b.putString("osv", Build.VERSION.RELEASE);
            b.putString("platform", ApiUrls.deviceType.toString());
            b.putString("sv", AppConfig.getVersionName(context));
            b.putString("uid", userId);
            b.putString("clientID", clientId);
            b.putString("deviceid", deviceId);
            String body = HttpUtils.postForm("http://interactser.mobile.pptv.com/userlist", b).getBody();
            AppLog.error("关注列表 responseString:" + body);
            return parseFollowList(body);
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        return null;
    }

    /**
     * Only chid, name, img and the optional isunfollow are read, so intro, the silent and followed
     * flags, and createTime stay at their Channel2 defaults in these results.
     */
    private static ArrayList<Channel2> parseFollowList(String msg) {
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
                    if (jsonObject.has("isunfollow")) {
                        channel.isUnfollow = jsonObject.getInt("isunfollow");
                    }
                    parsed.add(channel);
                }
                list = parsed;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }

        return list;
    }

}
