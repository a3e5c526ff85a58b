package com.jalvatia.v4.stream;

public class LiveEpisode {
    public String endTime;
    public String startTime;
    public String title;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }
}
