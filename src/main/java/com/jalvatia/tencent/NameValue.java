/*
 * Holds one name/value string pair and orders pairs by name, then by value, so that a list of
 * pairs can be sorted.
 */
package com.jalvatia.tencent;

import java.io.Serializable;

public class NameValue implements Serializable, Comparable<NameValue>{

	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	private String name;
	/**
	 * Compares the names first and uses the values only to break a tie.
	 */
	public int compareWith(NameValue nv2) {
		int ret = name.compareTo(nv2.getName());
		if (ret == 0) {
			ret = this.value.compareTo(nv2.getValue());
		}
		return ret;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	private String value;

	public int compareTo(NameValue another) {
		return compareWith(another);
	}

}
