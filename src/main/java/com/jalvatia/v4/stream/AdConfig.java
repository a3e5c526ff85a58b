/*
 * Public-field holder for a config's metadata and its list of ChannelHistoryRecord entries, with
 * no logic.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class AdConfig {
  /**
   * records starts as this same object, so assigning a new list to items later leaves records on
   * the old list.
   */
  public ArrayList<ChannelHistoryRecord> items = new ArrayList<ChannelHistoryRecord>();

  public String version;
  public long size;
  public String url;
  public String path;
  public long updateTime;
  public String name;
  public String md5;

  public String etag;
  public String user;
  public String type;
  public String status;
  /** The same list as items. */
  public ArrayList<ChannelHistoryRecord> records = items;
}
