/*
 * Holds one ad's details as public fields with setters, plus parse methods that turn text values
 * into the numeric and boolean fields through NumberUtil. Each parse method except parseState
 * leaves its field unchanged when given empty text.
 */
package com.jalvatia.v4.stream;

import com.zalnera.android.util.NumberUtil;

public class AdDetail {
  public String id;
  public String subtitle;
  public String title;
  public long startTime;
  public long endTime;
  public String desc;
  public String packageName;
  public boolean enabled;
  public int duration;
  public long size;
  public int type;
  public String source;
  public int level;
  public long lastUpdate;
  public long createTime;
  public long expire;
  public long version;

  public String banner;
  public String landingUrl;
  public String appName;
  public String category;
  public String tag;
  public String extra;
  public boolean clickable;
  public String extraInfo;
  public String imageUrl;
  public String remark;

  /**
   * Private, with a private setter, so only parseState can change it; starts at 0.
   */
  private int state;

  public void setId(String id) {
    this.id = id;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public long getEndTime() {
    return endTime;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public int getDuration() {
    return duration;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * enabled becomes true only when the text parses to 1; other non-empty text sets it false, and
   * empty text leaves it unchanged.
   */
  public void parseEnabled(String enabled) {
    if (enabled.length() > 0)
      this.setEnabled(NumberUtil.parseInt(enabled) == 1);
  }

  public int getState() {
    return state;
  }

  public void setLastUpdate(long lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  /**
   * Stores the parsed value as is, with no scaling; compare parseEndTime.
   */
  public void parseStartTime(String startTime) {
    if (startTime.length() > 0)
      this.setStartTime(NumberUtil.parseLong(startTime));
  }

  public void setExpire(long expire) {
    this.expire = expire;
  }

  /**
   * Unlike parseStartTime, this stores the parsed number divided by 100 with long division, so
   * "12345" gives 123 and "99" gives 0.
   */
  public void parseEndTime(String endTime) {
    if (endTime.length() > 0)
      this.setEndTime(NumberUtil.parseLong(endTime) / 100L);
  }

  public void setVersion(long version) {
    this.version = version;
  }

  public void parseCreateTime(String createTime) {
    if (createTime.length() > 0)
      this.setCreateTime(NumberUtil.parseLong(createTime));
  }

  /**
   * Duration, type and level parse as int; the start, end, create, expire and version values parse
   * as long.
   */
  public void parseDuration(String duration) {
    if (duration.length() > 0)
      this.setDuration(NumberUtil.parseInt(duration));
  }

  public void parseExpire(String expire) {
    if (expire.length() > 0)
      this.setExpire(NumberUtil.parseLong(expire));
  }

  public void parseVersion(String version) {
    if (version.length() > 0)
      this.setVersion(NumberUtil.parseLong(version));
  }

  public void parseType(String type) {
    if (type.length() > 0)
      this.setType(NumberUtil.parseInt(type));
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void parseLevel(String level) {
    if (level.length() > 0)
      this.setLevel(NumberUtil.parseInt(level));
  }

  /**
   * Empty text writes 0 instead of keeping the old value, so a blank value resets state.
   */
  public void parseState(String state) {
    if (state.length() > 0)
      this.setState(NumberUtil.parseInt(state));
    else
      this.setState(0);
  }

  private void setState(int state) {
    this.state = state;
  }
}
