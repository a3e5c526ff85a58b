/*
 * Sorts strings in descending natural order by swapping the operands of compareTo, so "b" comes
 * before "a".
 */
package com.zalnera.androidphone.ui.download;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator<String> {

	public int compareDescending(String first, String second) {
		return second.compareTo(first);
	}

	@Override
	public int compare(String lhs, String rhs) {
		return compareDescending(lhs, rhs);
	}

}
