/*
 * Holds a platform name with its token and an optional secret. toString joins platform and token
 * with '#', so ("a", "t1") gives "a#t1", and the two-argument constructor leaves secret as "".
 */
package com.zalnera.androidphone.ui.share;

public class PlatformAccount {

	public String platform = "";
	public String token = "";
	public String secret = "";
	public String title;

	public PlatformAccount(String platform, String token) {
		super();
		this.platform = platform;
		this.token = token;
	}

	public PlatformAccount(String platform, String token, String secret) {
		super();
		this.platform = platform;
		this.token = token;
		this.secret = secret;
	}

	public String toString() {
		return this.platform + "#" + this.token;
	}
}
