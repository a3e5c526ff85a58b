/*
 * Base for OAuth 2.0 share providers. Subclasses build the auth URL and consume the redirect. The
 * refresh and access tokens are read from the inherited prefs and come back null until a subclass
 * stores them.
 */
package com.zalnera.androidphone.ui.share;

import android.content.SharedPreferences;

abstract public class OAuth20Provider extends ShareProvider {
	abstract public boolean handleRedirect(String url);
	abstract public String buildAuthUrl(String callback);
	abstract public String getRequestUrl();
	public int getType(){
		return 2;
	}
	
	/**
	 * ShareTask2 returns this code and skips login whenever it is not 200.
	 */
	abstract public int getStatusCode();
	public String getRefreshToken(){
		final SharedPreferences pre = prefs;
		return pre.getString("refresh_token", null);
	}

	public String getAccessToken(){
		final SharedPreferences pre = prefs;
		return pre.getString("access_token", null);
    }
}
