package com.jalvatia.v4.stream;

import java.util.ArrayList;

/**
 * Adds a title and a video list to RecommendNavItem's category and event fields.
 */
public class VideoGroup extends RecommendNavItem {
    public String title;
    public ArrayList<VideoInfo> videos;

    public String getTitle() {
        return title;
    }
}
