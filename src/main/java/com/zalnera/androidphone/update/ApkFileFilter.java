package com.zalnera.androidphone.update;

import java.io.File;
import java.io.FileFilter;

/**
 * The downloaded update packages in the apk folder.
 */
final class ApkFileFilter implements FileFilter {

	public boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(".apk");
	}
}
