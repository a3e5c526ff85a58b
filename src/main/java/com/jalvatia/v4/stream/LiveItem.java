package com.jalvatia.v4.stream;

public class LiveItem {
    public long channelId;
    public long cid;
    public String date;
    public long endTime;
    public String imageUrl;
    public long liveId;
    public long startTime;
    public String title;
    public String vid;

    public long getChannelId() {
        return channelId;
    }

    public long getCid() {
        return cid;
    }

    public String getDate() {
        return date;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLiveId() {
        return liveId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }
}
