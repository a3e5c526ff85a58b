/*
 * One page of LiveInfo items with a page count and a total; items stays null until assigned.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class LiveListResponse {
    public ArrayList<LiveInfo> items;
    public int pageCount;
    public int total;

    public ArrayList<LiveInfo> getItems() {
        return items;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotal() {
        return total;
    }
}
