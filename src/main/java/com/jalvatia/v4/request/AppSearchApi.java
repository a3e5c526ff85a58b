package com.jalvatia.v4.request;

import com.jalvatia.v4.model.AppListPage;

import java.net.URLEncoder;

/**
 * The app store's search, a page at a time (see AppCategoryApi for the reply).
 */
public class AppSearchApi {

	public AppListPage fetchPage(String keyword, int offset, int limit) throws Exception {
		return AppCategoryApi.fetch(AppCategoryApi.STORE + "search",
				"keyword=" + URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8") + "&offset=" + offset
						+ "&limit=" + limit);
	}
}
