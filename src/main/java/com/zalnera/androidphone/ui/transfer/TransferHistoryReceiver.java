/*
 * Keeps the transfer history screen in step with broadcasts. A sender-device change closes the
 * screen if its peer has left the device list. A download notification requeries the cursor and
 * redraws the list. Storage-full and missing-file actions show a short toast.
 */
package com.zalnera.androidphone.ui.transfer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

class TransferHistoryReceiver extends BroadcastReceiver {

    TransferHistoryReceiver(TransferHistoryActivity activity) {
        this.activity = activity;
    }

    final TransferHistoryActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a closing activity is ignored, so no dialog is shown and no finish is
        // attempted on a screen that is already going away.
        if (intent == null || activity.isFinishing()) {
            return;
        }

        if ("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED".equals(intent.getAction())) {
            if (activity.senderDevice != null) {
                RenderDevice device = TransferUIReceiver.findDevice(activity.senderDevice.uuid);
                // The peer counts as gone when its uuid no longer matches any entry in
                // TransferUIReceiver.devices.
                if (device == null) {
                    // The notice dialog is shown only while the activity is resumed, and
                    // dismissing it finishes the activity through FinishOnDismissListener. An
                    // activity in the background is finished directly.
                    if (activity.resumed) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.dlna_notice);
                        builder.setPositiveButton(R.string.dlna_label_sure, null);
                        builder.setMessage("对方已经断开连接");
                        AlertDialog dlg = builder.show();
                        dlg.setOnDismissListener(new FinishOnDismissListener(this));
                    } else {
                        activity.finish();
                    }
                }
            }
        } else if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent.getAction())) {
            // The cursor is requeried before the empty state and the list are updated, so both
            // read the current rows.
            if (activity.cursor != null) {
                activity.cursor.requery();
            }

            activity.updateEmptyState();
            activity.refreshList();
        } else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.toast_sdcard_space_is_full, Toast.LENGTH_SHORT).show();
        } else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.toast_file_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
}
