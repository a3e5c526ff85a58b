package com.jalvatia.v4.stream;

public class LiveEpisode {
    public long endTime;
    public long startTime;
    public String title;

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
