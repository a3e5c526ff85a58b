/*
 * Filter that lets a text list refuse a tap: canSelect returning true allows selecting that index.
 */
package com.zalnera.androidphone.layout;

public interface TextItemSelectFilter {
	boolean canSelect(int index);
}
