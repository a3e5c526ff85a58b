package com.zalnera.androidphone.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The files whose names end with the given suffix.
 */
class SuffixFileFilter implements FilenameFilter {
	private final String suffix;

	SuffixFileFilter(String suffix) {
		this.suffix = suffix;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(suffix);
	}
}
