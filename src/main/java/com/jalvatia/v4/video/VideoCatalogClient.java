/*
 * Fetches one page of videos for a catalog. fetchVideos posts the CatalogRequest's catalog id,
 * count and optional max id, plus fixed access_token, platform, version and format values, to the
 * catalog API. parseVideoList turns the reply's "videos" array into VideoItem objects, and
 * parseImage builds each one's image. A failed request or reply gives null, while a reply with an
 * empty videos array gives an empty list.
 */
package com.jalvatia.v4.video;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频列表请求创建工具
 * 
 * 
 */
public class VideoCatalogClient {
	/**
	 * 视频列表系统地址
	 */
	private final String catalogApiUrl = "http://video.vision.pptv.com/v1/video/catalog.api";

	/**
	 * 创建视频图片
	 * 
	 * @param jsonObject
	 */
	private ImageInfo parseImage(JSONObject jsonObject) {
		// Missing url, h or w gives a logged JSONException and a null image; the video is still
		// kept, with no image.
		ImageInfo imageInfo = null;
		try {
			imageInfo = new ImageInfo();
			imageInfo.setUrl(jsonObject.getString("url"));
			// h and w are parsed as integers with Integer.parseInt, so text such as "abc" throws
			// NumberFormatException. That exception escapes this catch and is caught in
			// parseVideoList.
			imageInfo.setHeight(Integer.parseInt(jsonObject.getString("h")));
			imageInfo.setWidth(Integer.parseInt(jsonObject.getString("w")));
		} catch (JSONException e) {
			AppLog.error(e.toString());
			e.printStackTrace();
			imageInfo = null;
		}

		return imageInfo;
	}

	/**
	 * 创建影片列表管理器
	 * 
	 * @param content
	 */
	private ArrayList<VideoItem> parseVideoList(String content) {

		if (TextUtils.isEmpty(content)) {
			return null;
		}

		ArrayList<VideoItem> videoList = null;
		try {
			videoList = new ArrayList<VideoItem>();
			JSONObject object = new JSONObject(content);
			JSONArray jsonArray = object.getJSONArray("videos");
			int count = jsonArray.length();
			// Every top-level field is read with a throwing getter, so one missing or mistyped
			// field in any video, including the image object, discards the whole page as null.
			for (int index = 0; index < count; index++) {
				JSONObject jsonObject = jsonArray.getJSONObject(index);

				VideoItem video = new VideoItem();
				video.setVideoId(jsonObject.getString("id"));
				video.setTitle(jsonObject.getString("title"));
				video.setDescription(jsonObject.getString("description"));
				video.setWebUrl(jsonObject.getString("web_url"));
				video.setAuthor(jsonObject.getString("author"));
				video.setFrom(jsonObject.getString("from"));
				video.setDuration(jsonObject.getDouble("duration"));

				// 视频图片
				JSONObject imageObject = jsonObject.getJSONObject("image");
				ImageInfo imageInfo = parseImage(imageObject);
				video.setImage(imageInfo);

				// liked_by, shared_by and marked_by must be JSON booleans; a missing key throws
				// and voids the page like any other field.
				video.setLikedBy(jsonObject.getBoolean("liked_by"));
				video.setSharedBy(jsonObject.getBoolean("shared_by"));
				video.setMarkedBy(jsonObject.getBoolean("marked_by"));
				video.setPlayCount(jsonObject.getInt("play_count"));

				video.setSharedCount(jsonObject.getInt("shared_count"));
				video.setSharedFriendsCount(jsonObject
						.getInt("shared_friends_count"));
				video.setLikedFriendsCount(jsonObject
						.getInt("liked_friends_count"));
				video.setLikedCount(jsonObject.getInt("liked_count"));
				video.setCursorId(jsonObject.getString("cursor_id"));

				videoList.add(video);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(),e);
			videoList = null;
		}

		return videoList;
	}

	/**
	 * 获取视频列表
	 */
	public ArrayList<VideoItem> fetchVideos(CatalogRequest catalogRequest) {
		ArrayList<VideoItem> videoList = null;

		try {
			// 准备请求列表
			Bundle params = new Bundle();

			// 设置系统所在位置
			params.putString("catalog_id",
					Integer.toString(catalogRequest.getCatalogId()));

			// 设置下一次请求标记ID
			String maxId = catalogRequest.getMaxId();
			// max_id is sent only when it has text beyond whitespace; "  " is left out. A
			// non-blank value is sent untrimmed.
			if (maxId != null && !"".equals(maxId.trim())) {
				params.putString("max_id", catalogRequest.getMaxId());
			}

			// 设置单页单项输出值
			params.putString("count", Integer.toString(catalogRequest.getCount()));

			// 设置访问码
			params.putString("access_token","0");

			// 平台类型
			params.putString("platform", "pptv_android");
			// 版本
			params.putString("version", "1");

			// 格式类型
			params.putString("format", "json");

			// 获取视频内容
			String content = HttpUtils.postForm(this.catalogApiUrl, params)
					.getData();
			// Empty content becomes null in parseVideoList, the same as a failed request.
			videoList = parseVideoList(content);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}

		return videoList;
	}
}
