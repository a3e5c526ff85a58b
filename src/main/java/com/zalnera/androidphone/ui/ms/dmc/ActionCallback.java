/*
 * Single callback interface whose run method takes no arguments and returns nothing.
 */
package com.zalnera.androidphone.ui.ms.dmc;

public interface ActionCallback {
  void run();
}
