/*
 * Serializable page of AdGroup entries with paging, version and timestamp fields.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class AdPage implements Serializable {
  public ArrayList<AdGroup> groups = new ArrayList<AdGroup>();
  public int type;
  public int version;
  public String key;
  public int total;
  public int page;
  public long timestamp;

  /**
   * Returns the items list of the first non-null group whose type matches. It returns the list
   * object itself, so changes to it change the group. Returns null when no group matches.
   */
  public ArrayList<AdItem> getItemsByType(int targetType) {
    for (AdGroup item : groups) {
      if (null != item && item.type == targetType) {
        return item.items;
      }
    }

    return null;
  }
}
