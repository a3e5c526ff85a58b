/*
 * Write-only record of one live broadcast: every field has a setter and none has a getter, so
 * readers use the public fields. Times and ids are kept as unparsed Strings.
 */
package com.jalvatia.v4.stream;

public class Live {
    public String endTime;
    public String icon;
    public String id;
    public String img;
    public String startTime;
    public String title;
    public String vtype;

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }
}
