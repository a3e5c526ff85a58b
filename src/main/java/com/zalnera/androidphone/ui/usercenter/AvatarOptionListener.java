package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.BackgroundExecutor;

class AvatarOptionListener
  implements PickerListener
{
  final PersonalDetailActivity activity;

  AvatarOptionListener(PersonalDetailActivity paramPersonalDetailActivity)
  {
    this.activity = paramPersonalDetailActivity;
  }

  @Override
  public void onOptionSelected(int paramInt)
  {
    // The network request runs on the background executor, not on the thread that reports the
    // selection.
    BackgroundExecutor.submit(new AvatarOptionTask(this, paramInt));
  }
}
