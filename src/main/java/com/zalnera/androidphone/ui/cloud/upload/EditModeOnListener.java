/*
 * Click listener that calls upload(true) on the CloudLocalListActivity it was built with.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.view.View;

class EditModeOnListener implements View.OnClickListener {

  final CloudLocalListActivity activity;

  EditModeOnListener(final CloudLocalListActivity local_video_list) {
    activity = local_video_list;
  }

  @Override
  public void onClick(View view) {
    activity.upload(true);
  }
}
