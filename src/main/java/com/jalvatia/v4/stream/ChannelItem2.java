/*
 * One serializable channel entry with public fields and a plain getter for each. The int fields
 * itemType and showType and the long timestamp default to 0 when unset, and the Strings default to
 * null. Every getter returns its field directly, so writing a public field changes what callers
 * read.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class ChannelItem2 implements Serializable {
    public String id;
    public int itemType;
    public String largeImageUrl;
    public String link;
    public String name;
    public String pageType;
    public int showType;
    public String smallImageUrl;
    public long timestamp;
    public String title;
    public String vid;

    public String getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPageType() {
        return pageType;
    }

    public int getShowType() {
        return showType;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }
}
