/*
 * Accepts file names that end in .mp4, matched case-sensitively, so clip.MP4 is rejected; the
 * directory argument is not checked.
 */
package com.zalnera.androidphone.ui.download.extend;

import java.io.File;
import java.io.FilenameFilter;

class Mp4FileFilter implements FilenameFilter {
	final DownloadManagerService service;

	Mp4FileFilter(DownloadManagerService service) {
		this.service = service;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".mp4");
	}
}
