package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.BackgroundExecutor;

class NicknameChangeListener
  implements RegionListener
{
  final PersonalDetailActivity activity;

  NicknameChangeListener(PersonalDetailActivity paramPersonalDetailActivity)
  {
    this.activity = paramPersonalDetailActivity;
  }

  @Override
  public void onNicknameSubmit(String paramString1, String paramString2)
  {
    // Both strings go to a background task, because the update is a network request.
    BackgroundExecutor.submit(new NicknameChangeTask(this, paramString1, paramString2));
  }
}
