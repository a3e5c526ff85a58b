/*
 * Passes the index chosen in a picker to a background AvatarOptionTask, where it is saved as the
 * gender, so the request runs off the calling thread.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.BackgroundExecutor;

class AvatarOptionListener
  implements PickerListener
{
  final PersonalDetailActivity activity;

  AvatarOptionListener(PersonalDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onOptionSelected(int index)
  {
    BackgroundExecutor.submit(new AvatarOptionTask(this, index));
  }
}
