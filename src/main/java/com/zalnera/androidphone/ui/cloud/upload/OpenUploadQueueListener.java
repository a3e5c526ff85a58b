/*
 * Click listener that opens CloudUploadQueueActivity through ActivityNavigator, starting from the
 * activity field of the CloudLocalListActivity it holds.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.view.View;

import com.zalnera.androidphone.utils.ActivityNavigator;

class OpenUploadQueueListener implements View.OnClickListener {

  final CloudLocalListActivity activity;

  OpenUploadQueueListener(CloudLocalListActivity local_video_list) {
    activity = local_video_list;
  }
  @Override
  public void onClick(View view) {
    ActivityNavigator.launch(activity.activity, CloudUploadQueueActivity.class);
  }
}
