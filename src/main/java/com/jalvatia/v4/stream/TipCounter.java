/*
 * Counts how often a tip was shown and clicked. The counts are kept in preferences from
 * PreferenceStore under "tip_show_num" and "tip_click_num". getInstance creates one shared
 * instance with the first caller's Context and returns it to each later caller, ignoring their
 * Context. The getters read the stored values, not the fields.
 */
package com.jalvatia.v4.stream;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.PreferenceStore;

public class TipCounter {
  private int showNum;
  private int clickNum;
  public static TipCounter instance;

  private Context context;

  private TipCounter(Context context) {
    this.context = context;
    this.showNum = 0;
    clickNum = 0;
  }

  /**
   * Synchronized, so two threads can't both create an instance; the Context of the first call is
   * the one kept.
   */
  public static synchronized TipCounter getInstance(Context context) {
    if (null == instance) {
      instance = new TipCounter(context);
    }

    return instance;
  }

  public int getShowNum() {
    return PreferenceStore.getPreferences(context).getInt("tip_show_num",
        0);
  }

  /**
   * Stores the stored count plus one. commit writes synchronously.
   */
  public void recordShow() {
    // Starts from the stored count rather than the field. Example: a stored 4 becomes 5, and
    // showNum becomes 5 as well.
    this.showNum = getShowNum() + 1;
    SharedPreferences.Editor editor = PreferenceStore.getEditor(context);
    editor.putInt("tip_show_num", this.showNum);
    editor.commit();
  }

  /**
   * Writes 0 to the stored count but leaves the showNum field, so toString can show an older
   * number.
   */
  public void resetShowNum() {
    SharedPreferences.Editor editor = PreferenceStore.getEditor(context);
    editor.putInt("tip_show_num", 0);
    editor.commit();
  }

  public int getClickNum() {
    return PreferenceStore.getPreferences(context).getInt(
        "tip_click_num", 0);
  }

  public void resetClickNum() {
    SharedPreferences.Editor editor = PreferenceStore.getEditor(context);
    editor.putInt("tip_click_num", 0);
    editor.commit();
  }

  public void resetAll() {
    resetShowNum();
    resetClickNum();
  }

  @Override
  public String toString() {
    // Prints the in-memory fields, not the stored counts.
    StringBuffer sb = new StringBuffer();
    sb.append("showNum: ").append(showNum).append("\n");
    sb.append("clickNum: ").append(clickNum).append("\n");
    sb.append("-----------------\n");
    return sb.toString();
  }

}
