/*
 * One schedule entry for a channel, read through getters with no setters. The day is a
 * java.util.Date while the start and end times stay Strings.
 */
package com.jalvatia.v4.stream;

import java.util.Date;

public class LiveProgramEntry {
    public String channelId;
    public String channelName;
    public Date date;
    public String endTime;
    public String startTime;
    public String title;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public Date getDate() {
        return date;
    }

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
