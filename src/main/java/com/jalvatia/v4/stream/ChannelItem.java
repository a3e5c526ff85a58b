/*
 * Serializable holder of two lists of ChannelItem2 entries, items and videos. Both stay null until
 * assigned.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelItem implements Serializable {
    public ArrayList<ChannelItem2> items;
    public ArrayList<ChannelItem2> videos;

    public ArrayList<ChannelItem2> getItems() {
        return items;
    }

    public ArrayList<ChannelItem2> getVideos() {
        return videos;
    }
}
