/*
 * Raw Comparator that sorts strings in descending natural order by swapping compareTo's arguments,
 * so "b" comes before "a". Elements that are not Strings throw ClassCastException.
 */
package com.zalnera.androidphone.ui.detail.layout;

import java.util.Comparator;

class ReverseStringComparator implements Comparator {
    final DetailSelectFragment fragment;

    ReverseStringComparator(DetailSelectFragment fragment) {
        this.fragment = fragment;
    }

    public int compareReverse(String key1, String key2) {

        return key2.compareTo(key1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareReverse((String) lhs, (String) rhs);
    }
}
