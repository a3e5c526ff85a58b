package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;

/**
 * The play information of one video (its id, as fetchPlayUrlAlt asks it), read like PlayInfoParser's.
 */
public class ChannelPlayHandler extends PlayInfoParser {

	public ChannelPlayHandler(Context context, String upId, Bundle params, String host,
			Bundle hostHeader, int timeoutSeconds) {
		super(context, params, host, hostHeader, timeoutSeconds);
		params.putString("id", upId);
	}
}
