/*
 * Copies an AdItem into a new item that also carries a list position and an optional ItemState.
 */
package com.jalvatia.v4.stream;

public class PositionedAdItem extends AdItem {

  private int position;
  private ItemState state;

  /**
   * Copies code, cache key, timestamp, source name, ratio, date key and the remote flag, and
   * stores item.resolveTime() as timeValue. Only a remote item also gets level, group fields,
   * region, label and remoteValue, so the copy's resolveTime reads the same remote value.
   */
  public PositionedAdItem(AdItem item, int position) {
    setCode(item.getCode());
    setCacheKey(item.getCacheKey());
    setTimestamp(item.getTimestamp());
    setTimeValue(item.resolveTime());
    setPosition(position);
    this.sourceName = item.sourceName;
    this.ratio = item.ratio;
    this.dateKey = item.dateKey;
    this.remote = item.isRemote();
    if (this.remote) {
      copyFrom(item);
    }
  }

  private void copyFrom(AdItem item) {
    this.level = item.level;
    this.subgroup = item.subgroup;
    this.group = item.group;
    this.region = item.region;
    this.label = item.label;
    this.remoteValue = item.remoteValue;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setState(ItemState state) {
    this.state = state;
  }

  public ItemState getState() {
    return this.state;
  }

  /**
   * Returns the same ItemState as getState, which is null until setState is called.
   */
  public ItemState getPlayRecord() {
    return state;
  }
}
