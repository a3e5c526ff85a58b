/*
 * Receives a province and city from a region picker and saves them on a background
 * NicknameChangeTask, keeping the request off the calling thread.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.BackgroundExecutor;

class NicknameChangeListener
  implements RegionListener
{
  final PersonalDetailActivity activity;

  NicknameChangeListener(PersonalDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRegionSelected(String province, String city)
  {
    BackgroundExecutor.submit(new NicknameChangeTask(this, province, city));
  }
}
