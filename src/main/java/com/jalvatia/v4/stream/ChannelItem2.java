package com.jalvatia.v4.stream;

public class ChannelItem2 {
    public long id;
    public int itemType;
    public String largeImageUrl;
    public String link;
    public String name;
    public int pageType;
    public int showType;
    public String smallImageUrl;
    public String timestamp;
    public String title;
    public long vid;

    public long getId() {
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

    public int getPageType() {
        return pageType;
    }

    public int getShowType() {
        return showType;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public long getVid() {
        return vid;
    }
}
