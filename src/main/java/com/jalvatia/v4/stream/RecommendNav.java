/*
 * A navigation entry of a recommendation screen: its id, name and image type, what a click does as
 * id, name and type, a lastTime value and its videos.
 */
package com.jalvatia.v4.stream;

import java.util.List;

public class RecommendNav {
    public String clickId;
    public String clickName;
    public String clickType;
    public int id;
    public int imgType;
    /**
     * lastTime has a setter but no getter, so it is read only through the public field.
     */
    public long lastTime;
    public String name;
    /**
     * The only field with neither getter nor setter; it stays null until assigned directly.
     */
    public List<VideoInfo> videos;

    public String getClickId() {
        return clickId;
    }

    public String getClickName() {
        return clickName;
    }

    public String getClickType() {
        return clickType;
    }

    public int getId() {
        return id;
    }

    public int getImgType() {
        return imgType;
    }

    public String getName() {
        return name;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setName(String name) {
        this.name = name;
    }
}
