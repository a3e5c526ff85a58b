/*
 * Serializable titled section holding a list of AdPrice options, which is null until assigned.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class AdSection implements Serializable {
  public String title;
  public String subtitle;
  public ArrayList<AdPrice> sections;
}
