/*
 * Lists completed APK downloads from the app channel in a four-column grid and supports batch
 * deletion. onCreate wires the views. loadCursor then queries DownloadsDao and shares the cursor
 * with the adapter, the item-click listener and the context-menu listener. In edit mode,
 * adapter.checkedItems holds the selected rows keyed by id. Both delete paths pass an id array and
 * an id-to-details map to DownloadDialogs.showBatchDeleteConfirm.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.jalvatia.v4.db.DownloadsDao;

import java.util.HashMap;

public class DownloadAppGameFolderActivity extends BaseActivity implements View.OnClickListener {

	GridView gridView;
	Cursor cursor;

	private DownloadContextMenuListener contextMenuListener;
	private View bottomBar;
	private View selectAllButton;
	private ToggleButton editToggle;
	private TextView selectedCountView;

	private DMCRenderListPopup dmcPopup;
	private DownloadItemClickListener itemClickListener;

	DownloadedAppGameFolderAdapter adapter;

	private BroadcastReceiver downloadReceiver = new DownloadNotifyReceiver(this);


	/**
	 * Leaving edit mode also clears every selection, so edit mode always starts again with a count
	 * of 0.
	 */
	void setEditMode(boolean enabled) {
		if(adapter != null) {
			adapter.setEditMode(enabled);
			adapter.notifyDataSetChanged();
		}
		if (itemClickListener != null) {
			itemClickListener.setEditMode(enabled);
		}
		if(enabled) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
			adapter.checkedItems.clear();
			adapter.notifyDataSetChanged();
		}
		updateSelectionCount();
	}

	final void updateToggleState() {
		// The toggle is enabled only when the cursor has at least one row. Disabling it also
		// unchecks it, so edit mode is not left on over an empty list.
		editToggle.setEnabled(cursor != null && cursor.getCount() > 0);
		if (!editToggle.isEnabled()) {
			editToggle.setChecked(false);
		}
	}

	private void registerDownloadReceiver() {
		try {
			IntentFilter filter = new IntentFilter(
					"android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
			filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
			registerReceiver(downloadReceiver, filter);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	private void unregisterDownloadReceiver() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; catching it keeps onDestroy from crashing in that case.
			unregisterReceiver(downloadReceiver);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	private void loadCursor() {
		try {
			// Selecting count(*) next to every column, grouped by channel_vid and app_sid, gives
			// one row per group along with that group's size.
			String[] projection = new String[] {"count(*) as video_count", "*" };
			String selection = "control == '3'";
			String sort = "lastmod DESC";
			String groupBy = "channel_vid,app_sid";
			//only download app and game.
			String whereClause = "mimetype='" + "application/vnd.android.package-archive" + "'AND channel_type='app'";
			// A query exception leaves cursor null, and the activity finishes below.
			cursor = DownloadsDao.getInstance(this).query(projection, selection, null, groupBy, whereClause, sort);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		if (cursor != null) {
			startManagingCursor(cursor);

			adapter = new DownloadedAppGameFolderAdapter(this, cursor);
			gridView.setAdapter(adapter);


			itemClickListener = new DownloadItemClickListener(this, cursor);
			// During onCreate, dmcPopup is still null here because it is built after loadCursor;
			// onCreate assigns it again once it exists.
			itemClickListener.renderListPopup = dmcPopup;
			gridView.setOnItemClickListener(itemClickListener);
			contextMenuListener = new DownloadContextMenuListener(this, cursor);
			// Replaces the activity itself, which onCreate set as the context-menu listener.
			gridView.setOnCreateContextMenuListener(contextMenuListener);

			setEditMode(false);
			updateToggleState();
		} else {
			finish();
		}
	}

	private void deleteSelectedItems() {
		// Takes a copy so that clearing adapter.checkedItems when edit mode ends does not change
		// what the dialog receives.
		HashMap<Long, HashMap<String, Object>> ids = ((HashMap<Long, HashMap<String, Object>>) adapter.checkedItems.clone());
		if (ids.size() != 0) {
			Long[] selected = new Long[ids.size()];
			ids.keySet().toArray(selected);
			DownloadDialogs.showBatchDeleteConfirm(this, selected, ids);
			// performClick flips the toggle, which ends edit mode after the dialog opens.
			editToggle.performClick();
		}
	}

	private void deleteAllItems() {
		HashMap<Long, HashMap<String, Object>> result = new HashMap<Long, HashMap<String, Object>>();
		Cursor cursor = this.cursor;
		// Walks every row from the first, adding its id with mimeType, path and channelId; for
		// example, three rows give a three-element id array. An empty cursor skips the loop and
		// opens no dialog.
		if (cursor.moveToFirst()) {
			while (true) {
				Long t = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("mimeType", cursor.getString(cursor.getColumnIndexOrThrow("mimetype")));
				map.put("path", cursor.getString(cursor.getColumnIndexOrThrow("_data")));
				map.put("channelId", cursor.getLong(cursor.getColumnIndexOrThrow("channel_vid")));
				result.put(t, map);
				if (cursor.isLast()) {
					break;
				}
				if (!cursor.moveToNext()) {
					break;
				}
			}
		}
		if (result.size() != 0) {
			Long[] selected = new Long[result.size()];
			result.keySet().toArray(selected);
			DownloadDialogs.showBatchDeleteConfirm(this, selected, result);
			editToggle.performClick();
		}
	}

	public void updateSelectionCount() {
		int selected = adapter.checkedItems.size();
		selectedCountView.setText(getString(R.string.edit_selection_count,selected));
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode; only a second press closes the screen.
		if (editToggle.isChecked()) {
			editToggle.setChecked(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_all:
			// Offers every row in the cursor for deletion, then unchecks the toggle.
			deleteAllItems();
			editToggle.setChecked(false);
			break;
		case R.id.delete:
			deleteSelectedItems();
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return contextMenuListener.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloaded_list);
		((TextView) findViewById(R.id.title)).setText(R.string.download_file_list);

		gridView = (GridView) findViewById(R.id.grid);
		gridView.setEmptyView(findViewById(R.id.empty_view));
		gridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		gridView.setOnCreateContextMenuListener(this);

		gridView.setNumColumns(4);

		gridView.setVisibility(View.VISIBLE);



		bottomBar = findViewById(R.id.bottom_bar);
		selectAllButton = findViewById(R.id.select_all);
		selectAllButton.setOnClickListener(this);
		// The view with id delete both shows the selection count and acts as the delete button
		// through onClick.
		selectedCountView = (TextView) findViewById(R.id.delete);
		selectedCountView.setText(getString(R.string.edit_selection_count, 0));
		selectedCountView.setOnClickListener(this);
		bottomBar.setVisibility(View.GONE);

		editToggle = (ToggleButton) findViewById(R.id.edit);
		editToggle.setOnCheckedChangeListener(new EditModeCheckListener(this));
		editToggle.setOnClickListener(new EditModeClickListener(this));
		findViewById(R.id.Layout_top_right_dmc).setVisibility(View.GONE);
		loadCursor();
		registerDownloadReceiver();

		// The DMC popup exists only when DownloadConfig reports it available. It is handed to the
		// click listener if loadCursor created one.
		if (DownloadConfig.getInstance(this).isDmcAvailable()) {
			dmcPopup = new DMCRenderListPopup(this, gridView);
			if (itemClickListener != null) {
				itemClickListener.renderListPopup = dmcPopup;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterDownloadReceiver();

		if (dmcPopup != null) {
			dmcPopup.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Posted on every resume, not only the first, to run 1500 ms later on the grid.
		gridView.postDelayed(new InitialScrollTask(this), 1500);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
