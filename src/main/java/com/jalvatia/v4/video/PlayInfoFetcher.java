/*
 * Fetches play details for a video page URL. fetchPlayInfo posts a form with fixed platform and
 * version values to the play API, and parsePlayInfo turns the JSON reply into a PlayInfo. A
 * failure at either step gives null instead of an exception.
 */
package com.jalvatia.v4.video;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放信息组件
 * 
 * 
 */
public class PlayInfoFetcher {

	/**
	 * 视频播放信息地址
	 */
	private final String playApiUrl = "http://play.vision.pptv.com/v1/play/get.api";

	

	/**
	 * 创建播放信息对象
	 */
	private PlayInfo parsePlayInfo(String jsonContent) {
		// Empty or null content gives null before any parsing.
		if (TextUtils.isEmpty(jsonContent)) {
			return null;
		}

		PlayInfo playInfo = null;

		try {
			playInfo = new PlayInfo();
			JSONObject jsonObject = new JSONObject(jsonContent);
			// playlink and get are optional: a missing one is logged and left null. A missing play
			// object, web_url, upload or direct_popup falls to the outer catch and makes the whole
			// result null.
			JSONObject playObject = jsonObject.getJSONObject("play");
			// 设置网址
			playInfo.setWebUrl(playObject.getString("web_url"));
			// 设置播放地址
			try {
				playInfo.setPlayLink(playObject.getString("playlink"));
			} catch (Exception e) {
				AppLog.error("Does not contain 'playlink' field!");
			}

			// 设置是否可上传
			playInfo.setUpload(playObject.getBoolean("upload"));
			// 设置弹出
			playInfo.setDirectPopup(playObject.getInt("direct_popup"));

			try {
				playInfo.setGetPath(playObject.getString("get"));
			} catch (JSONException e) {
				AppLog.error("Does not contain 'get' field!");
			}

		} catch (Exception e) {
			AppLog.error("Does not contain 'get' field!");
			playInfo = null;
		}

		return playInfo;
	}

	/**
	 * 获取播放信息
	 */
	public PlayInfo fetchPlayInfo(String webUrl) {
		PlayInfo playInfo = null;
		// An exception from posting or parsing is logged and leaves playInfo null.
		try {
			// 设置播放请求
			Bundle params = new Bundle();
			params.putString("platform", "pptv_android");
			params.putString("version", "1");
			params.putString("web_url", webUrl);
			// 内容收集
			String content = HttpUtils.postForm(playApiUrl, params).getData();
			playInfo = parsePlayInfo(content);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		return playInfo;
	}
}
