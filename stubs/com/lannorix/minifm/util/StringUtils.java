// Stand-in for the radio SDK's string helper (com.lannorix.minifm.util.StringUtils).
package com.lannorix.minifm.util;

public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
