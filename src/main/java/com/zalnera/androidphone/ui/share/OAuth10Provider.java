/*
 * Adds OAuth 1.0 token storage on top of ShareProvider. saveToken writes a token and a secret into
 * the inherited prefs with a blocking commit, and getToken and getSecret read them back. Both
 * getters return null until saveToken has run.
 */
package com.zalnera.androidphone.ui.share;

import android.content.SharedPreferences;

abstract public class OAuth10Provider extends ShareProvider {
	abstract public String getRequestUrl();
	abstract public boolean verify(String token, String secret);
	/**
	 * Type 1 marks OAuth 1.0 providers. ShareTask2 only special-cases type 2.
	 */
	public int getType(){
		return 1;
	}
	public String getScheme(){
		return "pptv://oauth";
	}

	protected void saveToken(String token, String tokenSecret){

		final SharedPreferences.Editor spe = prefs.edit();
		spe.putString("token", token);
		spe.putString("secret", tokenSecret);
		spe.commit();
	}
	
	public String getToken(){
		final SharedPreferences pre = prefs;
		return pre.getString("token", null);
	}
	public String getSecret(){
		final SharedPreferences pre = prefs;
		return pre.getString("secret", null);
	}
}
