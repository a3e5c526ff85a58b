/*
 * Receives header data: a change of the current selection, and the loaded tag list with its
 * grouped selection map.
 */
package com.zalnera.androidphone.ui.detail.layout;

import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public interface HeaderDataCallback {
    void onSelectionChanged(com.jalvatia.v4.stream.PositionedAdItem item);

    void onListLoaded(List<String> source, TreeMap<String, TreeSet<String>> selection);
}
