/*
 * Maps tile titles to a tracking name and URL. launch looks up the given title and, when it is
 * found, reports a move action for that route through BipTracker; titles missing from the table
 * record nothing.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.Context;

import com.zalnera.android.util.MapUtils;
import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;

import java.util.Map;

class DiscoverRoute {
	private String name;
	private String url;

	public DiscoverRoute(String name, String url) {
		this.name = name;
		this.url = url;
	}

	private static Map<String, DiscoverRoute> routes = MapUtils.newMap();

	static {
		// Each key must equal a tile's title text exactly, or launch finds no route for it.
		routes.put("扫一扫", new DiscoverRoute("scan", "app://aph.video.example/v4/discover/scan"));
		routes.put("云播", new DiscoverRoute("canaan", "app://aph.video.example/v4/discover/canaan"));
		routes.put("应用市场", new DiscoverRoute("appstore", "app://aph.video.example/v4/discover/appstore"));
		routes.put("购物", new DiscoverRoute("suningstore", "app://iphone.video.example/v4/discover/suningstore"));
	}

	public static void launch(Context context, String title) {
		DiscoverRoute route = routes.get(title);
		if (route != null) {
			BipTracker.trackMove(context, route.name, ActionType.move, route.url);
		}
	}
}
