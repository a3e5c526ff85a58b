package com.zalnera.androidphone.ui.download;

import java.util.Comparator;

/**
 * Orders strings in descending order, for example "b" before "a". A null element throws
 * NullPointerException.
 */
final class ReverseStringComparator implements Comparator<String> {

	public int compareDescending(String str1, String str2) {
		return str2.compareTo(str1);
	}

	@Override
	public int compare(String lhs, String rhs) {
		return compareDescending(lhs, rhs);
	}

}
