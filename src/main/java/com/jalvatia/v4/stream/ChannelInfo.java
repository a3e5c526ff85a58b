/*
 * A mutable, serializable channel or navigation entry. It holds a name, a url and start and end
 * values, plus navigation fields such as the image, click target and display settings. Each of
 * these lives in its own private field with a setter, and some also have a getter. programs and
 * videos are public lists that start out null, so other code must assign them before they are
 * iterated.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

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

    /**
     * The navigation fields below are private, and the numeric ones stay 0 until a setter is
     * called.
     */
    private int id;
    private String image;
    private int imgType;
    private String clickId;
    private String clickName;
    private String clickType;
    private int editable;
    private int showCount;
    private int displayType;
    private long lastTime;
    private String jumpKind;
    public ArrayList<VideoInfo> videos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes the same id field as setId, so whichever of the two is called last wins.
     */
    public void setNavId(int navId) {
        this.id = navId;
    }

    /** The navigation's title is its name. */
    public String getTitle() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getClickName() {
        return clickName;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setJumpKind(String jumpKind) {
        this.jumpKind = jumpKind;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
