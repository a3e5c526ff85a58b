/*
 * One reserved live programme stored as a CommonItem, with its times kept as Strings. getStartDate
 * and getEndDate parse them on each call through parseTime, and return null rather than throwing
 * when a time is missing or malformed.
 */
package com.jalvatia.v4.stream;

import com.zalnera.android.commonclass.CommonItem;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveReserve extends CommonItem {
    public String cid;
    public String endTime;
    public String iconUrl;
    public String startTime;
    public String title;
    public String type;
    public String vid;

    public String getCid() {
        return cid;
    }

    public String getEndTime() {
        return endTime;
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

    /** The cover is the icon stored with the reservation. */
    public String getCoverUrl() {
        return iconUrl;
    }

    public Date getStartDate() {
        return parseTime(startTime);
    }

    public Date getEndDate() {
        return parseTime(endTime);
    }

    /** Times are stored as "yyyy-MM-dd HH:mm:ss"; null when missing or not in that form. */
    private static Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        try {
            // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
            // thread-safe. parse reads from the start of the text and ignores anything after the
            // seconds, so trailing characters still parse. A time without the seconds field throws
            // ParseException and yields null. The result uses the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
