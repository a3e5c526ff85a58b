package com.jalvatia.v4.model;

public class LiveProgram {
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
