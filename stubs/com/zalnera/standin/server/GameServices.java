// Stand-in for the game centre servers (vas.example/gc and static.g.media.example): the game
// centre's config, game lists (all, featured), a game's detail with screenshots, banners and
// messages, in the XML the app's parsers read (com.zalnera.android.data.handler.GameConfigHandler;
// com.jalvatia.v4.game.GameListParser, GameDataParser; com.jalvatia.v4.gallery.GalleryParser;
// com.jalvatia.v4.msg.MsgDataParser), and the messages' pages. Data: games.json; an unknown game is
// not found (404).
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

final class GameServices {

	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private GameServices() {
	}

	static void register() {
		StandInServer.register("static.g.media.example/game/gamestore/aph_v3/gameconfig.xml", GameServices::config);
		StandInServer.register("vas.example/gc/game/list.xml", request -> games(false));
		StandInServer.register("vas.example/gc/game/featured.xml", request -> games(true));
		StandInServer.register("vas.example/gc/game/detail.xml", GameServices::detail);
		StandInServer.register("vas.example/gc/banner/list.xml", request -> banners(false));
		StandInServer.register("vas.example/gc/banner/dialog.xml", request -> banners(true));
		StandInServer.register("vas.example/gc/msg/list.xml", GameServices::messages);
		StandInServer.register("vas.example/gc/msg/page/", GameServices::message);
	}

	private static JSONObject data() throws Exception {
		return ContentServices.load("games.json");
	}

	private static Reply config(Request request) throws Exception {
		JSONArray games = data().getJSONArray("games");
		int fresh = 0;
		for (int i = 0; i < games.length(); i++) {
			fresh += games.getJSONObject(i).optBoolean("new") ? 1 : 0;
		}
		return Reply.xml(XML + "<GameConfig><State>true</State><Message>ok</Message><modShow>1</modShow><appShow>1</appShow>"
				+ "<uptime></uptime><light>" + (fresh > 0 ? 1 : 0) + "</light><newSerCount>" + fresh
				+ "</newSerCount><handleClick></handleClick></GameConfig>");
	}

	private static void game(StringBuilder xml, JSONObject g) {
		ContentServices.tag(xml, "id", g.optInt("id"));
		ContentServices.tag(xml, "gid", g.optString("gid"));
		for (String field : new String[] { "name", "type", "tag", "note", "mark", "players", "apk_package", "apk_size",
				"apk_version", "apk_require", "description" }) {
			ContentServices.tag(xml, field, g.optString(field));
		}
		ContentServices.tag(xml, "logo", StandInServer.fileUrl("poster.png") + "?game=" + g.optString("gid"));
		ContentServices.tag(xml, "apk", "http://download.app.example/files/" + g.optString("gid") + ".apk");
	}

	private static Reply games(boolean featured) throws Exception {
		JSONArray games = data().getJSONArray("games");
		StringBuilder xml = new StringBuilder(XML + "<root><TJ><modShow>1</modShow><appShow>1</appShow></TJ><Result>");
		for (int i = 0; i < games.length(); i++) {
			JSONObject g = games.getJSONObject(i);
			if (!featured || g.optBoolean("featured")) {
				xml.append("<Item>");
				game(xml, g);
				xml.append("</Item>");
			}
		}
		xml.append("</Result></root>");
		return Reply.xml(xml.toString());
	}

	private static Reply detail(Request request) throws Exception {
		JSONArray games = data().getJSONArray("games");
		for (int i = 0; i < games.length(); i++) {
			JSONObject g = games.getJSONObject(i);
			if (g.optString("gid").equals(request.get("gid", ""))) {
				StringBuilder xml = new StringBuilder(XML + "<root><TJ><locationCode>gc_detail</locationCode></TJ><Result>");
				game(xml, g);
				xml.append("<apk_screen>");
				JSONArray screens = g.getJSONArray("screens");
				for (int j = 0; j < screens.length(); j++) {
					xml.append("<item>").append(ContentServices.esc(StandInServer.fileUrl("poster.png") + "?screen="
							+ g.optString("gid") + "_" + screens.getString(j))).append("</item>");
				}
				xml.append("</apk_screen></Result></root>");
				return Reply.xml(xml.toString());
			}
		}
		return Reply.notFound();
	}

	private static Reply banners(boolean dialog) throws Exception {
		JSONArray banners = data().getJSONArray("banners");
		StringBuilder xml = new StringBuilder(XML + "<root><TJ><modShow>1</modShow><appShow>1</appShow><locationCode>gc_banner</locationCode></TJ><Result>");
		for (int i = 0; i < banners.length(); i++) {
			JSONObject b = banners.getJSONObject(i);
			if (b.optBoolean("dialog") == dialog) {
				xml.append("<Item>");
				ContentServices.tag(xml, "id", i + 1);
				ContentServices.tag(xml, "title", b.optString("title"));
				ContentServices.tag(xml, "image", StandInServer.fileUrl("poster.png") + "?banner=" + (i + 1));
				ContentServices.tag(xml, "type", b.optString("type"));
				ContentServices.tag(xml, "link", b.optString("link"));
				xml.append("</Item>");
			}
		}
		xml.append("</Result></root>");
		return Reply.xml(xml.toString());
	}

	/** A message's page (page/{idd}.html, its link), which the message detail's web view shows. */
	private static Reply message(Request request) throws Exception {
		JSONArray messages = data().getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			if (request.path.endsWith("/page/" + m.optString("idd") + ".html")) {
				return Reply.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>"
						+ ContentServices.esc(m.optString("name")) + "</title></head><body><p>"
						+ ContentServices.esc(m.optString("content")) + "</p></body></html>");
			}
		}
		return Reply.notFound();
	}

	private static Reply messages(Request request) throws Exception {
		JSONArray messages = data().getJSONArray("messages");
		StringBuilder xml = new StringBuilder(XML + "<root><TJ><modShow>1</modShow><appShow>1</appShow><locationCode>gc_msg</locationCode></TJ><Result>");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			xml.append("<Item>");
			for (String field : new String[] { "idd", "name", "ctm", "tag", "author", "content", "content_type", "link" }) {
				ContentServices.tag(xml, field, m.optString(field));
			}
			xml.append("</Item>");
		}
		xml.append("</Result></root>");
		return Reply.xml(xml.toString());
	}
}
