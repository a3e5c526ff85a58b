/*
 * Plain holder for one file's path, title, url, size and status code, tied to a
 * CloudLocalListActivity.
 */
package com.zalnera.androidphone.ui.cloud.upload;

class UploadTaskInfo {

  String filePath;
  String title;
  String url;
  long fileSize;
  int status;
  final CloudLocalListActivity activity;

  UploadTaskInfo(CloudLocalListActivity local_video_list) {
    activity = local_video_list;
  }
}
