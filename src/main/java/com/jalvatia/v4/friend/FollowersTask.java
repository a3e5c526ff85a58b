/*
 * Fetches the list of users who follow the given user, reusing FollowingTask's parsing and
 * changing only the path and headers.
 */
package com.jalvatia.v4.friend;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FollowersTask extends FollowingTask {

	public FollowersTask(FollowerListParams listParams) {
		super(listParams);
	}

	@Override
	protected String getUrl() {
		String url = null;
		try {
			url = String
					.format("http://api.social.example/friend/v1/user/%s/followby?vid=%s&pagesize=%s&from=%s&version=%s",
							URLEncoder.encode(params.username, "UTF-8"),
							params.vid, params.pageSize, params.platform,
							params.appVersion);
		} catch (UnsupportedEncodingException e) {
		}
		return url;
	}

	@Override
	protected Bundle getHeaders() {
		// No Authorization header is sent when the token is null or empty, because execute skips a
		// null bundle.
		Bundle bundle = null;
		if (!TextUtils.isEmpty(params.token)) {
			bundle = new Bundle();
			bundle.putString("Authorization", "tk=" + params.token);
		}
		return bundle;
	}
}
