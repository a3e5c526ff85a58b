package com.jalvatia.v4.stream;

import android.text.TextUtils;

/**
 * One entry of the local play history: the programme, the episode, where playing stopped and when.
 * The callers name the same values in several ways (video and videoInfo, episode and adItem,
 * durationMs and watchTimeMillis for the position reached); each pair holds one value.
 */
public class HistoryRecord {
    public VideoInfo videoInfo = new VideoInfo();
    public VideoInfo video = videoInfo;
    public AdItem adItem = new AdItem();
    public AdItem episode = adItem;
    public LiveInfo liveInfo;
    public boolean isVideo = true;
    public boolean directPlay;
    public long playPosition;
    public long durationMs;
    public long watchTimeMillis;
    public String videoUrl;
    public String playUrl;
    public String url;
    public boolean urlPlay;
    public long modifyTime;
    public long shownTime;
    public int videoIndex;
    public boolean download;

    public HistoryRecord() {
    }

    public HistoryRecord(VideoInfo videoInfo, AdItem adItem, long playPosition, String videoUrl,
            int videoIndex, boolean download) {
        this.videoInfo = videoInfo;
        this.video = videoInfo;
        this.adItem = adItem;
        this.episode = adItem;
        setPlayPosition(playPosition);
        setVideoUrl(videoUrl);
        this.videoIndex = videoIndex;
        this.download = download;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public VideoInfo getVideo() {
        return videoInfo;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public boolean isDirectPlay() {
        return directPlay;
    }

    public boolean hasPlayUrl() {
        return !TextUtils.isEmpty(playUrl);
    }

    /** The episode's length, as saved with the record. */
    public long getDuration() {
        return adItem == null ? 0 : adItem.getTimestamp();
    }

    public long getPosition() {
        return playPosition;
    }

    public long getTimestamp() {
        return modifyTime;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
        this.durationMs = playPosition;
        this.watchTimeMillis = playPosition;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        this.playUrl = videoUrl;
        this.url = videoUrl;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
        this.shownTime = modifyTime;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
