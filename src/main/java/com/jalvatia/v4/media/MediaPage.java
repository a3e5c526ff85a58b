/*
 * One page of media results: a list of items plus a total stored on its own, so the total need not
 * equal the list's size.
 */
package com.jalvatia.v4.media;

import java.util.ArrayList;

public class MediaPage {
	
	private int total = 0;
	
	private ArrayList<MediaItem> items = new ArrayList<MediaItem>();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setItems(ArrayList<MediaItem> items) {
		this.items = items;
	}

	public ArrayList<MediaItem> getItems() {
		return items;
	}
}
