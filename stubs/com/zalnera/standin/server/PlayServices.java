// Stand-in for the play servers and the streaming SDK's local stream server. The short-video play
// server's get.api gives a short video's play link (the sample media). boxplay.api (on the
// play hosts and the fixed play IP) answers a video's play information in the format that
// com.zalnera.android.data.handler.PlayInfoParser reads: the channel, its file with a stream
// for each definition (ft) that videos.json gives the video (ft 1 when it gives none; the first is
// the default; the first stream is <vid>.mp4, another <vid>-<ft>.mp4) and the data track of the
// stream host; a live channel of live.json (vt 4) its one stream in place of the
// file; an unknown video gets an <error code>. The streaming SDK's local paths
// (record.m3u8, record.mp4, play.m3u8, mediainfo.mp4, close), which the app asks at
// 127.0.0.1:{mediasdk.port.http}, serve the data folder's sample media for a known video.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

final class PlayServices {

	private PlayServices() {
	}

	static void register() {
		StandInServer.register("/boxplay.api", PlayServices::boxPlay);
		StandInServer.register("/v1/play/get.api", PlayServices::shortPlay);
		StandInServer.register("/record.mp4", PlayServices::media);
		StandInServer.register("/mediainfo.mp4", PlayServices::media);
		StandInServer.register("/record.m3u8", PlayServices::playlist);
		StandInServer.register("/play.m3u8", PlayServices::playlist);
		StandInServer.register("/close", request -> Reply.text("text/plain", "ok"));
	}

	private static Reply boxPlay(Request request) throws Exception {
		String id = request.get("id", request.get("vid", ""));
		JSONObject v = id.isEmpty() ? null : ContentServices.video(id);
		JSONObject live = v != null || id.isEmpty() ? null : LiveServices.channel(id);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		if (live != null) {
			xml.append("<channel id=\"").append(id).append("\" vt=\"4\" nm=\"").append(ContentServices.esc(live.optString("title")))
					.append("\" ts=\"").append(System.currentTimeMillis() / 1000).append("\"><stream delay=\"0\" interval=\"5\" cft=\"1\">")
					.append("<item ft=\"1\" rid=\"").append(id).append("\" bitrate=\"400\"/></stream></channel>");
			return Reply.xml(xml.append(dataTrack()).append("</root>").toString());
		}
		if (v == null) {
			xml.append("<error code=\"1\" message=\"no such video\"/></root>");
			return Reply.xml(xml.toString());
		}
		int seconds = v.optInt("duration") * 60;
		xml.append("<channel id=\"").append(v.optString("vid")).append("\" dur=\"").append(seconds)
				.append("\" vt=\"3\" nm=\"").append(ContentServices.esc(v.optString("title")))
				.append("\" ts=\"").append(System.currentTimeMillis() / 1000).append("\">");
		JSONArray fts = v.has("ft") ? v.getJSONArray("ft") : new JSONArray().put(1);
		xml.append("<file cur=\"").append(fts.getInt(0)).append("\">");
		for (int i = 0; i < fts.length(); i++) {
			int ft = fts.getInt(i);
			xml.append("<item ft=\"").append(ft).append("\" bitrate=\"").append(200 << ft).append("\" rid=\"")
					.append(v.optString("vid")).append(i == 0 ? "" : "-" + ft).append(".mp4\" width=\"").append(80 << ft)
					.append("\" height=\"").append(45 << ft).append("\" vip=\"0\"/>");
		}
		xml.append("</file></channel>");
		xml.append(dataTrack());
		xml.append("<drag ft=\"1\"><sgm no=\"0\" hl=\"").append(v.optString("vid")).append(".mp4\" dur=\"").append(seconds)
				.append("\" fs=\"").append(sample().length()).append("\"/></drag></root>");
		return Reply.xml(xml.toString());
	}

	/** The data track of ft 1: the stream host (this server) and its clock. */
	private static String dataTrack() {
		return "<dt ft=\"1\"><sh>127.0.0.1:" + StandInServer.start() + "</sh><st>"
				+ new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy z", java.util.Locale.US).format(new java.util.Date())
				+ "</st><bwt>0</bwt><key></key></dt>";
	}

	/**
	 * get.api: the play link of a short video's page (web_url, as catalog.api gives it), in the
	 * JSON com.jalvatia.v4.video.PlayInfoFetcher reads; a page of no known video has no play.
	 */
	private static Reply shortPlay(Request request) throws Exception {
		String webUrl = request.get("web_url", "");
		String vid = webUrl.replaceFirst("^.*/v/", "").replaceFirst("\\.html$", "");
		if (ContentServices.video(vid) == null || !webUrl.equals(ContentServices.webUrl(vid))) {
			return Reply.json(new JSONObject().put("error", "no such video"));
		}
		return Reply.json(new JSONObject().put("play", new JSONObject().put("web_url", webUrl)
				.put("playlink", StandInServer.fileUrl("sample.mp4") + "?vid=" + vid).put("upload", false).put("direct_popup", 0)));
	}

	private static File sample() {
		return new File(new File(StandInServer.dataDir(), "files"), "sample.mp4");
	}

	/** The video the play link names: its leading digits (a vid, or a rid such as 1001.mp4). */
	private static JSONObject linked(Request request) throws Exception {
		String link = request.get("playlink", "").replaceFirst("^[^0-9]*", "").replaceFirst("[^0-9].*$", "");
		return link.isEmpty() ? null : ContentServices.video(link);
	}

	private static Reply media(Request request) throws Exception {
		if (linked(request) == null) {
			return Reply.notFound();
		}
		return new Reply(200, "video/mp4", Files.readAllBytes(sample().toPath()));
	}

	private static Reply playlist(Request request) throws Exception {
		JSONObject v = linked(request);
		if (v == null) {
			return Reply.notFound();
		}
		return Reply.text("application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
				+ "#EXTINF:10.0,\n" + StandInServer.fileUrl("sample.mp4") + "\n#EXT-X-ENDLIST\n");
	}
}
