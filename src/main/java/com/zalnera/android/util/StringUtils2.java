package com.zalnera.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;

/**
 * Checks and small transforms of strings, and the MD5 of a file.
 */
public class StringUtils2 {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/** Empty or only white space. */
	public static boolean isBlank(CharSequence s) {
		return s == null || s.toString().trim().length() == 0;
	}

	public static boolean allNotEmpty(String[] values) {
		if (values == null) {
			return false;
		}
		for (String v : values) {
			if (isEmpty(v)) {
				return false;
			}
		}
		return true;
	}

	public static boolean contains(String[] values, String value) {
		if (values == null) {
			return false;
		}
		for (String v : values) {
			if (v == null ? value == null : v.equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** The parts one after the other; a null part counts as "". */
	public static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			if (p != null) {
				sb.append(p);
			}
		}
		return sb.toString();
	}

	/** The last part of a path. */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		return path.substring(path.lastIndexOf(File.separatorChar) + 1);
	}

	/** URL-decoded, so "a%20b+c" gives "a b c"; a malformed escape such as "%zz" leaves the text as it is. */
	public static String urlDecode(String text) {
		try {
			return URLDecoder.decode(text);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	/** A long path shortened for display: its start, "...", and its end. */
	public static String mask(String path) {
		if (path == null || path.length() <= 24) {
			return path;
		}
		return path.substring(0, 8) + "..." + path.substring(path.length() - 13);
	}

	/** The MD5 of the file's bytes as lowercase hex, or null when it cannot be read. */
	public static String getFileMd5(String path) {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			AppLog.error("md5 of " + path + ": " + e);
			return null;
		} finally {
			IoUtils.closeQuietly(in);
		}
	}
}
