// Stand-in for the live TV guide servers: live channel search (search.example/live-search.api), the
// programme lists of a channel by date (guide.example/live-parade.api), the channel list
// (apps.example/mtbu_tvlist) and the sports schedules (livecenter.media.example). Channels and
// schedules come from live.json and sports.json; what is on now and next, the days' programme lists
// and the matches' dates are worked out from the clock.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class LiveServices {

	private LiveServices() {
	}

	static void register() {
		for (String host : new String[] { "search.example", "search-internal.example" }) {
			StandInServer.register(host + "/live-search.api", LiveServices::search);
		}
		for (String host : new String[] { "guide.example", "guide-internal.example", "staging.example" }) {
			StandInServer.register(host + "/live-parade.api", LiveServices::parade);
			StandInServer.register(host + "/live-list.api", LiveServices::channelList);
		}
		StandInServer.register("apps.example/mtbu_tvlist/", LiveServices::tvList);
		StandInServer.register("livecenter.media.example/api/v1/collection", LiveServices::collection);
	}

	static List<JSONObject> channels() throws Exception {
		JSONArray array = ContentServices.load("live.json").getJSONArray("channels");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	static JSONObject channel(String vid) throws Exception {
		for (JSONObject c : channels()) {
			if (c.optString("vid").equals(vid)) {
				return c;
			}
		}
		return null;
	}

	/** The index of the programme on at this time of day (HH:mm:ss). */
	private static int onAt(JSONArray schedule, String time) throws Exception {
		int on = 0;
		for (int i = 0; i < schedule.length(); i++) {
			if (schedule.getJSONObject(i).getString("begin").compareTo(time) <= 0) {
				on = i;
			}
		}
		return on;
	}

	// read by com.zalnera.android.data.handler.VideoListHandler (k, c, s)
	private static Reply search(Request request) throws Exception {
		String keyword = request.get("k", request.get("kw", "")).trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : channels()) {
			JSONArray schedule = c.getJSONArray("schedule");
			boolean match = keyword.isEmpty() || c.optString("title").contains(keyword);
			for (int i = 0; !match && i < schedule.length(); i++) {
				match = schedule.getJSONObject(i).optString("title").contains(keyword);
			}
			if (match) {
				found.add(c);
			}
		}
		return page(found, Math.max(1, request.getInt("s", 1)), Math.max(1, request.getInt("c", 20)));
	}

	// read by com.zalnera.android.data.handler.ChannelProgramHandler: c is the live category, s the page
	private static Reply channelList(Request request) throws Exception {
		int group = request.getInt("c", 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : channels()) {
			if (group == 0 || c.optInt("group") == group) {
				found.add(c);
			}
		}
		return page(found, Math.max(1, request.getInt("s", 1)), 20);
	}

	/** One page of channels, each with what is on now and next, in the live list format. */
	private static Reply page(List<JSONObject> found, int page, int count) throws Exception {
		int from = Math.min(found.size(), (page - 1) * count);
		int to = Math.min(found.size(), from + count);
		String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist>");
		ContentServices.tag(xml, "count", found.size());
		ContentServices.tag(xml, "page_count", (found.size() + count - 1) / count);
		ContentServices.tag(xml, "countInPage", to - from);
		ContentServices.tag(xml, "page", page);
		for (JSONObject c : found.subList(from, to)) {
			JSONArray schedule = c.getJSONArray("schedule");
			int on = onAt(schedule, now);
			JSONObject next = schedule.getJSONObject((on + 1) % schedule.length());
			xml.append("<v>");
			ContentServices.tag(xml, "vid", c.optString("vid"));
			ContentServices.tag(xml, "title", c.optString("title"));
			ContentServices.tag(xml, "type", 4);
			ContentServices.tag(xml, "imgurl", StandInServer.fileUrl("poster.png") + "?live=" + c.optString("vid"));
			xml.append("<nowplay begin_time=\"").append(schedule.getJSONObject(on).optString("begin")).append("\">")
					.append(ContentServices.esc(schedule.getJSONObject(on).optString("title"))).append("</nowplay>");
			xml.append("<willplay begin_time=\"").append(next.optString("begin")).append("\">")
					.append(ContentServices.esc(next.optString("title"))).append("</willplay>");
			xml.append("</v>");
		}
		xml.append("</vlist>");
		return Reply.xml(xml.toString());
	}

	// read by com.zalnera.android.data.handler.ParadeListHandler (vid, date yyyy-MM-dd)
	private static Reply parade(Request request) throws Exception {
		JSONObject c = channel(request.get("vid", ""));
		String date = request.get("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		if (c == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><err>no programme list</err>");
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JSONArray schedule = c.getJSONArray("schedule");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		ContentServices.tag(xml, "vid", c.optString("vid"));
		ContentServices.tag(xml, "title", c.optString("title"));
		xml.append("<parade_list date=\"").append(date).append("\">");
		for (int i = 0; i < schedule.length(); i++) {
			String begin = schedule.getJSONObject(i).optString("begin");
			String end = i + 1 < schedule.length() ? schedule.getJSONObject(i + 1).optString("begin") : "23:59:59";
			// A programme that has not started yet has no playback.
			boolean future = (date + " " + begin).compareTo(now) > 0;
			xml.append("<parade begin_time=\"").append(begin).append("\" end_time=\"").append(end)
					.append("\" no_playback=\"").append(future ? 1 : 0).append("\">")
					.append(ContentServices.esc(schedule.getJSONObject(i).optString("title"))).append("</parade>");
		}
		xml.append("</parade_list></root>");
		return Reply.xml(xml.toString());
	}

	// read by com.zalnera.android.data.handler.CollectionHandler: id is the collection, start and end
	// the first and last day (0 today), or start a date (yyyy-MM-dd) for that day's matches;
	// recommend=1 keeps the recommended matches only
	private static Reply collection(Request request) throws Exception {
		JSONArray matches = ContentServices.load("sports.json").getJSONObject("collections")
				.optJSONArray(request.get("id", ""));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		int first = request.getInt("start", -1);
		int last = Math.max(first, request.getInt("end", 1));
		if (request.get("start", "").matches("\\d{4}-\\d{2}-\\d{2}")) {
			// a date: that day's matches only
			long today = day.parse(day.format(new Date())).getTime();
			first = last = (int) Math.round((day.parse(request.get("start")).getTime() - today) / 86400000.0);
		}
		boolean recommended = "1".equals(request.get("recommend"));
		SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><collection><sections>");
		for (int i = 0; matches != null && i < matches.length(); i++) {
			JSONObject m = matches.getJSONObject(i);
			if (m.optInt("day") < first || m.optInt("day") > last || recommended && m.optInt("recommend") != 1) {
				continue;
			}
			Date date = new Date(System.currentTimeMillis() + m.optInt("day") * 86400000L);
			Date start = full.parse(day.format(date) + " " + m.optString("start"));
			Date end = new Date(start.getTime() + m.optInt("minutes") * 60000L);
			xml.append("<section>");
			ContentServices.tag(xml, "id", m.optString("id"));
			ContentServices.tag(xml, "start_time", out.format(start));
			ContentServices.tag(xml, "end_time", out.format(end));
			ContentServices.tag(xml, "title", m.optString("title"));
			ContentServices.tag(xml, "visible", m.optString("channelName"));
			ContentServices.tag(xml, "isjump", 0);
			ContentServices.tag(xml, "vip_pay", m.optInt("vip"));
			xml.append("<streams><stream>");
			ContentServices.tag(xml, "id", m.optString("channel"));
			ContentServices.tag(xml, "title", m.optString("channelName"));
			ContentServices.tag(xml, "channel_id", m.optString("channel"));
			ContentServices.tag(xml, "position", 0);
			xml.append("</stream></streams></section>");
		}
		xml.append("</sections></collection>");
		return Reply.xml(xml.toString());
	}

	// read by com.zalnera.android.data.handler.LiveListHandler: mtbu_tvlist/{id}/platform=...
	private static Reply tvList(Request request) throws Exception {
		String[] parts = request.path.split("/");
		String id = parts.length > 2 ? parts[2] : "";
		JSONObject c = channel(id);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><liveList>");
		if (c != null) {
			JSONArray schedule = c.getJSONArray("schedule");
			for (int i = 0; i < schedule.length(); i++) {
				xml.append("<live>");
				ContentServices.tag(xml, "id", c.optString("vid") + "_" + i);
				ContentServices.tag(xml, "title", schedule.getJSONObject(i).optString("title"));
				ContentServices.tag(xml, "startTime", schedule.getJSONObject(i).optString("begin"));
				ContentServices.tag(xml, "endTime", i + 1 < schedule.length() ? schedule.getJSONObject(i + 1).optString("begin") : "23:59:59");
				ContentServices.tag(xml, "img", StandInServer.fileUrl("poster.png") + "?live=" + c.optString("vid"));
				ContentServices.tag(xml, "vtype", "live");
				xml.append("</live>");
			}
		}
		xml.append("</liveList>");
		return Reply.xml(xml.toString());
	}
}
