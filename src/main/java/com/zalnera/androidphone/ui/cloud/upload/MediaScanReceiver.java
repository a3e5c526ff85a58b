/*
 * Broadcast receiver that updates a CloudLocalListActivity according to the intent action and
 * ignores null intents. Two download actions each show a short toast. A media scan start, sent
 * under either this app's action or the system action, shows the empty view. A scan finish
 * requeries the activity's cursor and rebuilds its item list from it. It shows the loading view
 * when no items remain, refreshes the adapter, and finally hides the empty view.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class MediaScanReceiver extends BroadcastReceiver {
  final CloudLocalListActivity activity;

  MediaScanReceiver(CloudLocalListActivity activity) {
    this.activity=activity;
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent.getAction())) {
        Toast.makeText(context, R.string.toast_msg_download_full, Toast.LENGTH_SHORT).show();
      } else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent
          .getAction())) {
        Toast.makeText(context, R.string.toast_msg_download_no_file,
                       Toast.LENGTH_SHORT).show();
      } else if (("com.zalnera.action.MEDIA_SCANNER_STARTED".equals(intent.getAction()) || Intent.ACTION_MEDIA_SCANNER_STARTED
          .equals(intent.getAction()))) {
        activity.emptyView.setVisibility(View.VISIBLE);
        AppLog.debug(intent.getAction() + ":" + intent.getData());
      } else if (("com.zalnera.action.MEDIA_SCANNER_FINISHED".equals(intent.getAction()) || Intent.ACTION_MEDIA_SCANNER_FINISHED
          .equals(intent.getAction()))) {
        AppLog.debug(intent.getAction() + ":" + intent.getData());
        // With no cursor, the only effect is hiding the empty view.
        if (activity.cursor != null) {
          // The cursor is requeried before the list is cleared and refilled, so
          // loadItemsFromCursor reads the fresh rows.
          activity.cursor.requery();
          activity.items.clear();
          activity.loadItemsFromCursor();
          if (activity.items.size() <= 0)
            activity.loadingView.setVisibility(View.VISIBLE);
          activity.adapter.notifyDataSetChanged();
        }
        activity.emptyView.setVisibility(View.GONE);
      }
    }
  }

}
