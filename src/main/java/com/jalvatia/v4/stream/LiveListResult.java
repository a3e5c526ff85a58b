/*
 * A page number, a total and a LiveInfo list; unlike LiveListResponse, the list starts empty
 * rather than null.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class LiveListResult {
    public ArrayList<LiveInfo> lives = new ArrayList<LiveInfo>();
    public int page;
    public int total;

    public ArrayList<LiveInfo> getLives() {
        return lives;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
}
