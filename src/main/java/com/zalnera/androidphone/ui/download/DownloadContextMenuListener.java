/*
 * Builds the long-press menu for a download list row and handles one of its items.
 * onCreateContextMenu moves the cursor to the pressed row, titles the menu with the row's title
 * and picks one of three menu layouts by the control column. It then records the row's position,
 * _id and optional video_count. onContextItemSelected relies on that saved position to move the
 * cursor back, and its only handled item opens SettingsActivity.
 */
package com.zalnera.androidphone.ui.download;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.SettingsActivity;

/**
 * Context menu listener
 */
public class DownloadContextMenuListener implements View.OnCreateContextMenuListener {

	/** Context */
	private Activity activity;
	/** DB cursor */
	private Cursor cursor;
	/** Selected position */
	private int selectedPosition;

	/** Current download ID */
	private long selectedId;
	/** Video count */
	private int videoCount;
	
	/**
	 * Construction
	 * @param activity Acitivity
	 * @param cursor DB cursor
	 */
	public DownloadContextMenuListener(Activity activity, Cursor cursor) {
		this.activity = activity;
		this.cursor = cursor;
	}

	public boolean onContextItemSelected(MenuItem item) {

		boolean success = cursor.moveToPosition(selectedPosition);
		AppLog.error("moveToPosition " + selectedPosition + " " + success);
		
		switch (item.getItemId()) {
			
			case R.id.menu_settings: {
				Intent i = new Intent(activity, SettingsActivity.class);
				activity.startActivity(i);
				break;				
			}
			
		}
	
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		// Reset first, so a failed build leaves -1 and not the previous row's id.
		selectedId = -1;
		
		if (cursor != null) {
			try {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				cursor.moveToPosition(info.position);
				selectedPosition = info.position;
	
				menu.setHeaderTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
				
				MenuInflater inflater = activity.getMenuInflater();
				
				int download_status = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
				// control 3 picks download_menu_paused, 4 picks download_menu_stoped, and any
				// other value the default download_menu.
				if (download_status == 3) {
					inflater.inflate(R.menu.download_menu_paused, menu);
				} else if(download_status == 4){
					inflater.inflate(R.menu.download_menu_stoped, menu);
				} else {
					inflater.inflate(R.menu.download_menu, menu);
				}
				
				boolean success = cursor.moveToPosition(selectedPosition);
				videoCount = -1;
				if (success) {
					selectedId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

					try{
						// A cursor without video_count leaves videoCount at -1; the inner catch
						// only logs this.
						int videoCountColumn = cursor.getColumnIndexOrThrow("video_count");
						videoCount = cursor.getInt(videoCountColumn);
					}catch (Exception e) {
						AppLog.error("合辑界面");
					}
				}

			} catch (Exception e) {
				
			}
		}
	}

}
