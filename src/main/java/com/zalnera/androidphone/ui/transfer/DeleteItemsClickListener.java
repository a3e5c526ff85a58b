/*
 * Dialog button handler that deletes every download record whose id is in the array, making one
 * call per id; the pressed button is not checked.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;

final class DeleteItemsClickListener implements
        DialogInterface.OnClickListener {
    final Long[] ids;
    final Context context;

    DeleteItemsClickListener(Long[] ids, Context context) {
        this.ids = ids;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty array deletes nothing.
        for (int i = 0; i < ids.length; i++) {
            DownloadDbUtil.deleteById(context, ids[i]);
        }
    }
}
