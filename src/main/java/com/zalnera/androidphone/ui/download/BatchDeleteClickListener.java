/*
 * On confirm, walks the id array and, for each id, takes that id's info map from apks and passes
 * its mimeType and path to DownloadDialogs.deleteFromMediaStore.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

final class BatchDeleteClickListener implements DialogInterface.OnClickListener {
    final Long[] ids;
    final HashMap apks;
    final Context context;

    BatchDeleteClickListener(Long[] ids, HashMap apks, Context context) {
        this.ids = ids;
        this.apks = apks;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Long[] ids = this.ids;
        HashMap listItems = this.apks;

        for (int i = 0; i < ids.length; ++i) {
            // Every id needs an entry in the map; a missing one gives null here and the loop stops
            // with a NullPointerException.
            HashMap value = (HashMap) listItems.get(this.ids[i]);
            DownloadDialogs.deleteFromMediaStore(context, ids[i], (String) value.get("mimeType"), (String) value.get("path"));
        }
    }
}
