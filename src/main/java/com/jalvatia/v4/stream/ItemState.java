/*
 * Serializable set of display and playback flags for one item: clicked, shown, selected, played
 * and available, plus a last-time value.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class ItemState implements Serializable {
  private boolean clicked = false;
  private boolean shown = false;

  private long lastTime = 0l;

  public void setLastTime(long lastTime) {
    this.lastTime = lastTime;
  }

  public void setShown(boolean shown) {
    this.shown = shown;
  }

  public boolean isShown() {
    return shown;
  }

  public void setClicked(boolean clicked) {
    this.clicked = clicked;
  }

  public boolean isClicked() {
    return clicked;
  }

  private boolean selected = false;
  private boolean played = false;
  /**
   * Starts true, and no setter here changes it. isAvailable and isEnabled both return it, and
   * isDisabled returns its negation.
   */
  private boolean available = true;

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * isLastPlayed reads the flag set here.
   */
  public void setPlayed(boolean played) {
    this.played = played;
  }

  /** The item being played now is the selected one. */
  public boolean isCurrent() {
    return selected;
  }

  public boolean isLastPlayed() {
    return played;
  }

  public boolean isAvailable() {
    return available;
  }

  public boolean isEnabled() {
    return available;
  }

  public boolean isDisabled() {
    return !available;
  }
}
