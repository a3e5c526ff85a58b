/*
 * Lists finished downloads fetched from a media server, newest first. onCreate gives the cursor to
 * DownloadDMPListAdapter, whose selectedItems map holds the selection: row taps toggle it through
 * the adapter, the select-all box rebuilds it through checkAll, and the delete button hands a copy
 * to the batch-delete dialog. Download broadcasts go to DmpListReceiver, which leads to
 * refreshList.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.db.DownloadsDao;

import java.util.HashMap;

/**
 * Finished downloads fetched from a media server (mimetype video/dmp). Rows are checked by tapping
 * them or all at once, and the checked ones deleted.
 */
public class DownloadDMPListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	Cursor cursor;
	DownloadDMPListAdapter adapter;
	private ListView listView;
	private final BroadcastReceiver receiver = new DmpListReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dmp_list_activity);
		try {
			// Control "3" with mimetype "video/dmp" picks the media-server downloads, and "lastmod
			// DESC" sorts them newest first; any exception leaves cursor null.
			cursor = DownloadsDao.getInstance(this).query(null, "control == ? AND mimetype == ?",
					new String[] { "3", "video/dmp" }, "lastmod DESC");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		if (cursor == null) {
			finish();
			return;
		}
		startManagingCursor(cursor);
		adapter = new DownloadDMPListAdapter(this, cursor);
		listView = (ListView) findViewById(R.id.dmp_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.dmp_title).setOnClickListener(new DmpListClickListener(this));
		((CheckBox) findViewById(R.id.select_all)).setOnCheckedChangeListener(new DmpListCheckListener(this));
		// Only the delete button uses this activity as click listener, so onClick needs no id
		// check.
		findViewById(R.id.delete).setOnClickListener(this);

		IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// A failed query makes onCreate return before registerReceiver, so this call can throw
			// IllegalArgumentException, which is only logged.
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.toggleItem(view, position);
	}

	@Override
	public void onClick(View v) {
		// With nothing checked the tap does nothing.
		if (adapter.selectedItems.size() > 0) {
			Long[] ids = new Long[adapter.selectedItems.size()];
			adapter.selectedItems.keySet().toArray(ids);
			// The dialog gets the ids and a copy of the map because the selection is cleared right
			// after, whether or not the deletion is confirmed.
			DownloadDialogs.showBatchDeleteConfirm(this,
					ids, new HashMap<Long, HashMap<String, Object>>(adapter.selectedItems));
			adapter.selectedItems.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Checks every row (or none) of the list.
	 */
	void checkAll(boolean checked) {
		adapter.selectedItems.clear();
		// Each row gets the map form batch deletion reads. Unchecking, or a cursor with no rows,
		// leaves the selection empty; three rows checked give three ids.
		if (checked && cursor.moveToFirst()) {
			do {
				HashMap<String, Object> value = new HashMap<String, Object>();
				value.put("mimeType", cursor.getString(cursor.getColumnIndexOrThrow("mimetype")));
				value.put("path", cursor.getString(cursor.getColumnIndexOrThrow("_data")));
				value.put("channelId", cursor.getLong(cursor.getColumnIndexOrThrow("channel_vid")));
				adapter.selectedItems.put(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), value);
			} while (cursor.moveToNext());
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * After the cursor was requeried, the list redraws on the UI thread.
	 */
	void refreshList() {
		listView.post(new DmpListRefreshTask(this));
	}
}
