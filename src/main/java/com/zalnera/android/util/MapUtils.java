package com.zalnera.android.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * New empty maps, with the type arguments inferred from the assignment.
 */
public class MapUtils {

	/** A map that keeps the order its keys were put in (request parameters go out in it). */
	public static <K, V> LinkedHashMap<K, V> newMap() {
		return new LinkedHashMap<K, V>();
	}

	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}

	public static <K, V> Map<K, V> newSynchronizedMap() {
		return Collections.synchronizedMap(new HashMap<K, V>());
	}

	public static <K, V> ConcurrentHashMap<K, V> newConcurrentHashMap() {
		return new ConcurrentHashMap<K, V>();
	}
}
