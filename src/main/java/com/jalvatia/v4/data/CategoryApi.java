/*
 * Fetches the channel category list by sending auth, platform and version as request parameters to
 * one fixed address and letting TypeXmlParser parse the reply.
 */
package com.jalvatia.v4.data;

import android.os.Bundle;

import com.zalnera.android.data.handler.TypeXmlParser;
import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.stream.Playlist2;

import java.util.ArrayList;

/**
 * 频道分类列表接口 (types.api): 按平台和接口版本取分类, 由 TypeXmlParser 解析.
 */
public class CategoryApi {

	private static final String TYPES_URL = "http://epg.api.video.example/types.api";

	/** 取不到时返回null. */
	public static ArrayList<Playlist2> fetchCategories(String platform, String version) {
		Bundle params = new Bundle();
		params.putString("auth", "YOUR_AUTH_KEY");
		params.putString("platform", platform);
		params.putString("ver", version);
		// Any exception from the request or the parsing is logged and turned into null, so callers
		// must check for null before using the list.
		try {
			return new TypeXmlParser(TYPES_URL, params).execute();
		} catch (Exception e) {
			AppLog.error(e.toString());
			return null;
		}
	}
}
