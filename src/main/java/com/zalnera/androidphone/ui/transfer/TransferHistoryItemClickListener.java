/*
 * Handles a tap on a transfer-history row by reading that row's cursor. In select mode the tap
 * only toggles the row's checked state by its id. Otherwise a DownloadInfo is built from the row's
 * "uri" and "title" columns and handed to a HistoryItemCallback. handleItem opens the player only
 * for a path that exists on disk, and shows a toast otherwise.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.io.File;

/**
 * A tap on a history row: in select mode it ticks the row; a received or sent file that is there
 * plays in the phone's player.
 */
class TransferHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final TransferHistoryActivity activity;

	TransferHistoryItemClickListener(TransferHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast expects the list's adapter to yield a Cursor; a null item ends the tap with
		// nothing done.
		Cursor c = (Cursor) parent.getItemAtPosition(position);
		if (c == null) {
			return;
		}
		// Checked before any column is read, so a tap while selecting never opens the player.
		if (activity.selectMode) {
			activity.toggleChecked(id);
			return;
		}
		DownloadInfo item = new DownloadInfo();
		item.dataPath = c.getString(c.getColumnIndexOrThrow("uri"));
		item.title = c.getString(c.getColumnIndexOrThrow("title"));
		new HistoryItemCallback(this, item).run();
	}

	void handleItem(DownloadInfo item) {
		// The null test must come first, because new File(null) throws NullPointerException.
		if (item.dataPath == null || !new File(item.dataPath).exists()) {
			Toast.makeText(activity, R.string.toast_file_not_exist, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent(activity, VideoPlayerFragmentActivity.class);
		i.putExtra("videoPlayer_DownloadInfo", item);
		i.putExtra("view_from", 9);
		activity.startActivity(i);
	}
}
