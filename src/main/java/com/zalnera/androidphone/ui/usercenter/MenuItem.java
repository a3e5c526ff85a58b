/*
 * Lists the user center menu entries, each pairing a title string resource with an icon drawable
 * resource; values() returns them in this declaration order.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.R;

public enum MenuItem
{
  MENU_FOLLOWER(R.string.usercenter_menu_follower, R.drawable.usercenter_menu_ic_follower),
  MENU_FOLLOWING(R.string.usercenter_menu_following, R.drawable.usercenter_menu_ic_following),
  MENU_CHANNELS(R.string.usercenter_menu_channels, R.drawable.usercenter_menu_ic_channels),
  MENU_MSGS(R.string.usercenter_menu_msgs, R.drawable.usercenter_menu_ic_msgs),
  MENU_RIGHTS(R.string.usercenter_menu_rights, R.drawable.usercenter_menu_ic_rights);

  int titleRes;
  int iconRes;

  private MenuItem(int titleRes, int iconRes)
  {
    this.titleRes = titleRes;
    this.iconRes = iconRes;
  }
}
