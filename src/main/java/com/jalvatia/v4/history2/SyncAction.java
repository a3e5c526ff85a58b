/*
 * Enumerates the three sync operations; HistoryItemBuilder takes one when it is constructed.
 */
package com.jalvatia.v4.history2;

public enum SyncAction{
    ADD("add"),
    MODIFY("modify"),
    REMOVE("remove");

    private final String value;

    private SyncAction(String val) {
        value = val;
    }
}
