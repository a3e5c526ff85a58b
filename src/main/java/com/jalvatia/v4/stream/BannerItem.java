/*
 * Holds one banner's link, icon bitmap, text and index behind setters, plus public imageUrl and
 * title fields.
 */
package com.jalvatia.v4.stream;

import android.graphics.Bitmap;

public class BannerItem {
  private String link;
  private Bitmap icon;
  private String text;
  private int index;

  public String getText() {
    return this.text;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setIcon(Bitmap icon) {
    this.icon = icon;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Bitmap getIcon() {
    return icon;
  }

  public void setLink(String link) {
    this.link = link;
  }

    /**
     * Public fields set directly, apart from the private ones behind the setters.
     */
    public String imageUrl;
    public String title;
}
