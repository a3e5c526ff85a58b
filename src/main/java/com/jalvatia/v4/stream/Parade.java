/*
 * A plain holder for one parade entry: its name, begin time, end time and no-playback value, all
 * kept as strings and set through the setters.
 */
package com.jalvatia.v4.stream;

public class Parade {
    public String beginTime;
    public String endTime;
    public String name;
    public String noPlayback;

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoPlayback(String noPlayback) {
        this.noPlayback = noPlayback;
    }
}
