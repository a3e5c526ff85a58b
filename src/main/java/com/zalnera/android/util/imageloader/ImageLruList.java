package com.zalnera.android.util.imageloader;

import java.util.LinkedList;

/**
 * List of LRUImage entries. ImageCache creates it with a capacity of 15.
 */
public class ImageLruList {
    private final int capacity;
    private LinkedList<ImageLruList.LRUImage> items;

	public ImageLruList(int capacity) {
		this.capacity = capacity;
		items = new LinkedList<ImageLruList.LRUImage>();		
	}

	public void clear() {
		items.clear();
	}

	/** One cached image entry of the list. */
	static class LRUImage {
	}
}
