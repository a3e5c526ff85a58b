package com.jalvatia.v4.request;

import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.model.AppItem;
import com.jalvatia.v4.model.AppListPage;
import com.jalvatia.v4.stream.DownloadItem;
import com.jalvatia.v4.stream.NamedId;
import com.jalvatia.v4.stream.SoftDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app store's apps of one category, a page at a time. The store answers
 * {"total":N,"items":[{"appId","name","packageName","iconUrl","description","downloadUrl"}, ...]}; an item's detail,
 * which the app list opens, holds its store id ("appchina.N") and these fields, and so does its download
 * item, which the list's download button keys its task by.
 */
public class AppCategoryApi {
	static final String STORE = "http://android.config.appstore.example/";

	public AppListPage fetchPage(int categoryId, int offset, int limit) throws Exception {
		return fetch(STORE + "applist", "category=" + categoryId + "&offset=" + offset + "&limit=" + limit);
	}

	/**
	 * Null when the store cannot be reached or answers no JSON.
	 */
	static AppListPage fetch(String url, String query) throws Exception {
		NamedId reply = HttpUtils.get(url, query);
		if (reply == null || reply.getName() == null) {
			return null;
		}
		JSONObject json = new JSONObject(reply.getName());
		AppListPage page = new AppListPage();
		page.total = json.optInt("total");
		page.items = new ArrayList<AppItem>();
		JSONArray items = json.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			AppItem app = new AppItem();
			app.name = item.optString("name");
			app.packageName = item.optString("packageName");
			app.iconUrl = item.optString("iconUrl");
			app.description = item.optString("description");
			app.detail = new SoftDetail();
			app.detail.id = item.optString("appId");
			app.detail.name = app.name;
			app.detail.icon = app.iconUrl;
			app.detail.intro = app.description;
			app.detail.packageName = app.packageName;
			app.appInfo = new DownloadItem();
			app.appInfo.setId(app.detail.id);
			app.appInfo.setTitle(app.name);
			app.appInfo.setPackageName(app.packageName);
			app.appInfo.setIconUrl(app.iconUrl);
			app.appInfo.setUrl(item.optString("downloadUrl"));
			app.appInfo.type = "app";
			page.items.add(app);
		}
		page.count = page.items.size();
		return page;
	}
}
