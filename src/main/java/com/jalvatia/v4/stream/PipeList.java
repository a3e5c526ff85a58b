/*
 * Splits a string on literal '|' characters and keeps both the pieces and the raw input.
 */
package com.jalvatia.v4.stream;

public class PipeList {
  public String[] parts;
  public String raw;

  /**
   * String.split drops trailing empty pieces: "a||b|" gives [a, , b].
   */
  public static PipeList parse(String str) {
    PipeList pipeList = new PipeList();
    pipeList.raw = str;
    pipeList.parts = str.split("\\|");
    
    return pipeList;
  }
}
