/*
 * Plain record of one page: its index and its first and last item ids.
 */
package com.jalvatia.v4.videolist;

public class PageInfo {
    /**
     * 页编号
     */
    public int pageIndex;

    /**
     * 该页的起始id
     */
    public String firstId;

    /**
     * 该页的末id
     */
    public String lastId;
}
