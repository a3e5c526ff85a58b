/*
 * Pairs a host with a list of address strings for one source; a VideoItem carries one through
 * setSource.
 */
package com.jalvatia.v4.media;

import java.util.ArrayList;

public class MediaSource {

	private String host;
	private ArrayList<String> urls;
	
	public MediaSource() {}

	public void setHost(String host) {
		this.host = host;
	}

	public void setUrls(ArrayList<String> urls) {
		this.urls = urls;
	}
}
