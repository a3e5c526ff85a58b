/*
 * Accepts file names that end in .pdd, matched case-sensitively, so data.PDD is rejected; the
 * directory argument is not checked.
 */
package com.zalnera.androidphone.ui.download.extend;

import java.io.File;
import java.io.FilenameFilter;

class PddFileFilter implements FilenameFilter {
	final DownloadManagerService service;

	PddFileFilter(DownloadManagerService service) {
		this.service = service;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".pdd");
	}
}
