package com.zalnera.androidphone.ui.live;

import com.jalvatia.v4.stream.Category;

/**
 * The live categories LiveActivity can list: sports 100, satellite 101, city 102, radio 103,
 * games 104.
 */
public class LiveCategoryUtil {
	private static final String[] SUPPORTED = { "100", "101", "102", "103", "104" };

	public static boolean isSupported(Category category) {
		if (category == null) {
			return false;
		}
		for (String id : SUPPORTED) {
			if (id.equals(category.id)) {
				return true;
			}
		}
		return false;
	}
}
