/*
 * Serializable group of AdItem entries with a type, display fields and a position; items starts
 * empty, and AdPage finds groups by their type.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class AdGroup implements Serializable {
  public ArrayList<AdItem> items = new ArrayList<AdItem>();
  public int type;
  public String name;
  public int position;
  public String title;
  public String icon;
  public String url;

  public String openMode;
  public int status;
}
