// Stand-in for the app store (android.config.appstore.example): a category's apps and the search,
// a page at a time, in the JSON the app's com.jalvatia.v4.request.AppCategoryApi reads
// ({"total":N,"items":[{"name","packageName","iconUrl","description"}]}). Data: apps.json. A search
// finds the apps whose name or description holds every word, and nothing for words that match
// nothing.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AppStoreServices {

	private AppStoreServices() {
	}

	static void register() {
		StandInServer.register("android.config.appstore.example/applist", AppStoreServices::category);
		StandInServer.register("android.config.appstore.example/search", AppStoreServices::search);
	}

	private static Reply category(Request request) throws Exception {
		int category = request.getInt("category", 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject app : apps()) {
			if (category == 0 || app.optInt("category") == category) {
				found.add(app);
			}
		}
		return page(found, request);
	}

	private static Reply search(Request request) throws Exception {
		String[] words = request.get("keyword", "").trim().split("\\s+");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject app : apps()) {
			String text = app.optString("name") + " " + app.optString("description");
			boolean all = words.length > 0 && !words[0].isEmpty();
			for (String word : words) {
				all &= text.contains(word);
			}
			if (all) {
				found.add(app);
			}
		}
		return page(found, request);
	}

	private static List<JSONObject> apps() throws Exception {
		JSONArray apps = ContentServices.load("apps.json").getJSONArray("apps");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < apps.length(); i++) {
			list.add(apps.getJSONObject(i));
		}
		return list;
	}

	private static Reply page(List<JSONObject> found, Request request) throws Exception {
		int offset = Math.max(0, request.getInt("offset", 0));
		int limit = Math.max(1, request.getInt("limit", 20));
		JSONArray items = new JSONArray();
		for (int i = offset; i < found.size() && i < offset + limit; i++) {
			JSONObject app = found.get(i);
			JSONObject item = new JSONObject();
			item.put("name", app.optString("name"));
			item.put("packageName", app.optString("packageName"));
			item.put("iconUrl", StandInServer.fileUrl("poster.png") + "?app=" + app.optString("packageName"));
			item.put("description", app.optString("description"));
			items.put(item);
		}
		JSONObject reply = new JSONObject();
		reply.put("total", found.size());
		reply.put("items", items);
		return Reply.json(reply);
	}
}
