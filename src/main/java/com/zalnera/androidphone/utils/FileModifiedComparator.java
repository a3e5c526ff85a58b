/*
 * Orders files by modification time, oldest first, for trimming crash reports.
 */
package com.zalnera.androidphone.utils;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {

	@Override
	public int compare(Object x, Object y) {
		// Raw Comparator: an argument that isn't a File throws ClassCastException.
		return this.compareByModified((File) x, (File) y);
	}

	public int compareByModified(File f1, File f2) {
		if (f1.lastModified() > f2.lastModified()) {
			return 1;
		} else if (f1.lastModified() == f2.lastModified()) {
			return 0;
		} else {
			return -1;
		}
	}
}
