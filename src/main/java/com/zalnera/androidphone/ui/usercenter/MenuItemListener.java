/*
 * Callback that receives the MenuItem tapped in the user center menu.
 */
package com.zalnera.androidphone.ui.usercenter;

public interface MenuItemListener
{
  void onMenuClick(MenuItem item);
}
