/*
 * Names the two sync collections; each value is substituted into the sync request URLs.
 */
package com.jalvatia.v4.history2;

public enum HistoryType {
    RECENT("Recent"),
    FAVORITE("Favorites");

    private final String value;

    private HistoryType(String val) {
        value = val;
    }

    public String getValue() {
        return value;
    }
}
