package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Channel with start and end held as ints. programs has no initializer and stays null until
 * assigned.
 */
public class ChannelInfo implements Serializable {
    private String name;
    private String url;
    private int start;
    private int end;
    public ArrayList<ProgramItem> programs;

    public String getName() {
        return name;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getEnd() {
        return end;
    }
}
