package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

class MenuClickListener
  implements View.OnClickListener
{
  final UserCenterMenu menu;

  MenuClickListener(UserCenterMenu paramUserCenterMenu)
  {
    this.menu = paramUserCenterMenu;
  }

  @Override
  public void onClick(View paramView)
  {
    // The callback is checked first, so the tag is not read when no one listens.
    if (this.menu.menuCallback != null)
    {
      // Each menu view must carry its MenuItem as its tag, or this cast fails.
      MenuItem localMenuItem = (MenuItem)paramView.getTag();
      this.menu.menuCallback.onMenuClick(localMenuItem);
    }
  }
}
