/*
 * Returns true to accept selecting index, false to reject it.
 */
package com.zalnera.androidphone.layout;

public interface ItemSelectFilter {
    boolean onItemSelect(int index);
}
