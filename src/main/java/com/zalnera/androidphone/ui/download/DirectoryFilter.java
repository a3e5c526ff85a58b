/*
 * A FileFilter that accepts only entries that are directories.
 */
package com.zalnera.androidphone.ui.download;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}

}
