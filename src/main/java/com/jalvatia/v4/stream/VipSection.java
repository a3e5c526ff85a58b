package com.jalvatia.v4.stream;

import java.util.ArrayList;

/**
 * An AdBase with a title, a more link and its video items, which start null.
 */
public class VipSection extends AdBase {
    public ArrayList<VideoInfo> items;
    public String moreUrl;
    public String title;

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getTitle() {
        return title;
    }
}
