package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.request.LiveChannelRequest;

/**
 * A page of channel search results, in the list format VideoListHandler2 reads. The search
 * screen hands its page number in the request's page and its tab (a video type, 0 for all) in the
 * request's sort (see SearchThread), so they go out as s and type.
 */
public class PageChannelInfoHandler extends VideoListHandler2 {

	private final Context context;

	public PageChannelInfoHandler(Context context, LiveChannelRequest request) {
		super(context, toBundle(request));
		this.context = context;
	}

	private static Bundle toBundle(LiveChannelRequest request) {
		Bundle b = new Bundle();
		b.putString("kw", request.keyword);
		b.putString("type", String.valueOf(request.sort));
		b.putString("s", String.valueOf(Math.max(1, request.page)));
		b.putString("chid", String.valueOf(request.channelId));
		return b;
	}

	@Override
	public String getUrl() {
		return ApiUrls.getChannelSearchUrl(context) + "&" + HttpUtils.buildQuery(params)
				+ appendAppParams(context);
	}
}
