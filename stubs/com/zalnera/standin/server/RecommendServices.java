// Stand-in for the recommendation servers: related videos (recommend.videosite.example), the
// recommended list (guide.example/recommand_list.api), the recommended navigation by category
// (mobile-api.example/api/recomsmall) and the recommended tabs, one a category
// (mobile-api.example/api/recombig). All are worked out from videos.json and the categories of
// modules.json: related videos share the asked video's type and leave out the ones already seen;
// lists run hottest first. (Rankings are list.api ordered by hot, year or mark.)
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class RecommendServices {

	private RecommendServices() {
	}

	static void register() {
		StandInServer.register("recommend.videosite.example/api/1.0/recommend", RecommendServices::related);
		for (String host : new String[] { "guide.example", "guide-internal.example", "staging.example" }) {
			StandInServer.register(host + "/recommand_list.api", RecommendServices::recommendList);
		}
		StandInServer.register("mobile-api.example/api/recomsmall", RecommendServices::navigation);
		StandInServer.register("mobile-api.example/api/recombig", RecommendServices::tabs);
	}

	// read by com.zalnera.android.data.handler.RecommendHandler: items/item
	private static Reply related(Request request) throws Exception {
		JSONObject video = ContentServices.video(request.get("video", ""));
		if (video == null) {
			return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><items></items>");
		}
		List<String> seen = new ArrayList<String>(Arrays.asList(request.get("viewedVideoIds", "").split(",")));
		seen.add(video.optString("vid"));
		List<JSONObject> candidates = ContentServices.ofTypes(video.optString("type"), null);
		candidates.addAll(ContentServices.ofTypes("", null));
		int num = Math.max(1, request.getInt("num", 9));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><items>");
		for (JSONObject v : candidates) {
			if (num == 0 || seen.contains(v.optString("vid"))) {
				continue;
			}
			seen.add(v.optString("vid"));
			num--;
			xml.append("<item>");
			ContentServices.tag(xml, "algorithm", v.optString("type").equals(video.optString("type")) ? "same_type" : "hot");
			ContentServices.tag(xml, "id", v.optString("vid"));
			ContentServices.tag(xml, "title", v.optString("title"));
			ContentServices.tag(xml, "type", v.optString("type"));
			// paths under the image hosts' size folders, where the detail's cards put them
			ContentServices.tag(xml, "coverPic", v.optString("vid") + ".jpg");
			ContentServices.tag(xml, "videoPic", v.optString("vid") + ".jpg");
			ContentServices.tag(xml, "classes", v.optString("catalog"));
			ContentServices.tag(xml, "actors", v.optString("act"));
			ContentServices.tag(xml, "directors", v.optString("director"));
			ContentServices.tag(xml, "score", v.optString("mark"));
			ContentServices.tag(xml, "hot", v.optString("hot"));
			ContentServices.tag(xml, "vt", v.has("episodes") ? "21" : "3");
			xml.append("</item>");
		}
		xml.append("</items>");
		return Reply.xml(xml.toString());
	}

	// read by com.zalnera.android.data.handler.ChannelListHandler: c elements
	private static Reply recommendList(Request request) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><clist>");
		for (JSONObject v : ContentServices.ofTypes("", null)) {
			xml.append("<c>");
			ContentServices.tag(xml, "vid", v.optString("vid"));
			ContentServices.tag(xml, "title", v.optString("title"));
			ContentServices.tag(xml, "cover_imgurl", ContentServices.image(v));
			ContentServices.tag(xml, "jumpkind", 1);
			xml.append("</c>");
		}
		xml.append("</clist>");
		return Reply.xml(xml.toString());
	}

	// read by com.zalnera.android.data.handler.NavigationHandler: a nav a category, its hottest videos
	private static Reply navigation(Request request) throws Exception {
		JSONArray categories = ContentServices.load("modules.json").getJSONArray("categories");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><navs>");
		for (int i = 0; i < categories.length(); i++) {
			JSONObject c = categories.getJSONObject(i);
			List<JSONObject> videos = ContentServices.ofTypes(c.optString("type"), null);
			xml.append("<nav>");
			ContentServices.tag(xml, "navid", c.optInt("type"));
			ContentServices.tag(xml, "name", c.optString("title"));
			ContentServices.tag(xml, "image", StandInServer.fileUrl("poster.png") + "?cate=" + c.optInt("type"));
			ContentServices.tag(xml, "showcount", Math.min(4, videos.size()));
			ContentServices.tag(xml, "clickid", c.optInt("type"));
			ContentServices.tag(xml, "clickname", c.optString("title"));
			ContentServices.tag(xml, "imgtype", 0);
			xml.append("<vlist>");
			for (JSONObject v : videos.subList(0, Math.min(4, videos.size()))) {
				xml.append("<v>");
				ContentServices.tag(xml, "vid", v.optString("vid"));
				ContentServices.tag(xml, "title", v.optString("title"));
				ContentServices.tag(xml, "imgurl", ContentServices.image(v));
				ContentServices.tag(xml, "pv", v.optString("hot"));
				ContentServices.tag(xml, "subtitle", v.optString("note"));
				xml.append("</v>");
			}
			xml.append("</vlist></nav>");
		}
		xml.append("</navs>");
		return Reply.xml(xml.toString());
	}

	// read by com.zalnera.android.data.handler.TabListHandler: a tab a category, its hottest videos
	private static Reply tabs(Request request) throws Exception {
		JSONArray categories = ContentServices.load("modules.json").getJSONArray("categories");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><tabs>");
		for (int i = 0; i < categories.length(); i++) {
			JSONObject c = categories.getJSONObject(i);
			List<JSONObject> videos = ContentServices.ofTypes(c.optString("type"), null);
			xml.append("<tab>");
			ContentServices.tag(xml, "index", i + 1);
			ContentServices.tag(xml, "name", c.optString("title"));
			ContentServices.tag(xml, "clickname", c.optString("title"));
			ContentServices.tag(xml, "clickid", c.optInt("type"));
			ContentServices.tag(xml, "jumpkind", 1);
			xml.append("<vlist>");
			for (JSONObject v : videos.subList(0, Math.min(4, videos.size()))) {
				xml.append("<v>");
				ContentServices.tag(xml, "vid", v.optString("vid"));
				ContentServices.tag(xml, "title", v.optString("title"));
				ContentServices.tag(xml, "subtitle", v.optString("note"));
				ContentServices.tag(xml, "cover_imgurl", ContentServices.image(v));
				ContentServices.tag(xml, "jumpkind", 1);
				xml.append("</v>");
			}
			xml.append("</vlist></tab>");
		}
		xml.append("</tabs>");
		return Reply.xml(xml.toString());
	}
}
