// Stand-in for the app's content servers: the module (page layout) server, the programme guide's
// list, batch, detail and feature services, search, suggestions and hot words, the image hosts, the
// category grid's types, the short-video catalog, and video comments
// (a posted comment is listed after). Each answer is built from the data files (videos.json,
// modules.json) in the format the app's own parser reads; lists are filtered and paged by the
// request's parameters. Posters and media are the data folder's files/poster.png (a plain 160x90
// PNG) and files/sample.mp4 (an MP4 of a 10-second movie header, no tracks).
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ContentServices {

	/** Comments posted since the start, by their ids key ("video_1001"); newest first. */
	private static final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
	private static int nextCommentId = 1;

	private ContentServices() {
	}

	static void register() {
		StandInServer.register("mobile-api.example/v4/module", ContentServices::module);
		for (String host : new String[] { "guide.example", "guide-internal.example", "staging.example" }) {
			StandInServer.register(host + "/detail.api", ContentServices::detail);
			StandInServer.register(host + "/list.api", ContentServices::list);
		}
		for (String host : new String[] { "search.example", "search-internal.example" }) {
			StandInServer.register(host + "/search_hot_keywords.api", ContentServices::hotWords);
			StandInServer.register(host + "/search.api", ContentServices::search);
			StandInServer.register(host + "/search_smart.api", ContentServices::search);
			StandInServer.register(host + "/search_ch.api", ContentServices::search);
		}
		StandInServer.register("search.videoapp.example/query/t", ContentServices::suggest);
		StandInServer.register("epg.api.example/feature-list.api", ContentServices::features);
		StandInServer.register("epg.api.video.example/types.api", ContentServices::types);
		StandInServer.register("/v1/video/catalog.api", ContentServices::catalog);
		for (String host : new String[] { "img31.media.example", "v.img.media.example" }) {
			StandInServer.register(host + "/", ContentServices::poster);
		}
		StandInServer.register("epg.api.mediaservice.example/getvchannel", ContentServices::siteEpisodes);
		StandInServer.register("comment.video.example/api/v1/show.json", ContentServices::showComments);
		StandInServer.register("p.comment.video.example/api/v1/comment.json", ContentServices::postComment);
	}

	// ---- data

	static JSONObject load(String name) throws Exception {
		File f = new File(StandInServer.dataDir(), name);
		return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	static List<JSONObject> videos() throws Exception {
		JSONArray array = load("videos.json").getJSONArray("videos");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** The video or episode with this id, or null; an episode comes with its series' fields. */
	static JSONObject video(String vid) throws Exception {
		for (JSONObject v : videos()) {
			if (v.optString("vid").equals(vid)) {
				return v;
			}
			JSONArray episodes = v.optJSONArray("episodes");
			for (int i = 0; episodes != null && i < episodes.length(); i++) {
				if (episodes.getJSONObject(i).optString("vid").equals(vid)) {
					JSONObject episode = new JSONObject(v.toString());
					episode.remove("episodes");
					episode.put("vid", episodes.getJSONObject(i).optInt("vid"));
					episode.put("title", v.optString("title") + " " + episodes.getJSONObject(i).optString("title"));
					return episode;
				}
			}
		}
		return null;
	}

	static String image(JSONObject v) {
		return StandInServer.fileUrl("poster.png") + "?vid=" + v.optString("vid");
	}

	/** Videos of the given types ("1" or "1,2"; empty for all), hottest first. */
	static List<JSONObject> ofTypes(String types, String order) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		List<String> wanted = new ArrayList<String>();
		for (String t : types == null ? new String[0] : types.split(",")) {
			if (!t.trim().isEmpty()) {
				wanted.add(t.trim());
			}
		}
		for (JSONObject v : videos()) {
			if (wanted.isEmpty() || wanted.contains(v.optString("type"))) {
				list.add(v);
			}
		}
		// n newest, s or g (the rankings' score order) best marked, else hottest
		final String key = "n".equals(order) ? "year" : "s".equals(order) || "g".equals(order) ? "mark" : "hot";
		Collections.sort(list, (a, b) -> Double.compare(b.optDouble(key, 0), a.optDouble(key, 0)));
		return list;
	}

	/**
	 * The image hosts (a size folder, then a video's picture: sp96/1001.jpg): the poster of a known
	 * video, in any size the app asks; anything else is not found.
	 */
	private static Reply poster(Request request) throws Exception {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1).replaceFirst("\\..*$", "");
		if (name.isEmpty() || video(name) == null) {
			return Reply.notFound();
		}
		return new Reply(200, "image/png", Files.readAllBytes(new File(new File(StandInServer.dataDir(), "files"), "poster.png").toPath()));
	}

	static String esc(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void tag(StringBuilder xml, String name, Object value) {
		xml.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
	}

	// ---- module: read by com.zalnera.android.data.handler.TabJsonParser.parseSectionList

	private static Reply module(Request request) throws Exception {
		JSONObject modules = load("modules.json");
		String location = request.get("location", "");
		JSONArray page = modules.getJSONObject("locations").optJSONArray(location);
		String type = "";
		if (page == null) {
			page = modules.getJSONArray("category_page");
			int at = location.indexOf("type=");
			if (at >= 0) {
				type = location.substring(at + 5).replaceAll("[^0-9].*$", "");
			}
		}
		JSONArray sections = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject spec = page.getJSONObject(i);
			JSONArray dlist = new JSONArray();
			if (spec.optBoolean("categories")) {
				JSONArray categories = modules.getJSONArray("categories");
				for (int j = 0; j < categories.length(); j++) {
					JSONObject c = categories.getJSONObject(j);
					dlist.put(new JSONObject().put("title", c.optString("title"))
							.put("img", StandInServer.fileUrl("poster.png") + "?cate=" + c.optInt("type"))
							.put("target", "native")
							.put("link", "app://aph.pptv.com/v4/cate/vod?type=" + c.optInt("type")));
				}
				JSONArray links = modules.optJSONArray(spec.optString("links"));
				for (int j = 0; links != null && j < links.length(); j++) {
					dlist.put(new JSONObject().put("title", links.getJSONObject(j).optString("title"))
							.put("img", StandInServer.fileUrl("poster.png") + "?page=" + j).put("target", "native")
							.put("link", links.getJSONObject(j).optString("link")));
				}
			} else if (spec.has("filters")) {
				// The filter rows the section names, each with its tags (id, title, param).
				JSONArray filters = modules.getJSONArray(spec.getString("filters"));
				for (int j = 0; j < filters.length(); j++) {
					JSONObject f = filters.getJSONObject(j);
					dlist.put(new JSONObject().put("id", f.optString("id")).put("title", f.optString("title"))
							.put("default_tag", f.optString("default_tag")).put("can_tag_delete", "1").put("tags", f.getJSONArray("tags")));
				}
			} else {
				List<JSONObject> list = ofTypes(type, spec.optString("order", null));
				for (int j = 0; j < list.size() && j < spec.optInt("limit", 0); j++) {
					JSONObject v = list.get(j);
					dlist.put(new JSONObject().put("title", v.optString("title"))
							.put("subtitle", v.optString("note"))
							.put("img", image(v))
							.put("target", "native")
							.put("link", "app://aph.pptv.com/v4/player/halfscreen?type=vod&vid=" + v.optString("vid")));
				}
			}
			sections.put(new JSONObject().put("id", spec.optString("id")).put("tid", spec.optString("tid"))
					.put("data", new JSONObject().put("title", spec.optString("title")).put("dlist", dlist)));
		}
		return Reply.json(sections);
	}

	// ---- types.api: the category grid's categories (modules.json), read by
	// com.zalnera.android.data.handler.TypeXmlParser

	private static Reply types(Request request) throws Exception {
		JSONArray categories = load("modules.json").getJSONArray("categories");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><types>");
		for (int i = 0; i < categories.length(); i++) {
			JSONObject c = categories.getJSONObject(i);
			xml.append("<type>");
			tag(xml, "tid", c.optInt("type"));
			tag(xml, "name", c.optString("title"));
			tag(xml, "image", StandInServer.fileUrl("poster.png") + "?cate=" + c.optInt("type"));
			xml.append("</type>");
		}
		xml.append("</types>");
		return Reply.xml(xml.toString());
	}

	// ---- catalog.api: a catalog's short videos (its catalog_id a video type, other ids every
	// video), hottest first, count of them after the one whose cursor is max_id; read by
	// com.jalvatia.v4.video.VideoCatalogClient. A video's web_url is what the play server's
	// get.api (PlayServices) turns into its play link.

	private static Reply catalog(Request request) throws Exception {
		int catalog = request.getInt("catalog_id", 0);
		List<JSONObject> all = ofTypes(catalog >= 1 && catalog <= 4 ? String.valueOf(catalog) : "", null);
		int from = 0;
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).optString("vid").equals(request.get("max_id", ""))) {
				from = i + 1;
			}
		}
		JSONArray videos = new JSONArray();
		for (int i = from; i < all.size() && i < from + Math.max(1, request.getInt("count", 30)); i++) {
			JSONObject v = all.get(i);
			videos.put(new JSONObject().put("id", v.optString("vid")).put("title", v.optString("title"))
					.put("description", v.optString("content")).put("web_url", webUrl(v.optString("vid")))
					.put("author", v.optString("director")).put("from", "本站").put("duration", v.optInt("duration") * 60)
					.put("image", new JSONObject().put("url", image(v)).put("w", "160").put("h", "90"))
					.put("liked_by", false).put("shared_by", false).put("marked_by", false).put("play_count", v.optInt("hot"))
					.put("shared_count", 0).put("shared_friends_count", 0).put("liked_friends_count", 0).put("liked_count", 0)
					.put("cursor_id", v.optString("vid")));
		}
		return Reply.json(new JSONObject().put("videos", videos));
	}

	/** A video's page on the short-video site, as catalog.api gives it and get.api reads it. */
	static String webUrl(String vid) {
		return "http://video.example/v/" + vid + ".html";
	}

	// ---- detail.api: read by com.zalnera.android.data.handler.VideoDetailHandler (SAX)

	private static Reply detail(Request request) throws Exception {
		String vid = request.get("vid", "");
		JSONObject v = video(vid);
		if (v == null) {
			// No <vid>: the handler's id check fails and it reports the video as not found.
			return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><err>video " + esc(vid) + " not found</err>");
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><v>");
		fields(xml, v);
		tag(xml, "content", v.optString("content"));
		JSONArray episodes = v.optJSONArray("episodes");
		xml.append("<video_list maxChars=\"0\" isNumber=\"").append(v.optInt("type") == 4 ? 0 : 1).append("\">");
		if (episodes == null) {
			xml.append("<playlink2 title=\"").append(esc(v.optString("title"))).append("\" id=\"").append(v.optString("vid"))
					.append("\" duration=\"").append(v.optInt("duration")).append("\"><source filelength=\"")
					.append(v.optInt("duration") * 60).append("\">").append(v.optString("vid")).append("</source></playlink2>");
		} else {
			for (int i = 0; i < episodes.length(); i++) {
				JSONObject e = episodes.getJSONObject(i);
				xml.append("<playlink2 title=\"").append(esc(e.optString("title"))).append("\" id=\"").append(e.optString("vid"))
						.append("\" duration=\"").append(v.optInt("duration")).append("\"><source filelength=\"")
						.append(v.optInt("duration") * 60).append("\">").append(e.optString("vid")).append("</source></playlink2>");
			}
		}
		xml.append("</video_list>");
		tag(xml, "video_list_count", episodes == null ? 1 : episodes.length());
		// Related videos: the same type, hottest first.
		xml.append("<series>");
		for (JSONObject r : ofTypes(v.optString("type"), null)) {
			if (!r.optString("vid").equals(v.optString("vid"))) {
				xml.append("<v>");
				tag(xml, "vid", r.optString("vid"));
				tag(xml, "title", r.optString("title"));
				tag(xml, "imgurl", image(r));
				xml.append("</v>");
			}
		}
		xml.append("</series></v>");
		return Reply.xml(xml.toString());
	}

	private static void fields(StringBuilder xml, JSONObject v) {
		tag(xml, "vid", v.optString("vid"));
		tag(xml, "title", v.optString("title"));
		// the name the list screens (rankings, category grids) show
		tag(xml, "subtitle", v.optString("title"));
		tag(xml, "type", v.optString("type"));
		tag(xml, "catalog", v.optString("catalog"));
		tag(xml, "director", v.optString("director"));
		tag(xml, "act", v.optString("act"));
		tag(xml, "year", v.optString("year"));
		tag(xml, "area", v.optString("area"));
		tag(xml, "imgurl", image(v));
		// the slot picture sits in a cp size folder of the image host, which the rows ask in its cp308 form
		tag(xml, "sloturl", "http://v.img.media.example/cp120/" + v.optString("vid") + ".jpg");
		tag(xml, "state", v.has("episodes") ? v.optJSONArray("episodes").length() : 1);
		// the episodes planned: a running series' total, else all it has
		tag(xml, "total_state", v.optInt("total", v.has("episodes") ? v.optJSONArray("episodes").length() : 1));
		tag(xml, "note", v.optString("note"));
		tag(xml, "mark", v.optString("mark"));
		tag(xml, "hot", v.optString("hot"));
		tag(xml, "pv", v.optString("hot"));
		// the length in seconds, as the rows format it (videos.json has minutes)
		tag(xml, "duration", v.optInt("duration") * 60);
		tag(xml, "durationSecond", v.optInt("duration") * 60);
		tag(xml, "vt", v.has("episodes") ? "21" : "3");
		tag(xml, "vip", v.optInt("vip"));
		tag(xml, "pay", v.optInt("pay"));
	}

	// ---- list.api: read by com.zalnera.android.data.handler.VideoListHandler2 (SAX)

	private static Reply list(Request request) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		String ids = request.get("ids", "");
		if (!ids.isEmpty()) {
			// A batch by id (read by VideoIdsHandler), in the order asked; unknown ids are left out.
			for (String id : ids.split(",")) {
				JSONObject v = id.trim().isEmpty() ? null : video(id.trim());
				if (v != null) {
					found.add(v);
				}
			}
			return page(request, found);
		}
		for (JSONObject v : ofTypes(request.get("type", ""), request.get("order"))) {
			// The category filters (area, year, catalog) keep the videos that have the value asked.
			boolean fits = true;
			for (String field : new String[] { "area", "year", "catalog" }) {
				String wanted = request.get(field, "");
				fits &= wanted.isEmpty() || v.optString(field).contains(wanted);
			}
			// vt: the kinds of video asked (3 a single video, 21 a series)
			String vt = "," + request.get("vt", "") + ",";
			if (fits && (vt.equals(",,") || vt.contains(v.has("episodes") ? ",21," : ",3,"))) {
				found.add(v);
			}
		}
		return page(request, found);
	}

	/** One page (c a page, page s from 1) of the videos, in the list format. */
	private static Reply page(Request request, List<JSONObject> all) {
		int count = Math.max(1, request.getInt("c", 15));
		int page = Math.max(1, request.getInt("s", 1));
		int pages = (all.size() + count - 1) / count;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist>");
		tag(xml, "count", all.size());
		tag(xml, "page_count", pages);
		int from = Math.min(all.size(), (page - 1) * count);
		int to = Math.min(all.size(), from + count);
		tag(xml, "countInPage", to - from);
		tag(xml, "page", page);
		for (JSONObject v : all.subList(from, to)) {
			xml.append("<v>");
			fields(xml, v);
			xml.append("</v>");
		}
		xml.append("</vlist>");
		return Reply.xml(xml.toString());
	}

	// ---- search.api, search_smart.api, search_ch.api: the list format of list.api, of the videos
	// that match the words (kw, k or q), of the type asked (0 or none: every type); no words or no
	// match give an empty list.

	private static Reply search(Request request) throws Exception {
		String keyword = request.get("kw", request.get("k", request.get("q", ""))).trim();
		String type = request.get("type", "");
		List<JSONObject> found = keyword.isEmpty() ? new ArrayList<JSONObject>()
				: matching(ofTypes("0".equals(type) ? "" : type, request.get("order")), keyword);
		return page(request, found);
	}

	// ---- query/t: search suggestions, read by com.jalvatia.v4.stream.TipEntry: ["q",["title",...]]

	private static Reply suggest(Request request) throws Exception {
		String q = request.get("q", "").trim();
		JSONArray titles = new JSONArray();
		if (!q.isEmpty()) {
			for (JSONObject v : matching(ofTypes("", null), q)) {
				titles.put(v.optString("title"));
			}
		}
		return Reply.json(new JSONArray().put(q).put(titles));
	}

	/** The videos whose title, actors, director or catalog hold every word of the keyword. */
	static List<JSONObject> matching(List<JSONObject> videos, String keyword) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject v : videos) {
			String text = v.optString("title") + " " + v.optString("act") + " " + v.optString("director") + " "
					+ v.optString("catalog");
			boolean all = true;
			for (String word : keyword.trim().split("\\s+")) {
				all &= text.contains(word);
			}
			if (all) {
				found.add(v);
			}
		}
		return found;
	}

	// ---- feature-list.api: read by com.zalnera.android.data.handler.FeatureListHandler; a video's
	// parts (a series' episodes, a film itself) as contype 1, kept when contype is 0 or 1

	private static Reply features(Request request) throws Exception {
		JSONObject v = video(request.get("vid", ""));
		int contype = request.getInt("contype", 0);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist>");
		if (v != null && contype <= 1) {
			JSONArray episodes = v.optJSONArray("episodes");
			for (int i = 0; i < (episodes == null ? 1 : episodes.length()); i++) {
				JSONObject part = episodes == null ? v : episodes.getJSONObject(i);
				xml.append("<v>");
				tag(xml, "vid", part.optString("vid"));
				tag(xml, "title", episodes == null ? v.optString("title") : v.optString("title") + " " + part.optString("title"));
				tag(xml, "contype", 1);
				tag(xml, "sloturl", image(v));
				tag(xml, "epnum", episodes == null ? "1" : part.optString("title"));
				xml.append("</v>");
			}
		}
		xml.append("</vlist>");
		return Reply.xml(xml.toString());
	}

	// ---- getvchannel: read by com.zalnera.android.data.handler.EpgChannelHandler; a video's episodes
	// by site (here one site, this server's own), paged by nowpage and pagesize

	private static Reply siteEpisodes(Request request) throws Exception {
		JSONObject v = video(request.get("infoid", ""));
		int size = Math.max(1, request.getInt("pagesize", 20));
		int page = Math.max(1, request.getInt("nowpage", 1));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><request infoid=\"")
				.append(esc(request.get("infoid", ""))).append("\" nowpage=\"").append(page).append("\" pagesize=\"")
				.append(size).append("\" siteid=\"1\" platform=\"").append(esc(request.get("platform", ""))).append("\"/>");
		if (v != null) {
			JSONArray episodes = v.optJSONArray("episodes");
			int total = episodes == null ? 1 : episodes.length();
			tag(xml, "maxTotal", total);
			xml.append("<site logo=\"").append(esc(StandInServer.fileUrl("poster.png"))).append("\" title=\"本站\" siteid=\"1\" total=\"")
					.append(total).append("\" denydownload=\"0\" mode=\"1\">");
			for (int i = (page - 1) * size; i < total && i < page * size; i++) {
				JSONObject part = episodes == null ? v : episodes.getJSONObject(i);
				xml.append("<episode vid=\"").append(part.optString("vid")).append("\" title=\"")
						.append(esc(episodes == null ? v.optString("title") : part.optString("title"))).append("\" url=\"")
						.append(esc(StandInServer.fileUrl("sample.mp4"))).append("\" swfUrl=\"\" m3u8Url=\"\" extid=\"")
						.append(part.optString("vid")).append("\"/>");
			}
			xml.append("</site>");
		}
		xml.append("</root>");
		return Reply.xml(xml.toString());
	}

	// ---- search_hot_keywords.api: read by com.zalnera.android.data.handler.SearchHotWordsHandler

	private static Reply hotWords(Request request) throws Exception {
		List<JSONObject> hot = ofTypes("", null);
		int count = Math.min(hot.size(), Math.max(1, request.getInt("c", 10)));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><keywords>");
		tag(xml, "count", count);
		tag(xml, "page_count", 1);
		for (JSONObject v : hot.subList(0, count)) {
			tag(xml, "keyword", v.optString("title"));
		}
		xml.append("</keywords>");
		return Reply.xml(xml.toString());
	}

	// ---- comments: show.json read by com.jalvatia.v4.videolist.VideoDataHelper.loadComments,
	// comment.json read by com.jalvatia.v4.videolist.RequestTask

	private static Reply showComments(Request request) throws JSONException {
		String ids = request.get("ids", "");
		int page = Math.max(1, request.getInt("pg", 1));
		int size = Math.max(1, request.getInt("ps", 10));
		List<JSONObject> all;
		synchronized (comments) {
			all = new ArrayList<JSONObject>(comments.getOrDefault(ids, Collections.<JSONObject>emptyList()));
		}
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
			list.put(all.get(i));
		}
		JSONObject block = new JSONObject().put("count", all.size()).put("list", list);
		return Reply.json(new JSONObject().put("err", 0).put("data", new JSONObject().put(ids, block)));
	}

	private static Reply postComment(Request request) throws JSONException {
		String ids = request.get("ids", "");
		String text = request.get("txt", "").trim();
		if (!ids.startsWith("video_") || text.isEmpty()) {
			return Reply.json(new JSONObject().put("result", 0).put("message", "评论内容不能为空"));
		}
		synchronized (comments) {
			List<JSONObject> list = comments.computeIfAbsent(ids, k -> new ArrayList<JSONObject>());
			JSONObject comment = new JSONObject().put("comment_id", String.valueOf(nextCommentId++))
					.put("content", text)
					.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
					.put("user", new JSONObject().put("username", "guest").put("nickname", "游客").put("avatar", ""));
			String parent = request.get("pid", "");
			for (JSONObject c : list) {
				if (!parent.isEmpty() && parent.equals(c.optString("comment_id"))) {
					comment.put("quote", new JSONObject().put("content", c.optString("content")).put("user", c.getJSONObject("user")));
				}
			}
			list.add(0, comment);
		}
		return Reply.json(new JSONObject().put("result", 1).put("message", "评论成功"));
	}
}
