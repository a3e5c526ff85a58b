// Stand-in for the entertainment channel servers (the interactser.mobile host, HOST below, and
// interact.service.example): tags, channel lists by tag, the channels' latest messages, a
// channel's columns page by page, the channels that carry a video (lists paged by s, the page from
// 0, and c, its size), and following:
// a follow or unfollow changes the user's channel list and unread counts. Data: entertainment.json;
// follows and reads are kept in memory while the server runs.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class EntertainmentServices {

	private static final String HOST = "interactser.mobile.pptv.com";
	/** The channels each user follows, by user id. */
	private static final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	/** The channels each user has read since following. */
	private static final Map<String, Set<String>> reads = new HashMap<String, Set<String>>();

	private EntertainmentServices() {
	}

	static void register() {
		// read by com.jalvatia.v4.channel.TagListLoader
		StandInServer.register(HOST + "/taglist", request -> Reply.json(data().getJSONArray("tags")));
		// read by com.jalvatia.v4.channel.ChannelListLoader
		StandInServer.register(HOST + "/chlist", EntertainmentServices::channelList);
		// read by com.jalvatia.v4.channel.MainMessageLoader
		StandInServer.register(HOST + "/mainmsgs", EntertainmentServices::mainMessages);
		// read by com.jalvatia.v4.channel.ChannelMessageLoader
		StandInServer.register(HOST + "/usermsgs", EntertainmentServices::userMessages);
		// read by com.jalvatia.v4.channel.UserChannelLoader
		StandInServer.register(HOST + "/userlist", EntertainmentServices::userList);
		StandInServer.register(HOST + "/userdetail", EntertainmentServices::userDetail);
		// read by com.jalvatia.v4.channel.VideoHistoryLoader
		StandInServer.register(HOST + "/videohistory", EntertainmentServices::videoHistory);
		// read by com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity
		StandInServer.register("interact.service.example/chmsgs", EntertainmentServices::columns);
		// read by ReadResultCallback, FollowResultCallback and ChannelActionCallback: "200" or "255"
		StandInServer.register("interact.service.example/follow", EntertainmentServices::follow);
		StandInServer.register("interact.service.example/read", EntertainmentServices::read);
	}

	private static JSONObject data() throws Exception {
		return ContentServices.load("entertainment.json");
	}

	private static List<JSONObject> channels() throws Exception {
		JSONArray array = data().getJSONArray("channels");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject channel(String chid) throws Exception {
		for (JSONObject c : channels()) {
			if (c.optString("chid").equals(chid)) {
				return c;
			}
		}
		return null;
	}

	private static Set<String> followed(String uid) {
		synchronized (follows) {
			return new LinkedHashSet<String>(follows.getOrDefault(uid, new LinkedHashSet<String>()));
		}
	}

	private static JSONObject summary(JSONObject c, String uid) throws Exception {
		return new JSONObject().put("chid", c.optString("chid")).put("name", c.optString("name"))
				.put("img", StandInServer.fileUrl("poster.png") + "?channel=" + c.optString("chid"))
				.put("intro", c.optString("intro")).put("fs", c.optString("fs"))
				.put("isunfollow", uid != null && followed(uid).contains(c.optString("chid")) ? 0 : 1);
	}

	private static Reply channelList(Request request) throws Exception {
		int tag = request.getInt("tagId", 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : channels()) {
			if (tag == 0 || c.getJSONArray("tags").toString().matches(".*\\b" + tag + "\\b.*")) {
				found.add(c);
			}
		}
		int size = Math.max(1, request.getInt("c", 10));
		int page = Math.max(0, request.getInt("s", 0));
		JSONArray list = new JSONArray();
		for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
			list.put(summary(found.get(i), null));
		}
		return Reply.json(list);
	}

	private static Reply mainMessages(Request request) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject c : channels()) {
			list.put(summary(c, null).put("content", c.optString("message")).put("time", c.optString("time")));
		}
		return Reply.json(list);
	}

	private static Reply userMessages(Request request) throws Exception {
		String uid = request.get("uid", "");
		Set<String> read;
		synchronized (follows) {
			read = new LinkedHashSet<String>(reads.getOrDefault(uid, new LinkedHashSet<String>()));
		}
		JSONArray list = new JSONArray();
		for (String chid : followed(uid)) {
			JSONObject c = channel(chid);
			if (c != null) {
				list.put(new JSONObject().put("chid", chid).put("count", read.contains(chid) ? "0" : "1")
						.put("msg", c.optString("message")).put("time", c.optString("time")));
			}
		}
		return Reply.json(list);
	}

	private static Reply userList(Request request) throws Exception {
		String uid = request.get("uid", "");
		JSONArray list = new JSONArray();
		for (String chid : followed(uid)) {
			JSONObject c = channel(chid);
			if (c != null) {
				list.put(summary(c, uid));
			}
		}
		return Reply.json(list);
	}

	private static Reply userDetail(Request request) throws Exception {
		String target = request.get("tuid", "");
		String self = request.get("suid", "");
		JSONArray list = new JSONArray();
		for (String chid : followed(target)) {
			JSONObject c = channel(chid);
			if (c != null) {
				list.put(summary(c, target).put("issilent", 0).put("isf", followed(self).contains(chid) ? 1 : 0)
						.put("create", c.optString("time")));
			}
		}
		return Reply.json(new JSONObject().put("chs", list));
	}

	private static Reply videoHistory(Request request) throws Exception {
		String vid = request.get("vid", "");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : channels()) {
			JSONArray columns = c.getJSONArray("columns");
			for (int i = 0; i < columns.length(); i++) {
				if (columns.getJSONObject(i).getJSONArray("videos").toString().contains("\"" + vid + "\"")) {
					found.add(c);
					break;
				}
			}
		}
		int size = Math.max(1, request.getInt("c", 10));
		int page = Math.max(0, request.getInt("s", 0));
		JSONArray list = new JSONArray();
		for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
			list.put(summary(found.get(i), null).put("issilent", 0));
		}
		return Reply.json(list);
	}

	private static Reply columns(Request request) throws Exception {
		JSONObject c = channel(request.get("chid", ""));
		if (c == null) {
			return Reply.json(new JSONObject().put("status", 255).put("subType", 0).put("columns", new JSONArray()));
		}
		JSONArray all = c.getJSONArray("columns");
		int start = Math.max(0, request.getInt("s", 0));
		int count = Math.max(1, request.getInt("c", 10));
		JSONArray columns = new JSONArray();
		for (int i = start; i < all.length() && i < start + count; i++) {
			JSONObject column = all.getJSONObject(i);
			JSONArray items = new JSONArray();
			for (int j = 0; j < column.getJSONArray("items").length(); j++) {
				JSONObject item = new JSONObject(column.getJSONArray("items").getJSONObject(j).toString());
				item.put("largeImageUrl", StandInServer.fileUrl("poster.png") + "?item=" + item.optString("id"));
				item.put("smallImageUrl", StandInServer.fileUrl("poster.png") + "?item=" + item.optString("id"));
				item.put("timestamp", c.optLong("time"));
				items.put(item);
			}
			JSONArray videos = new JSONArray();
			for (int j = 0; j < column.getJSONArray("videos").length(); j++) {
				JSONObject v = ContentServices.video(column.getJSONArray("videos").getString(j));
				if (v != null) {
					videos.put(new JSONObject().put("id", v.optString("vid")).put("vid", v.optString("vid"))
							.put("itemType", 2).put("title", v.optString("title")).put("name", c.optString("name"))
							.put("largeImageUrl", ContentServices.image(v)).put("smallImageUrl", ContentServices.image(v))
							.put("showType", 1).put("pageType", "video").put("timestamp", c.optLong("time")));
				}
			}
			columns.put(new JSONObject().put("items", items).put("videos", videos));
		}
		return Reply.json(new JSONObject().put("status", 200).put("subType", 0).put("columns", columns));
	}

	private static Reply follow(Request request) throws Exception {
		String chid = request.get("chid", "");
		String uid = request.get("uid", "");
		if (channel(chid) == null || uid.isEmpty()) {
			return Reply.text("text/plain", "255");
		}
		synchronized (follows) {
			Set<String> set = follows.computeIfAbsent(uid, k -> new LinkedHashSet<String>());
			if ("0".equals(request.get("type"))) {
				set.remove(chid);
			} else {
				set.add(chid);
			}
		}
		return Reply.text("text/plain", "200");
	}

	private static Reply read(Request request) throws Exception {
		String chid = request.get("chid", "");
		String uid = request.get("uid", "");
		if (channel(chid) == null || uid.isEmpty()) {
			return Reply.text("text/plain", "255");
		}
		synchronized (follows) {
			reads.computeIfAbsent(uid, k -> new LinkedHashSet<String>()).add(chid);
		}
		return Reply.text("text/plain", "200");
	}
}
