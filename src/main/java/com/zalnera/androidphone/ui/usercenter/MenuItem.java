package com.zalnera.androidphone.ui.usercenter;

public enum MenuItem
{
  /**
   * Each item pairs a title resource with an icon resource.
   */
  MENU_FOLLOWER(2131362969, 2130839003),
  MENU_FOLLOWING(2131362970, 2130839004),
  MENU_CHANNELS(2131362943, 2130839002),
  MENU_MSGS(2131362971, 2130839005),
  MENU_RIGHTS(2131362972, 2130839006);

  int titleRes;
  int iconRes;

  private MenuItem(int paramInt1, int paramInt2)
  {
    this.titleRes = paramInt1;
    this.iconRes = paramInt2;
  }
}
