/*
 * One page of a paged programme list: count, countInPage, page and pageCount are each set on their
 * own, apart from the items that add appends.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class ProgramList {
    public int count;
    public int countInPage;
    public ArrayList<LiveInfo> items = new ArrayList<LiveInfo>();
    public int page;
    public int pageCount;

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountInPage(int countInPage) {
        this.countInPage = countInPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<LiveInfo> getItems() {
        return items;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** All the programmes there are, on every page. */
    public int getTotal() {
        return count;
    }

    /**
     * Items are appended in call order, and nothing here ties items.size() to countInPage or
     * count.
     */
    public void add(LiveInfo item) {
        items.add(item);
    }
}
