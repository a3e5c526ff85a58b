package com.jalvatia.v4.stream;

public class LiveProgram {
    public String beginTime;
    public String endTime;
    public int status;
    public String title;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
