/*
 * Pairs an integer code with a text label; both fields are public and also have setters.
 */
package com.jalvatia.v4.stream;

public class CodeLabel {
  public int code;
  public String label;

  public void setCode(int code) {
    this.code = code;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public int getCode() {
    return this.code;
  }
}
