/*
 * Keeps the folder adapter's checkedItems map in step with one row's checkbox. Checking reads that
 * row's id, data path, MIME type and channel id from the shared cursor and stores them under the
 * id. Unchecking removes the id.
 */
package com.zalnera.androidphone.ui.download;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.widget.CompoundButton;

import com.zalnera.android.util.AppLog;

import java.util.HashMap;

class DownloadedCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final DownloadedAppGameFolderAdapter adapter;

	final Cursor cursor;

	final int position;

	DownloadedCheckChangeListener(DownloadedAppGameFolderAdapter a, Cursor c, int p) {
		adapter = a;
		cursor = c;
		position = p;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any failure, such as a missing column, is only logged. Because checkedItems is written
		// last in both branches, the map is then left unchanged for this row.
		try {

			// The cursor is shared by every row, so it is moved back to this item's row first.
			cursor.moveToPosition(position);
			long fileId = cursor.getLong(cursor
					.getColumnIndexOrThrow(BaseColumns._ID));

			if (isChecked) {
				// Each stored value map holds exactly the keys "mimeType", "path" and "channelId".
				HashMap<String, Object> map = new HashMap<String, Object>();
				String fileName = cursor.getString(cursor
						.getColumnIndexOrThrow("_data"));

				// 文件类型
				map.put("mimeType", cursor.getString(cursor
						.getColumnIndexOrThrow("mimetype")));

				map.put("path", fileName);

				// 频道ID
				map.put("channelId", cursor.getLong(cursor
						.getColumnIndexOrThrow("channel_vid")));

				adapter.checkedItems.put(fileId, map);
			} else {
				adapter.checkedItems.remove(fileId);
			}

		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}
	}

}
