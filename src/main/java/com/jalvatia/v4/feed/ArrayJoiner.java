/*
 * Joins strings into one comma-separated string: {"a","b"} gives "a,b", an empty array gives ""
 * and a null array gives null.
 */
package com.jalvatia.v4.feed;

/**
 * 数组的拼接
 */
public class ArrayJoiner {

	public static String join(String[] array) {
		if (array == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		if (array != null) {
			for (String str : array) {
				sb.append(str).append(",");
			}
		}
		// 去掉末尾多余的逗号
		if (sb.length() > 0) {
			// Drops the single comma left after the last element; a null element is appended as
			// the text "null".
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}
}
