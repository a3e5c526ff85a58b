/*
 * Price option with a unit code, count, price and discount. It converts a base amount into months
 * by its own unit and gives display names for unit codes.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class AdPrice implements Serializable {
  public String label;
  public int unitType;
  public String text;
  public int count;
  public float price;
  public float discount;

  /**
   * Uses the unitType field, not an argument, with integer division. Hours are divided by 24 and
   * then by 30, days by 30, months stay the same, and years are multiplied by 12. Example: hours
   * with base 1440 give 2; days with base 45 give 1; an unknown unit gives 0.
   */
  public int convertTerm(int base, int sub) {
    int term = 0;
    switch (unitType) {
    case 0: // 小时
      term = base / 24 / 30;
      break;

    case 1: // 天
      term = base / 30;
      break;

    case 2: // 月
      term = base;
      break;

    case 3: // 年
      term = base * 12;
      break;

    default:
      break;
    }

    return term;
  }

  /**
   * Names the unit code passed in, not unitType; an unknown code falls back to the month name.
   */
  public String unitName(int u) {
    String name = "月";
    switch (u) {
    case 0: // 小时
      name = "小时";
      break;

    case 1: // 天
      name = "天";
      break;

    case 2: // 月
      name = "月";
      break;

    case 3: // 年
      name = "年";
      break;

    default:
      break;
    }

    return name;
  }
}
