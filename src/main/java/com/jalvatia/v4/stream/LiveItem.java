/*
 * Read-only record of a live entry, with a getter for each public field and no setters. Ids come
 * in two types, String channelId and vid beside long cid and liveId, and the times and the date
 * stay unparsed Strings.
 */
package com.jalvatia.v4.stream;

public class LiveItem {
    public String channelId;
    public long cid;
    public String date;
    public String endTime;
    public String imageUrl;
    public long liveId;
    public String startTime;
    public String title;
    public String vid;

    public String getChannelId() {
        return channelId;
    }

    public long getCid() {
        return cid;
    }

    public String getDate() {
        return date;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }
}
