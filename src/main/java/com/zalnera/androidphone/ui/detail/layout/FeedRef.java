package com.zalnera.androidphone.ui.detail.layout;

/**
 * The programme or channel a comment refers to: its type ("Movie", "Channel"), id and the facts
 * the comment card shows.
 */
public class FeedRef {
    public String type;
    public String refId;
    public String title;
    public String coverUrl;
    public String bigPortrait;
    public String programType;
    public String releaseDate;
    public String area;
    public String source;

    public String getType() { return type; }
    public String getRefId() { return refId; }
    public String getTitle() { return title; }
    public String getCoverUrl() { return coverUrl; }
    public String getBigPortrait() { return bigPortrait; }
    public String getProgramType() { return programType; }
    public String getReleaseDate() { return releaseDate; }
    public String getArea() { return area; }
    public String getSource() { return source; }
}
