package com.jalvatia.v4.stream;

public class LiveProgramEntry {
    public long channelId;
    public String channelName;
    public String date;
    public long endTime;
    public long startTime;
    public String title;

    public long getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDate() {
        return date;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }
}
