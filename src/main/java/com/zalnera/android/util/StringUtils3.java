/*
 * Returns a if non-empty, otherwise b if non-empty, otherwise null; null counts as empty.
 */
package com.zalnera.android.util;

public class StringUtils3 {

    public static String firstNonEmpty(String a, String b) {
        if (a != null && a.length() != 0) {
            return a;
        }
        if (b != null && b.length() != 0) {
            return b;
        }
        return null;
    }

}
