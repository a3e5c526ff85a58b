/*
 * Keeps the adapter's selectedItems map in step with one row's checkbox, keyed by the row's _id:
 * checking adds an info map for the row and unchecking removes it.
 */
package com.zalnera.androidphone.ui.download;

import android.database.Cursor;
import android.widget.CompoundButton;

import com.zalnera.android.util.AppLog;

import java.util.HashMap;

class DmpItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadDMPListAdapter adapter;
    final Cursor cursor;

    DmpItemCheckListener(DownloadDMPListAdapter adapter, Cursor cursor) {
        this.adapter = adapter;
        this.cursor = cursor;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Reads whatever row the cursor is on now, not a saved position, so the cursor must
            // sit on this checkbox's row when the change fires.
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            if (isChecked) {
                // The mimeType and path keys are the ones BatchDeleteClickListener reads back when
                // the batch delete is confirmed.
                HashMap<String, Object> value = new HashMap<String, Object>();
                String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
                value.put("mimeType", mimeType);
                value.put("path", data);
                value.put("channelId", cursor.getLong(cursor.getColumnIndexOrThrow("channel_vid")));
                adapter.selectedItems.put(id, value);
            } else {
                adapter.selectedItems.remove(id);
            }
        } catch (Exception e) {
            // A missing column is only logged, and the selection map is left as it was.
            AppLog.error(e.getMessage());
        }
    }

}
