package com.zalnera.androidphone.ui.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;

import java.io.File;

/**
 * Item click on a list of finished downloads backed by a cursor of download rows. Outside edit
 * mode, a row standing for several videos of one channel opens that channel's folder; any other
 * row is played (or, with a render popup, sent to the chosen device), and an APK is installed.
 */
class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	final Context context;
	final Cursor cursor;
	DMCRenderListPopup renderListPopup;
	private boolean editMode;

	DownloadItemClickListener(Context context, Cursor cursor) {
		this.context = context;
		this.cursor = cursor;
	}

	void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editMode || cursor == null || !cursor.moveToPosition(position)) {
			return;
		}
		DownloadInfo info = new DownloadInfo();
		info.loadFromCursor(cursor);
		int countColumn = cursor.getColumnIndex("video_count");
		if (!(context instanceof DownloadFolderActivity) && countColumn >= 0 && cursor.getInt(countColumn) > 1
				&& !"application/vnd.android.package-archive".equals(info.mimeType)) {
			Intent intent = new Intent(context, DownloadFolderActivity.class);
			intent.putExtra("channel_vid", info.channelVid);
			context.startActivity(intent);
		} else if (renderListPopup != null && !"application/vnd.android.package-archive".equals(info.mimeType)) {
			renderListPopup.selectDownloadItem(info, position, new DownloadTaskCallback(this, info));
		} else {
			performItemAction(info);
		}
	}

	/**
	 * Opens the downloaded file: an APK goes to the installer, a video to the player. A missing
	 * file shows a toast instead.
	 */
	void performItemAction(DownloadInfo info) {
		if (info.dataPath == null || !new File(info.dataPath).exists()) {
			Toast.makeText(context, R.string.no_file, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent;
		if ("application/vnd.android.package-archive".equals(info.mimeType)) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(info.dataPath)), info.mimeType);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent = new Intent(context, VideoPlayerFragmentActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(info.dataPath));
			intent.putExtra("view_from", -2);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.no_file, Toast.LENGTH_SHORT).show();
		}
	}
}
