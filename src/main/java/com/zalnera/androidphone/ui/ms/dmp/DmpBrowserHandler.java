/*
 * Applies browse and device events to DmpBrowserActivity on the handler's thread.
 * DmpBrowserReceiver posts empty messages 0, 2 and 3; this class then dismisses the progress
 * dialog, swaps in fetched items, shows toasts or closes the screen.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class DmpBrowserHandler extends Handler {
    final DmpBrowserActivity activity;

    DmpBrowserHandler(DmpBrowserActivity activity) {
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
      // Messages can still arrive after finish(); returning early avoids toasts and list updates
      // on a closing screen.
      if (activity.isFinishing())
        return;
      switch (msg.what) {
      case 3: // device disconnected
        Toast.makeText(activity, R.string.pptv_telecast_device_disconnected, Toast.LENGTH_LONG).show();
        activity.finish();
        break;
      case 2: // browse answered for another object
        // The failure toast only appears while a browse is visibly pending.
        if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
          Toast.makeText(activity, R.string.pptv_browse_failed, Toast.LENGTH_LONG).show();
          activity.progressDialog.dismiss();
        }
        break;
      case 0: // browse result ready
        if (activity.progressDialog != null)
          activity.progressDialog.dismiss();
        // After this assignment both fields name the same list object.
        activity.items = activity.fetchedItems;
        if (activity.adapter != null)
          activity.adapter.notifyDataSetChanged();
        if (activity.items.size() == 0)
          Toast.makeText(activity, R.string.pptv_browseresultnull, Toast.LENGTH_LONG).show();
        return;
      }
    }
}
