/*
 * Describes one live channel or programme as a serializable set of public fields, most with a
 * plain getter or setter. Several accessors share one field: id backs getId, getVid, both setId
 * overloads and setVid; imgUrl backs getImageUrl and getThumbUrl; online backs getOnlineCount;
 * date backs getLiveDate; tvIconUrl backs getLogoUrl. next and previous refer to other LiveInfo
 * objects, and programs and schedules hold per-day LiveDay lists.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveInfo implements Serializable {
    public int audioIndex;
    public int bitrate;
    public String channel;
    /**
     * Kept apart from id: setChannelId and getChannelId touch only this long and never id.
     */
    public long channelId;
    public int channelType;
    public String code;
    public String content;
    public String date;
    public String defaultImageUrl;
    public String endTime;
    public boolean finished;
    public String flag;
    public int hot;
    /**
     * Shared by getId, getVid, both setId overloads and setVid, so the last writer decides the
     * value every reader sees.
     */
    public int id;
    public String imgUrl;
    public double mark;
    public String name;
    /**
     * Plain references to other LiveInfo objects; setting next here does not change the other
     * object's previous, or the reverse.
     */
    public LiveInfo next;
    public String note;
    public String nowPlay;
    public String nowPlayBeginTime;
    public int online;
    public String onlineTime;
    public LiveInfo previous;
    /**
     * programs and schedules are separate LiveDay lists, both null until assigned; neither is
     * copied into the other.
     */
    public ArrayList<LiveDay> programs;
    public long pv;
    public String resolution;
    public ArrayList<LiveDay> schedules;
    public String selectedId;
    public String sid;
    public String slotUrl;
    public String startDate;
    public String startTime;
    public int status;
    public String streamUrl;
    public String subtitle;
    public String suffix;
    public String title;
    public String tvIconUrl;
    public int type;
    public long videoId;
    public String willPlay;
    public String willPlayBeginTime;

    public String getChannel() {
        return channel;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTitle() {
        return title;
    }

    /** The channel's id, which the list parsers set as vid. */
    public int getVid() {
        return id;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setAudioIndex(int audioIndex) {
        this.audioIndex = audioIndex;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMark(double mark) {
        this.mark = mark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNowPlay(String nowPlay) {
        this.nowPlay = nowPlay;
    }

    public void setNowPlayBeginTime(String nowPlayBeginTime) {
        this.nowPlayBeginTime = nowPlayBeginTime;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSlotUrl(String slotUrl) {
        this.slotUrl = slotUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTvIconUrl(String tvIconUrl) {
        this.tvIconUrl = tvIconUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes id, not a separate vid field, so setVid(5) followed by getId() returns 5.
     */
    public void setVid(int vid) {
        this.id = vid;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setWillPlay(String willPlay) {
        this.willPlay = willPlay;
    }

    public void setWillPlayBeginTime(String willPlayBeginTime) {
        this.willPlayBeginTime = willPlayBeginTime;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getType() {
        return type;
    }

    public LiveInfo() {
    }

    /**
     * Sets only id; every other field keeps its default of null, 0 or false.
     */
    public LiveInfo(int id) {
        this.id = id;
    }

    /**
     * The cast keeps only the low 32 bits: 42L stays 42, but 4294967338L (2^32 + 42) also becomes
     * 42, and 2147483648L becomes -2147483648.
     */
    public void setId(long id) {
        this.id = (int) id;
    }

    /** The parsers set the image as imgUrl. */
    public String getImageUrl() {
        return imgUrl;
    }

    /**
     * Same field as getImageUrl, so the thumbnail and the image are always one URL.
     */
    public String getThumbUrl() {
        return imgUrl;
    }

    /**
     * Reads online, the value stored by setOnline.
     */
    public int getOnlineCount() {
        return online;
    }

    /**
     * Reads the public date field; no setter exists for it, so it is assigned directly.
     */
    public String getLiveDate() {
        return date;
    }

    /** The channel logo is the TV icon the parsers set. */
    public String getLogoUrl() {
        return tvIconUrl;
    }
}
