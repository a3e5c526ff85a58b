/*
 * An AlbumList carrying keywords plus total and page counts. The keyword list starts empty and
 * getKeywords returns that same list, so callers add to it in place.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class HotWordsResult extends AlbumList {
    public long count;
    public ArrayList<String> keywords = new ArrayList<String>();
    public long pageCount;

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }
}
