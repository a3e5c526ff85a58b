// Stand-in for the radio SDK's response cache (com.lannorix.minifm.api.RequestCache): the last
// responses by URL, the oldest dropped first.
package com.lannorix.minifm.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestCache {

	private static final int CAPACITY = 10;

	private final Map<String, String> responses = new LinkedHashMap<String, String>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
			return size() > CAPACITY;
		}
	};

	public synchronized void put(String url, String response) {
		responses.put(url, response);
	}

	public synchronized String get(String url) {
		return responses.get(url);
	}
}
