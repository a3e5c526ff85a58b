package com.zalnera.android.util;

import java.util.Date;

/**
 * Lenient parsing of the numbers, flags and dates that the servers send as text: a value that
 * is empty or does not parse gives the default (0 unless one is given) instead of an exception.
 */
public class NumberUtil {

	public static int parseInt(String value) {
		return parseInt(value, 0);
	}

	public static int parseInt(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long parseLong(String value) {
		return parseLong(value, 0L);
	}

	public static long parseLong(String value, long defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static double parseDouble(String value) {
		return toDouble(value, 0d);
	}

	public static float parseFloat(String value) {
		if (value == null) {
			return 0f;
		}
		try {
			return Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	public static double toDouble(String value, double defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int toInt(String value) {
		return parseInt(value, 0);
	}

	public static int toInt(String value, int defaultValue) {
		return parseInt(value, defaultValue);
	}

	public static long toLong(String value) {
		return parseLong(value, 0L);
	}

	public static float toFloat(String value) {
		return parseFloat(value);
	}

	public static int parseIntOrDefault(String value, int defaultValue) {
		return parseInt(value, defaultValue);
	}

	/** A whole number that may be written with a fraction ("12.0"): the fraction is dropped. */
	public static int parseNumber(String value) {
		return (int) toDouble(value, 0d);
	}

	public static int parseCount(String value) {
		return parseInt(value, 0);
	}

	public static long parseId(String value) {
		return parseLong(value, 0L);
	}

	public static long parseVideoId(String value) {
		return parseLong(value, 0L);
	}

	public static double parseMark(String value) {
		return toDouble(value, 0d);
	}

	public static double parseDecimal(String value) {
		return toDouble(value, 0d);
	}

	public static double parseDuration(String value) {
		return toDouble(value, 0d);
	}

	/** "1" and "true" (any case) are true; anything else is false. */
	public static boolean parseBoolean(String value) {
		if (value == null) {
			return false;
		}
		String v = value.trim();
		return "1".equals(v) || "true".equalsIgnoreCase(v);
	}

	/** Trimmed text, "" for null. */
	public static String normalize(String value) {
		return value == null ? "" : value.trim();
	}

	public static Date parseDate(String input, String pattern) {
		return DateUtils3.parseDate(input, pattern);
	}

	public static String formatDate(Date date, String pattern) {
		return DateUtils3.formatDate(date, pattern);
	}

	public static String generateToken(long time) {
		return CryptoUtils.generateToken(time);
	}
}
