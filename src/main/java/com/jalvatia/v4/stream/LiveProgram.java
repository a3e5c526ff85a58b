/*
 * A live programme that adds begin and end times, status and title to PlaybackInfo. getStartTime
 * and getBeginTime read the same field, so the two names stay in step.
 */
package com.jalvatia.v4.stream;

public class LiveProgram extends PlaybackInfo {
    public String beginTime;
    public String endTime;
    public String status;
    public String title;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /** A programme starts at its begin time. */
    public String getStartTime() {
        return beginTime;
    }
}
