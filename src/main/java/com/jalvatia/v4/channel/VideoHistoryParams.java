/*
 * Plain holder of unvalidated string query fields for the channels followed by a video's viewers;
 * channelId and cid both carry video ids.
 */
package com.jalvatia.v4.channel;

/**
 * 查询看过某视频的用户所关注的频道: 视频(频道)id、翻页和客户端信息.
 */
public class VideoHistoryParams {
    public String type;
    public String platform;
    public String osVersion;
    public String appVersion;
    public String deviceId;
    /** 视频id. */
    public String channelId;
    /** 视频id (更多频道页传入). */
    public String cid;
    public String page;
    public String pageSize;
}
