// Stand-in for the servers the app's start asks: the global config (control.videoapp.example and
// config.example), the play settings and update check (android.config.example), the category
// grid's notes and the promotions' pages (app.portal.example), the start tips
// (tips.passport.mediaservice.example, tips.isp.mediaservice.example) and the ad server
// (adserver.example). Config, play settings, notes, promotions and releases come from config.json,
// tips from tips.json. The ad server is plain: its policy names no ad rule, so the app asks for no
// ads, and its ad lists are empty.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import org.json.JSONObject;

final class StartServices {

	private StartServices() {
	}

	static void register() {
		// read by com.zalnera.android.data.handler.CloudRequestHandler.getCloudConfig
		StandInServer.register("control.videoapp.example/control",
				request -> Reply.json(ContentServices.load("config.json").getJSONObject("control")));
		// read by com.zalnera.android.util.AppConfig.requestGlobalConfig
		StandInServer.register("config.example/globalConfig",
				request -> Reply.json(ContentServices.load("config.json").getJSONObject("global")));
		// read by com.zalnera.android.data.handler.P2pConfigHandler: a platform's play settings
		StandInServer.register("android.config.example/p2p_config", StartServices::playSettings);
		// a promotion's page (opened in the app's web view)
		StandInServer.register("app.portal.example/act/", StartServices::promotion);
		// read by com.zalnera.android.data.handler.ItemListHandler (the category grid's notes)
		StandInServer.register("app.portal.example/mtbu_msg/aphone", StartServices::notes);
		// read by com.zalnera.androidphone.update.UpdateManager2.fetchUpdateList
		StandInServer.register("android.config.example/check_update", StartServices::releases);
		StandInServer.register("android.config.example/manual_update", StartServices::releases);
		// read by com.zalnera.android.data.handler.TipNumHandler: cb(count)
		StandInServer.register("tips.passport.mediaservice.example/getUsertipNum.do", request -> Reply.text(
				"text/javascript", request.get("cb", "callback") + "(" + tips(request, false).size() + ")"));
		// read by com.zalnera.android.data.handler.TipListHandler
		StandInServer.register("tips.passport.mediaservice.example/getUsertipAPI.do", request -> tipList(tips(request, false)));
		StandInServer.register("tips.isp.mediaservice.example/query", request -> tipList(tips(request, true)));
		// read by com.jalvatia.v4.ad.AdStrategyParser: no rule, so no ad is asked for
		StandInServer.register("adserver.example/policy/", request -> Reply.xml(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><Policy><LinearRules><OnStart/><OnMidRollPoint/><OnStop/></LinearRules></Policy>"));
		// read by com.jalvatia.v4.adrequest.VastParser and AdFetcher.parseAds: no ads
		StandInServer.register("adserver.example/ikandelivery/vast/", request -> Reply.xml(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"></VAST>"));
		StandInServer.register("adserver.example/ikandelivery/ipadad", request -> Reply.json("[]"));
	}

	/** The unexpired tips of the asked type for this user (or, for the ISP query, this imsi). */
	private static java.util.List<JSONObject> tips(Request request, boolean isp) throws Exception {
		org.json.JSONArray all = ContentServices.load("tips.json").getJSONArray("tips");
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		String who = isp ? request.get("imsi", "") : request.get("username", "");
		String type = request.get("type", "");
		java.util.List<JSONObject> found = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject tip = all.getJSONObject(i);
			String owner = tip.optString(isp ? "imsi" : "username");
			boolean mine = isp ? !owner.isEmpty() && owner.equals(who) : owner.isEmpty() || owner.equals(who);
			if (mine && (type.isEmpty() || type.equals(tip.optString("type"))) && tip.optString("expire").compareTo(now) > 0) {
				found.add(tip);
			}
		}
		return found;
	}

	private static Reply tipList(java.util.List<JSONObject> tips) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		ContentServices.tag(xml, "flag", tips.isEmpty() ? 1 : 0);
		ContentServices.tag(xml, "message", tips.isEmpty() ? "no tip" : "ok");
		for (JSONObject tip : tips) {
			xml.append("<result>");
			ContentServices.tag(xml, "id", tip.optString("id"));
			ContentServices.tag(xml, "tip__type", tip.optString("type"));
			ContentServices.tag(xml, "title", tip.optString("title"));
			ContentServices.tag(xml, "pic__path", tip.optString("pic"));
			ContentServices.tag(xml, "url", tip.optString("url"));
			ContentServices.tag(xml, "description", tip.optString("description"));
			ContentServices.tag(xml, "username", tip.optString("username"));
			ContentServices.tag(xml, "expire__time", tip.optString("expire"));
			ContentServices.tag(xml, "is__deleted", 0);
			ContentServices.tag(xml, "create__time", tip.optString("create"));
			ContentServices.tag(xml, "update__time", tip.optString("create"));
			ContentServices.tag(xml, "tip__manage__id", tip.optString("manage"));
			xml.append("</result>");
		}
		xml.append("</root>");
		return Reply.xml(xml.toString());
	}

	/** The releases whose channel lists let the asking channel have them. */
	private static Reply releases(Request request) throws Exception {
		JSONObject all = ContentServices.load("config.json").getJSONObject("releases");
		JSONObject fit = new JSONObject();
		String channel = request.get("channel", "");
		for (java.util.Iterator<String> it = all.keys(); it.hasNext(); ) {
			String key = it.next();
			JSONObject release = all.getJSONObject(key);
			String white = "|" + release.optString("whiteChannels") + "|";
			String black = "|" + release.optString("blackChannels") + "|";
			if ((white.equals("||") || white.contains("|" + channel + "|")) && !black.contains("|" + channel + "|")) {
				fit.put(key, release);
			}
		}
		return Reply.json(fit);
	}

	private static Reply playSettings(Request request) throws Exception {
		JSONObject settings = ContentServices.load("config.json").getJSONObject("p2p").optJSONObject(request.get("platform", ""));
		if (settings == null) {
			return Reply.notFound();
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><config>");
		for (java.util.Iterator<String> it = settings.keys(); it.hasNext(); ) {
			String key = it.next();
			ContentServices.tag(xml, key, settings.getString(key));
		}
		xml.append("</config>");
		return Reply.xml(xml.toString());
	}

	private static Reply notes(Request request) throws Exception {
		org.json.JSONArray notes = ContentServices.load("config.json").getJSONArray("notes");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><items>");
		for (int i = 0; i < notes.length(); i++) {
			JSONObject note = notes.getJSONObject(i);
			xml.append("<item>");
			for (String field : new String[] { "id", "type", "text", "content" }) {
				ContentServices.tag(xml, field, note.optString(field));
			}
			xml.append("</item>");
		}
		xml.append("</items>");
		return Reply.xml(xml.toString());
	}

	private static Reply promotion(Request request) throws Exception {
		org.json.JSONArray acts = ContentServices.load("config.json").getJSONObject("control").getJSONObject("activity").getJSONArray("acts");
		for (int i = 0; i < acts.length(); i++) {
			JSONObject act = acts.getJSONObject(i);
			if (request.path.endsWith("/act/" + act.optInt("id") + ".html")) {
				String title = ContentServices.esc(java.net.URLDecoder.decode(act.optString("msg"), "UTF-8"));
				return Reply.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title
						+ "</title></head><body><h1>" + title + "</h1><p>" + ContentServices.esc(act.optString("text")) + "</p></body></html>");
			}
		}
		return Reply.notFound();
	}
}
