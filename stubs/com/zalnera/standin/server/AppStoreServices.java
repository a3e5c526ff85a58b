// Stand-in for the app store (android.config.appstore.example), the recommended-app lists (softlist,
// on the host SoftListHandler names) and the download host (download.app.example). The store's
// category lists and search, a page at a time, are the JSON the app's
// com.jalvatia.v4.request.AppCategoryApi reads ({"total":N,"items":[{"appId","name","packageName",
// "iconUrl","description","downloadUrl"}]}); a search finds the apps whose name or description
// holds every word, and nothing for words that match nothing. softlist (the apps of one list, by
// listid) is the XML of com.zalnera.android.data.handler.SoftListHandler; softdetail (one app by its
// store id, softID) is the XML of SoftDetailHandler, and an unknown id is not found (404), which the
// handler reports as no detail. The download host serves the apps', games' and builds' packages.
// Data: apps.json (and games.json, config.json for the downloads).
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AppStoreServices {

	private AppStoreServices() {
	}

	static void register() {
		StandInServer.register("android.config.appstore.example/applist", AppStoreServices::category);
		StandInServer.register("android.config.appstore.example/search", AppStoreServices::search);
		StandInServer.register("android.config.appstore.example/softdetail", AppStoreServices::detail);
		StandInServer.register("/softlist", AppStoreServices::softList);
		StandInServer.register("download.app.example/files/", AppStoreServices::apk);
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
			item.put("appId", "appchina." + app.optInt("id"));
			item.put("name", app.optString("name"));
			item.put("packageName", app.optString("packageName"));
			item.put("iconUrl", StandInServer.fileUrl("poster.png") + "?app=" + app.optString("packageName"));
			item.put("description", app.optString("description"));
			item.put("downloadUrl", download(app.optString("packageName")));
			items.put(item);
		}
		JSONObject reply = new JSONObject();
		reply.put("total", found.size());
		reply.put("items", items);
		return Reply.json(reply);
	}

	private static void fields(StringBuilder xml, JSONObject app, int index) {
		xml.append("<list index=\"").append(index).append("\" id=\"").append(app.optInt("id")).append("\" soltName=\"\" package=\"")
				.append(ContentServices.esc(app.optString("packageName"))).append("\">");
		ContentServices.tag(xml, "name", app.optString("name"));
		ContentServices.tag(xml, "icon", StandInServer.fileUrl("poster.png") + "?app=" + app.optString("packageName"));
		ContentServices.tag(xml, "download", download(app.optString("packageName")));
		ContentServices.tag(xml, "intro", app.optString("description"));
		ContentServices.tag(xml, "content", app.optString("content"));
		ContentServices.tag(xml, "downloadCount", app.optInt("downloads"));
		ContentServices.tag(xml, "mark", app.optInt("mark"));
		ContentServices.tag(xml, "apkSize", app.optString("size"));
	}

	private static Reply softList(Request request) throws Exception {
		int list = request.getInt("listid", 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject app : apps()) {
			if (app.getJSONArray("lists").toString().matches(".*\\b" + list + "\\b.*")) {
				found.add(app);
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		ContentServices.tag(xml, "result", found.isEmpty() ? 1 : 0);
		ContentServices.tag(xml, "position", "softlist_" + list);
		ContentServices.tag(xml, "count", found.size());
		// With isNav=1 each category's apps follow a nav that names the category.
		boolean nav = "1".equals(request.get("isNav"));
		JSONObject names = ContentServices.load("apps.json").getJSONObject("categories");
		if (nav) {
			Collections.sort(found, (a, b) -> a.optInt("category") - b.optInt("category"));
		}
		for (int i = 0; i < found.size(); i++) {
			if (nav && (i == 0 || found.get(i - 1).optInt("category") != found.get(i).optInt("category"))) {
				xml.append(i == 0 ? "" : "</slist>").append("<nav>");
				ContentServices.tag(xml, "name", names.optString(found.get(i).optString("category")));
				xml.append("</nav><slist>");
			} else if (i == 0) {
				xml.append("<slist>");
			}
			fields(xml, found.get(i), i + 1);
			xml.append("</list>");
		}
		xml.append(found.isEmpty() ? "" : "</slist>").append("</root>");
		return Reply.xml(xml.toString());
	}

	private static Reply detail(Request request) throws Exception {
		String id = request.get("softID", "");
		for (JSONObject app : apps()) {
			if (String.valueOf(app.optInt("id")).equals(id)) {
				StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
				fields(xml, app, 1);
				ContentServices.tag(xml, "apkVersion", app.optString("version"));
				xml.append("<detailPics>");
				for (int i = 1; i <= app.optInt("screens"); i++) {
					ContentServices.tag(xml, "detailPic", StandInServer.fileUrl("poster.png") + "?screen=" + id + "_" + i);
				}
				xml.append("</detailPics></list></root>");
				return Reply.xml(xml.toString());
			}
		}
		return Reply.notFound();
	}

	static String download(String name) {
		return "http://download.app.example/files/" + name + ".apk";
	}

	/**
	 * The download host: the package of an app (apps.json) or game (games.json), or a published
	 * build (config.json releases), as the data folder's files/app.apk (an empty package: the
	 * download completes, an install refuses it); any other name is not found.
	 */
	private static Reply apk(Request request) throws Exception {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1);
		boolean known = false;
		JSONObject releases = ContentServices.load("config.json").getJSONObject("releases");
		for (java.util.Iterator<String> it = releases.keys(); it.hasNext(); ) {
			known |= releases.getJSONObject(it.next()).optString("url").endsWith("/files/" + name);
		}
		for (JSONObject app : apps()) {
			known |= name.equals(app.optString("packageName") + ".apk");
		}
		JSONArray games = ContentServices.load("games.json").getJSONArray("games");
		for (int i = 0; i < games.length(); i++) {
			known |= name.equals(games.getJSONObject(i).optString("gid") + ".apk");
		}
		if (!known) {
			return Reply.notFound();
		}
		return new Reply(200, "application/vnd.android.package-archive",
				java.nio.file.Files.readAllBytes(new java.io.File(new java.io.File(StandInServer.dataDir(), "files"), "app.apk").toPath()));
	}
}
