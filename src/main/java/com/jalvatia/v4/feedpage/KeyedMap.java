/*
 * Wraps one insertion-ordered map; getMap and asMap return the same live map, not a copy.
 */
package com.jalvatia.v4.feedpage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按id索引的一组数据, 保持加入的顺序.
 */
public class KeyedMap<K, V> {
	private final Map<K, V> map = new LinkedHashMap<K, V>();

	public Map<K, V> getMap() {
		return map;
	}

	public Map<K, V> asMap() {
		return map;
	}
}
