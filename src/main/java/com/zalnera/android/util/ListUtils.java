/*
 * Null-tolerant list helpers: size treats null as 0, toggleAt flips a Boolean only when index is
 * below size, and the factories return new empty lists.
 */
package com.zalnera.android.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final public class ListUtils {

	public static int size(List<?> l) {
		return l != null ? l.size() : 0;
	}

	public static <T> ArrayList<T> newArrayList() {
		return new ArrayList<T>();
	}

	public static void toggleAt(List<Boolean> l, int index) {
		if (l != null && l.size() > index) {
			l.set(index, !l.get(index));
		}
	}

	public static <T> CopyOnWriteArrayList<T> newCopyOnWriteArrayList() {
		return new CopyOnWriteArrayList<T>();
	}
}
