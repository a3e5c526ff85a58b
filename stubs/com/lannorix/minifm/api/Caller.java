// Stand-in for the radio SDK's API caller (com.lannorix.minifm.api.Caller): holds the cache its
// requests use.
package com.lannorix.minifm.api;

public class Caller {

	private static RequestCache requestCache;

	public static void setRequestCache(RequestCache cache) {
		requestCache = cache;
	}
}
