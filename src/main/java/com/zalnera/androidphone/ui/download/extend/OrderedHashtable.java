/*
 * Hashtable that also records keys in insertion order, in a list that getKeys returns as the live
 * field, not a copy. put appends the key on every call, and remove drops only the first equal
 * entry from that list before removing it from the table.
 */
package com.zalnera.androidphone.ui.download.extend;

import java.util.ArrayList;
import java.util.Hashtable;

public class OrderedHashtable<K, V> extends Hashtable<K, V> {
	private ArrayList<K> keys = new ArrayList<K>();

	public ArrayList<K> getKeys() {
		return keys;
	}

	@Override
	public synchronized V put(K key, V value) {
		if (keys != null) {
			keys.add(key);
		}
		return super.put(key, value);
	}

	@Override
	public synchronized V remove(Object key) {
		if (keys != null) {
			int index = 0;
			for (K k : keys) {
				if (k != null && k.equals(key)) {
					keys.remove(index);
					break;
				}
				index++;
			}
		}
		return super.remove(key);
	}

}
