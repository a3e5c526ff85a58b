/*
 * Loader that counts the signed-in user's upload tasks and shows the number on a
 * CloudLocalListActivity. load returns countUploads, which gives 0 when the query yields no tasks.
 * onSuccess casts the result to Integer: a positive count is written into countView and shown, 0
 * hides it, and null leaves the view alone. A failure is only logged.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.content.Context;
import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.Loader;
import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.db.UploadTaskStore;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.List;

class UploadCountCallback implements Loader{

  final CloudLocalListActivity activity;

  UploadCountCallback(final CloudLocalListActivity local_video_list) {
    activity = local_video_list;
  }

  @Override
  public Object load(Context context) {
    return countUploads(context);
  }

  public void showUploadCount(Integer count) {
    if (count != null) {
      if (count > 0) {
        activity.countView.setText((new StringBuilder()).append(count).toString());
        activity.countView.setVisibility(View.VISIBLE);
      } else {
        activity.countView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onSuccess(Object object) {
    showUploadCount((Integer) object);
  }

  @Override
  public void onFailure(Throwable throwable) {
    AppLog.debug("获取上传次数出错");
  }

  public Integer countUploads(Context context) {
    String user = UserPrefs.getUsername(context);
    // Builds a new store from the activity's context rather than the context passed in or the
    // shared instance.
    UploadTaskStore uploadTaskStore = new UploadTaskStore(activity.context);
    List<UploadTask> uploadTasks = uploadTaskStore.queryByUser(user);
    return CollectionUtils.isEmpty(uploadTasks) ? Integer.valueOf(0) : Integer.valueOf(uploadTasks.size());
  }
}
