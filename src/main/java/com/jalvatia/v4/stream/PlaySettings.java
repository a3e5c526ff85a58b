/*
 * Holds playback display settings (position, limit, mode, label and hint) with an AdTexts bundle
 * and an optional TipDetail.
 */
package com.jalvatia.v4.stream;

public class PlaySettings {

  private int position = 0;
  /**
   * Defaults are limit 100, mode 1, position 0, empty label and hint, and a fresh AdTexts.
   * getTexts returns non-null unless setTexts is given null.
   */
  private int limit = 100;
  private String label = "";
  private String hint = "";
  private int mode = 1;
  private AdTexts texts = new AdTexts();

  public int getLimit() {
    return limit;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public void setTexts(AdTexts texts) {
    this.texts = texts;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public AdTexts getTexts() {
    return texts;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getPosition() {
    return position;
  }

  public String getHint() {
    return hint;
  }

  public int getMode() {
    return mode;
  }

  /**
   * Null until setTip is called.
   */
  private TipDetail tip;

  public TipDetail getTip() {
    return tip;
  }

  public void setTip(TipDetail tip) {
    this.tip = tip;
  }
}
