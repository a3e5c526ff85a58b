/*
 * Describes one playable entry and picks a stream for it. selectItem gets the stream list from
 * loadItemList, which a remote item fetches once through PlayUrlParser and caches in playList. It
 * then keeps only content type 0 entries when the first entry has that type and hd is off, and
 * searches the list by ft value through pickItem. resolveTime gives the remote value for a remote
 * item and timeValue otherwise; getId and getEpisodeId both return it. getDateKey derives a date
 * key from code for remote items and caches it.
 */
package com.jalvatia.v4.stream;

import android.content.Context;
import android.os.Build;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.playback.MiniPlayInfo;
import com.jalvatia.v4.playback.ParseListener;
import com.jalvatia.v4.playback.PlayUrlParser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AdItem implements Serializable {
  public long timeValue = 0l;
  public String code = "";
  public String group;
  public String label;
  public String subgroup;
  public String region;
  public double ratio;
  public String sourceName;

  @Deprecated
  private Map<Integer, List<MiniPlayInfo>> playMap = null;
  private List<MiniPlayInfo> playList = null;
  private String cacheKey = "";
  protected String remoteValue;
  public String dateKey;
  protected boolean remote;
  protected boolean cacheable;
  protected boolean fallback;
  private long timestamp;
  public int level;

  /**
   * Returns the first entry, in list order, whose ft equals the wanted value and that the guard
   * below lets through; null if none does.
   */
  private MiniPlayInfo pickItem(List<MiniPlayInfo> list, int ft, boolean hd) {
    for (MiniPlayInfo item : list) {
      // content type 1 needs API 11; with hd set, content type 0 is skipped
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
          && 1 == item.getContentType()
          || (hd && item.getContentType() == 0)) {
        continue;
      }
      if (ft == Integer.valueOf(item.getFt())) {
        return item;
      }
    }
    return null;
  }

  public int getLevel() {
    return level;
  }

  /**
   * Returns null when the list is null or empty, or when no entry matches any tried ft. The
   * filtering removes entries from the list that loadItemList returns. For a remote item that list
   * is the cached playList, so later calls see the shorter list.
   */
  public MiniPlayInfo selectItem(Context context, int ft, String vid,
                                 String platformType, String playVersion, ParseListener listener, boolean hd) {
    List<MiniPlayInfo> list = loadItemList(context, vid, platformType, playVersion, listener);
    if (null != list && !list.isEmpty()) {
      // When the first entry has content type 0 and hd is off, each entry with another content
      // type is removed. i-- rechecks the index that the removal shifted. Example: types [0,1,0]
      // become [0,0].
      boolean only = (list.get(0).getContentType() == 0);
      if (only && !hd) {
        for (int i = 0; i < list.size(); i++) {
          if (list.get(i).getContentType() != 0) {
            list.remove(i);
            i--;
          }
        }
      }
      MiniPlayInfo item = null;
      // Tries ft, then each lower value down to 0, then ft again and each higher value up to 3.
      // Example: ft 2 tries 2, 1, 0, then 2, 3. An ft above 3 gets no upward pass.
      for (int i = ft; i >= 0; i--) {
        AppLog.debug("Ft: " + i);
        item = pickItem(list, i, hd);
        if (null != item) {
          return item;
        }
      }
      for (int i = ft; i <= 3; i++) {
        AppLog.debug("Ft: " + i);
        item = pickItem(list, i, hd);
        if (null != item) {
          return item;
        }
      }
    }

    return null;
  }

  /**
   * Passes this item's region and level, with the given arguments, to PlayUrlParser.resolvePlayUrl
   * and returns its result unchanged.
   */
  public String buildUrl(Context context, String vid, String platformType,
                         String playVersion, ParseListener listener, int speed, int flags) {
    return PlayUrlParser.resolvePlayUrl(context, this.region, this.level, vid,
        platformType, playVersion, listener, speed, flags);
  }

  /**
   * Same as loadItemList with platform type "aphone" and play version "play".
   */
  public List<MiniPlayInfo> loadItems(Context context, String vid, ParseListener listener) {
    return loadItemList(context, vid, "aphone", "play", listener);
  }

  public List<MiniPlayInfo> loadItemList(Context context, String vid, String platformType, String playVersion,
                                         ParseListener listener) {
    // Only a remote item queries, and only while no list is cached. A null result leaves playList
    // null, so the next call queries again. An item that is not remote gets null.
    if (remote && null == playList) {
      playList = PlayUrlParser.queryPlayListForItem(context, this, this.level,
          vid, platformType, playVersion, listener);
    }

    return playList;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setRemote(boolean remote) {
    this.remote = remote;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimeValue(long timeValue) {
    this.timeValue = timeValue;
  }

  public void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public void setCacheable(boolean cacheable) {
    this.cacheable = cacheable;
  }

  public String getCode() {
    return this.code;
  }

  public void setRemoteValue(String remoteValue) {
    this.remoteValue = remoteValue;
  }

  public void setFallback(boolean fallback) {
    this.fallback = fallback;
  }

  public String getCacheKey() {
    return cacheKey;
  }

  /**
   * A remote item parses remoteValue with Long.valueOf and uses 0 when it is null; text that is
   * not a number throws NumberFormatException. Example: remoteValue "42" gives 42.
   */
  public long resolveTime() {
    if (remote)
      return Long.valueOf(null != remoteValue ? remoteValue : "0");
    else
      return timeValue;
  }

  public String getRemoteValue() {
    return remoteValue;
  }

  /**
   * For a remote item with no dateKey yet, this takes the first eight characters of code when code
   * starts with eight digits, e.g. "12345678ab" gives "12345678". Otherwise dateKey stays null and
   * is tried again on the next call. An item that is not remote returns the field as set.
   */
  public String getDateKey() {
    if (remote) {
      if (null == dateKey) {
        if (null != code) {
          dateKey = code.matches("[0-9]{8}.*") ? code.substring(0, 8) : null;
        }
      }
    }
    return this.dateKey;
  }

  public boolean isRemote() {
    return remote;
  }

  public boolean isCacheable() {
    return cacheable;
  }

  public boolean isFallback() {
    return fallback;
  }

  public long vid;
  public long playlinkId;
  public int index;
  public int pageType;
  public double duration;
  public double durationMinutes;
  public boolean mirror;
  public String title;
  public String name;
  public String link;
  public String url;
  public String playUrl;
  public String date;

  /** The episode's id, as the parsers set it (setTimeValue, or the remote value). */
  public long getId() {
    return resolveTime();
  }

  public int getIndex() {
    return index;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDate() {
    return date;
  }

  /** The episode's id, which resolveTime gives for an item that is not remote. */
  public void setVid(long vid) {
    this.vid = vid;
    this.timeValue = vid;
  }

  public void setPlaylinkId(long playlinkId) {
    this.playlinkId = playlinkId;
  }

  public void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  public long channelId;
  public boolean singleVideo;
  public String imageUrl;

  /** The episode's id. */
  public long getEpisodeId() {
    return resolveTime();
  }

  public long getVideoId() {
    return vid;
  }

  public long getChannelId() {
    return channelId;
  }

  public boolean isSingleVideo() {
    return singleVideo;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public long bufferedTime;

  public long getBufferedTime() {
    return bufferedTime;
  }
}
