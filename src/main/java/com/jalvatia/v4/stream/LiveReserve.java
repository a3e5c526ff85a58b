package com.jalvatia.v4.stream;

import com.zalnera.android.commonclass.CommonItem;
import java.util.Date;

public class LiveReserve extends CommonItem {
    public String cid;
    public String coverUrl;
    public Date endDate;
    public String endTime;
    public String iconUrl;
    public Date startDate;
    public String startTime;
    public String title;
    public String type;
    public String vid;

    public String getCid() {
        return cid;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
