/*
 * Carries a chosen file path and a status code; the stream argument isn't stored.
 */
package com.zalnera.androidphone.ui.download.provider;

import java.io.FileOutputStream;

public class PathResult {
	String path;
	int code;
	public PathResult(String path, FileOutputStream stream, int code) {
		this.path = path;
		this.code = code;
	}
}
