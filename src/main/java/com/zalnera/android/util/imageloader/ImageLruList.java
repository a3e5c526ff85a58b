package com.zalnera.android.util.imageloader;

import java.util.LinkedList;

/**
 * List of LRUList.LRUImage entries. ImageCache creates it with a capacity of 15.
 */
public class ImageLruList {
    private final int capacity;
    private LinkedList<LRUList.LRUImage> items;

	public ImageLruList(int capacity) {
		this.capacity = capacity;
		items = new LinkedList<LRUList.LRUImage>();		
	}

	public void clear() {
		items.clear();
	}
}
