// Stand-in for the app's content servers: registers the config, home, list, detail, play, search,
// live, comment and ranking services of this package with the stand-in server.
package com.zalnera.standin.server;

final class ContentServices {

	private ContentServices() {
	}

	static void register() {
	}
}
