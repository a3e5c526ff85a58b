/*
 * Forwards a user center menu click to the menu's callback, when one is set.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

class MenuClickListener
  implements View.OnClickListener
{
  final UserCenterMenu menu;

  MenuClickListener(UserCenterMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public void onClick(View view)
  {
    if (this.menu.menuCallback != null)
    {
      // Each clicked view must carry a MenuItem as its tag; any other tag type throws
      // ClassCastException.
      MenuItem item = (MenuItem)view.getTag();
      this.menu.menuCallback.onMenuClick(item);
    }
  }
}
