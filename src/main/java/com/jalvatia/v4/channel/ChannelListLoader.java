/*
 * Posts a page-and-category request for the channel list and turns the JSON array reply into
 * Channel2 objects. Parsing drops any channel whose name matches one already kept in the static
 * channels list, or one seen earlier in the same reply. It then appends the channels it keeps to
 * that list, so within one process each name is returned at most once across all calls. A failure
 * on the network or parse path is logged and the caller gets null instead of an exception.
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

public class ChannelListLoader {

	public static ArrayList<Channel2> fetchChannels(Context context, int page,
			int cate, int tagId, String clientId, String deviceId) {
		try {

			Bundle b = new Bundle();
			b.putString("ver", "2");
			b.putString("osv", Build.VERSION.RELEASE);
			b.putString("platform", ApiUrls.deviceType.toString());
			b.putString("sv", AppConfig.getVersionName(context));
			b.putString("s", "" + page);
			b.putString("c", "" + cate);
			b.putString("clientID", clientId);
			b.putString("deviceid", deviceId);
			// The tag filter is sent only for positive ids, so 0 or a negative value requests the
			// list without it.
			if (tagId > 0) {
				b.putString("tagId", "" + tagId);
			}
			String body = HttpUtils.postForm(
					"http://interactser.mobile.pptv.com/chlist", b).getBody();
			AppLog.error("responseString:" + body);
			return parseChannels(body);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		// Reached only when building or posting the request throws, since parseChannels catches
		// its own errors and returns null for them.
		return null;
	}
	//存储已加载过的频道，用于按名称去重
	public static ArrayList<Channel2> channels = new ArrayList<Channel2>();
	/**
	 * Returns null for an empty body or any JSON error, and then nothing is added to channels
	 * because addAll runs only after the whole array has parsed. Otherwise it returns just the
	 * channels with new names from this reply, which may be an empty list.
	 */
	private static ArrayList<Channel2> parseChannels(String msg) {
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
					channel.intro = jsonObject.getString("intro");
					channel.fs = jsonObject.getString("fs");
					// isunfollow is optional; when it is absent the field keeps its Channel2
					// default.
					if (jsonObject.has("isunfollow")) {
						channel.isUnfollow = jsonObject.getInt("isunfollow");
					}
					// Both lists are checked, so a name repeated inside one reply keeps only its
					// first entry. For example, a reply with A, B, A, where A is already stored,
					// yields just B.
					if (isNewChannel(channels, channel.name) && isNewChannel(parsed, channel.name))
					{
						parsed.add(channel);
					}
				}
				channels.addAll(parsed);
				list = parsed;
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		return list;
	}

	/**
	 * Names are compared exactly and case-sensitively with equals, and a null or empty list treats
	 * every title as new.
	 */
	private static boolean isNewChannel(ArrayList<Channel2> channel2s,
			String title) {
		//以频道名称为对比基准
        if (channel2s == null || channel2s.size() == 0) {
            return true;
        }
        int len = channel2s.size();
        for(int i = 0; i < len; ++i)
        {
            if(channel2s.get(i).name.equals(title))
            {
                return false;
            }
        } 
        return true;
	}

}
