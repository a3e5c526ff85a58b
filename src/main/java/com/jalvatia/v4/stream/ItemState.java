package com.jalvatia.v4.stream;

import java.io.Serializable;

/**
 * All flags start false and lastTime at 0. These values survive serialization with the item.
 */
public class ItemState implements Serializable {
  private boolean clicked = false;
  private boolean shown = false;

  private long lastTime = 0l;

  public void setLastTime(long timeValue) {
    this.lastTime = timeValue;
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
}
