/*
 * One page of an app list: its AppItem entries and the two counts, count and total, as received.
 */
package com.jalvatia.v4.model;

import java.util.ArrayList;

public class AppListPage {
    public int count;
    public ArrayList<AppItem> items;
    public int total;

    public int getCount() {
        return count;
    }

    public ArrayList<AppItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
