/*
 * Updates the running transfer screen from broadcasts. It warns and then closes the screen when
 * the peer device disappears, refreshes transfer info on progress notices, and shows short toasts
 * for storage-full and no-media notices. It also toggles a status line around media scans and
 * reloads the list when a scan finishes; broadcasts after finish has begun are ignored.
 */
package com.zalnera.androidphone.ui.transfer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class TransferStatusReceiver extends BroadcastReceiver {

    final TransferActivity activity;

    TransferStatusReceiver(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isFinishing()) {
            return;
        }
        if (intent != null) {
            if ("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED"
                    .equals(intent.getAction())) {
                // The peer counts as gone when its uuid is no longer found by TransferUIReceiver;
                // with no device set, change broadcasts are ignored.
                if (activity.device != null && TransferUIReceiver.findDevice(activity.device.uuid) == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.transfer_hint);
                    builder.setPositiveButton(R.string.transfer_ok, null);
                    builder.setMessage("对方已经断开连接");
                    // Dismissing the alert, by OK or otherwise, finishes the activity through
                    // TransferDismissListener; the message tells the user the other side has
                    // disconnected.
                    builder.show().setOnDismissListener(new TransferDismissListener(TransferStatusReceiver.this));
                }
            } else if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent.getAction())) {
                activity.showTransferInfo();
            } else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent.getAction())) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, R.string.transfer_not_enough_storage_device, 0).show();
            } else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent.getAction())) {
                Toast.makeText(context, R.string.transfer_no_media_files, 0).show();
            } else if ("com.zalnera.action.MEDIA_SCANNER_STARTED".equals(intent.getAction())
                    || "android.intent.action.MEDIA_SCANNER_STARTED".equals(intent.getAction())) {
                // Both the app's own and the platform's scanner actions are accepted, and the
                // status line stays visible until a finished action arrives.
                activity.statusText.setVisibility(View.VISIBLE);
                AppLog.debug(intent.getAction() + ":" + intent.getData());
            } else if ("com.zalnera.action.MEDIA_SCANNER_FINISHED".equals(intent.getAction())
                    || "android.intent.action.MEDIA_SCANNER_FINISHED".equals(intent.getAction())) {
                AppLog.debug(intent.getAction() + ":" + intent.getData());
                if (activity.cursor != null) {
                    // The cursor is requeried before the item list is cleared and rebuilt from it,
                    // then the adapter is notified. With no cursor yet, only the status line is
                    // hidden.
                    activity.cursor.requery();
                    activity.items.clear();
                    activity.loadCursorItems();
                    activity.listAdapter.notifyDataSetChanged();
                }
                activity.statusText.setVisibility(View.GONE);
            }
        }
    }

}
