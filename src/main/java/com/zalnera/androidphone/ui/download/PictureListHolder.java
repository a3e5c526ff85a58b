package com.zalnera.androidphone.ui.download;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures found by PictureScanHelper ("file://" URIs), shared by the picture grid and the
 * picture pager. prepare takes a snapshot of what has been found so far for getPictures.
 */
class PictureListHolder {
	private static final ArrayList<String> found = new ArrayList<String>();
	private static ArrayList<String> pictures = new ArrayList<String>();

	static synchronized void clear() {
		found.clear();
	}

	static synchronized void addAll(List<String> uris) {
		found.addAll(uris);
	}

	static synchronized void prepare() {
		pictures = new ArrayList<String>(found);
	}

	static synchronized ArrayList<String> getPictures() {
		return pictures;
	}
}
