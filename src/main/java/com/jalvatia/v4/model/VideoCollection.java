/*
 * A VideoInfo that also holds its episodes as a list of AdItem.
 */
package com.jalvatia.v4.model;

import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.VideoInfo;
import java.util.ArrayList;

public class VideoCollection extends VideoInfo {
    public ArrayList<AdItem> episodes;

    public ArrayList<AdItem> getEpisodes() {
        return episodes;
    }
}
