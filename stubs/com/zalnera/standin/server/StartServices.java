// Stand-in for the servers the app's start asks: the global config (control.videoapp.example),
// the update check (android.config.example) and the ad server (adserver.example). Config and
// releases come from config.json. The ad server is plain: its policy names no ad rule, so the app
// asks for no ads, and its ad lists are empty.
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
		// read by com.zalnera.androidphone.update.UpdateManager2.fetchUpdateList
		StandInServer.register("android.config.example/check_update", StartServices::releases);
		StandInServer.register("android.config.example/manual_update", StartServices::releases);
		// read by com.jalvatia.v4.ad.AdStrategyParser: no rule, so no ad is asked for
		StandInServer.register("adserver.example/policy/", request -> Reply.xml(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><Policy><LinearRules><OnStart/><OnMidRollPoint/><OnStop/></LinearRules></Policy>"));
		// read by com.jalvatia.v4.adrequest.VastParser and AdFetcher.parseAds: no ads
		StandInServer.register("adserver.example/ikandelivery/vast/", request -> Reply.xml(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"></VAST>"));
		StandInServer.register("adserver.example/ikandelivery/ipadad", request -> Reply.json("[]"));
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
}
