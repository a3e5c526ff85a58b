/*
 * A recommendation group as read from data: display type, id, style, tag, title, type, links and
 * its videos. It has only getters, so the public fields are filled directly; videos has no getter
 * and starts null.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class RecommendGroup {
    public int displayType;
    public int id;
    public String moreUrl;
    public String style;
    public String tag;
    public String title;
    public int type;
    public String url;
    public ArrayList<VideoInfo> videos;

    public int getDisplayType() {
        return displayType;
    }

    public int getId() {
        return id;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getStyle() {
        return style;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
