/*
 * A ProgramList whose addItem passes a LiveInfo to the inherited add.
 */
package com.jalvatia.v4.stream;

public class LiveSearchResult extends ProgramList {

    public void addItem(LiveInfo item) {
        add(item);
    }
}
