/*
 * Builds a tip entry from a JSON array that holds a key followed by an array of values.
 */
package com.jalvatia.v4.stream;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class TipEntry {
  /**
   * Example: ["k",["a","b"]] gives key k and values [a, b]. A missing element or bad JSON throws
   * JSONException.
   */
  public TipEntry(String json) throws JSONException {
    JSONArray root = new JSONArray(json);
    key = root.getString(0);
    JSONArray array = root.getJSONArray(1);
    int count = array.length();
    values = new String[count];
    for (int i = 0; i < count; i++) {
      values[i] = array.getString(i);
    }
  }

  public String key;

  public String[] values;

  /**
   * Leaves key and values null.
   */
  public TipEntry() {

  }

  @Override
  public String toString() {
    return "Tips [key=" + key + ", values=" + Arrays.toString(values) + "]";
  }

}
