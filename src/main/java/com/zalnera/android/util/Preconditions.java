package com.zalnera.android.util;

/**
 * Argument checks that fail at once.
 */
public class Preconditions {

	/** The reference itself; a NullPointerException when it is null. */
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}
}
