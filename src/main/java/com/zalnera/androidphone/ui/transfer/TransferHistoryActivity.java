/*
 * Lists the transfer rows of the downloads table, newest first, filtered by a mime type taken from
 * the intent's action; both kinds are listed when the action is neither. HistoryAdapter binds each
 * row's title, percentage and status, and a ContentObserver on "downloads" requeries the cursor so
 * new and changing rows appear. The edit button toggles select mode. Ticked row ids live in
 * checkedIds, are fed by setAllChecked and toggleChecked, and are handed to the delete dialog.
 * onDestroy releases the observer, receivers and cursor and stops the network whose id came in the
 * intent.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.jalvatia.v4.db.DatabaseHelper;
import com.jalvatia.v4.db.DownloadsDao;

import java.util.HashSet;
import java.util.Set;

/**
 * Files sent to (ACTION_SENDER) or received from (ACTION_RECEIVER) the connected phone, with
 * their progress. Rows can be ticked and deleted. Leaving the screen ends the connection.
 */
public class TransferHistoryActivity extends BaseActivity {
	RenderDevice senderDevice;
	boolean resumed;
	boolean selectMode;
	Cursor cursor;
	/**
	 * -1 means the intent gave no "networkId", and onDestroy then leaves the network alone.
	 */
	private int networkId = -1;
	private String mimeType;
	/**
	 * Ticks are kept by row _id, not position, so they survive requeries and recycled row views.
	 */
	private final Set<Long> checkedIds = new HashSet<Long>();
	private HistoryAdapter adapter;
	private View emptyView;
	private final BroadcastReceiver historyReceiver = new TransferHistoryReceiver(this);
	private final BroadcastReceiver refreshReceiver = new HistoryRefreshReceiver(this);
	/** Rows stored for this screen, such as the files that arrive (TransferUIReceiver), are listed as they come. */
	private final ContentObserver downloadsObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			// The cursor can be null when the query failed.
			if (cursor != null) {
				cursor.requery();
			}
			updateEmptyState();
		}
	};

	private class HistoryAdapter extends CursorAdapter {
		HistoryAdapter(Context context, Cursor c) {
			// The third argument turns on autoRequery, so the cursor is also requeried when its
			// own content changes.
			super(context, c, true);
		}

		@Override
		public View newView(Context context, Cursor c, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.transfer_history_item, parent, false);
			TransferViewHolder holder = new TransferViewHolder();
			holder.checkBox = (CheckBox) view.findViewById(R.id.transfer_history_check);
			holder.titleView = (TextView) view.findViewById(R.id.transfer_history_title);
			holder.statusView = (TextView) view.findViewById(R.id.transfer_history_status);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.transfer_history_progress);
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor c) {
			TransferViewHolder holder = (TransferViewHolder) view.getTag();
			long id = c.getLong(c.getColumnIndexOrThrow("_id"));
			holder.titleView.setText(c.getString(c.getColumnIndexOrThrow("title")));
			long total = c.getLong(c.getColumnIndexOrThrow("total_bytes"));
			long current = c.getLong(c.getColumnIndexOrThrow("current_bytes"));
			int control = c.getInt(c.getColumnIndexOrThrow("control"));
			holder.progressBar.setMax(100);
			// Percent done, multiplied in long before dividing: 50 of 200 bytes gives 100*50/200 =
			// 25. A total of 0 shows 0 instead of dividing by zero.
			holder.progressBar.setProgress(total > 0 ? (int) (100 * current / total) : 0);
			// Control 3 shows completed, 2 shows stopped, and any other value shows in progress.
			holder.statusView.setText(control == 3 ? "已完成" : (control == 2 ? "已停止" : "传输中"));
			holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
			// Set on every bind because recycled views keep the previous row's tick.
			holder.checkBox.setChecked(checkedIds.contains(id));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_history);
		Intent intent = getIntent();
		senderDevice = (RenderDevice) intent.getSerializableExtra("device");
		networkId = intent.getIntExtra("networkId", -1);
		if ("ACTION_SENDER".equals(intent.getAction())) {
			mimeType = "transfer/sender";
		} else if ("ACTION_RECEIVER".equals(intent.getAction())) {
			mimeType = "transfer/receiver";
		}
		TextView title = (TextView) findViewById(R.id.transfer_history_title_bar);
		if (senderDevice != null) {
			title.setText(senderDevice.name);
		}
		emptyView = findViewById(R.id.transfer_history_empty);
		((CheckBox) findViewById(R.id.transfer_history_select_all))
				.setOnCheckedChangeListener(new HistoryCheckedChangeListener(this));
		final Button edit = (Button) findViewById(R.id.transfer_history_edit);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressing edit in select mode with ticks opens the delete dialog for those ids
				// and clears them; every press flips select mode and redraws, so the checkboxes
				// show or hide.
				if (selectMode && !checkedIds.isEmpty()) {
					TransferDialogs.showDeleteDialog(TransferHistoryActivity.this, checkedIds.toArray(new Long[0]));
					checkedIds.clear();
				}
				selectMode = !selectMode;
				refreshList();
			}
		});
		// The cursor comes before the adapter and updateEmptyState, which both read it.
		cursor = query();
		adapter = new HistoryAdapter(this, cursor);
		ListView list = (ListView) findViewById(R.id.transfer_history_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new TransferHistoryItemClickListener(this));
		updateEmptyState();

		IntentFilter filter = new IntentFilter("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED");
		filter.addAction("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
		registerReceiver(historyReceiver, filter);
		registerReceiver(refreshReceiver, new IntentFilter(
				"com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_RECEIVER_DEVICE_CONNECTED"));
		// Registered against the "downloads" table that query reads.
		DatabaseHelper.getInstance(this).registerObserver("downloads", downloadsObserver);
	}

	private Cursor query() {
		try {
			if (mimeType != null) {
				return DownloadsDao.getInstance(this).query(null, "mimetype = ?", new String[] { mimeType }, "lastmod desc");
			}
			return DownloadsDao.getInstance(this).query(null, "mimetype in (?,?)",
					new String[] { "transfer/sender", "transfer/receiver" }, "lastmod desc");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			// A failed query leaves the screen with no cursor and the empty view shown.
			return null;
		}
	}

	static void setAllChecked(TransferHistoryActivity activity, boolean checked) {
		activity.checkedIds.clear();
		// Unchecking just clears; checking walks every row of the cursor and adds its _id. No
		// cursor or no rows leaves the set empty.
		if (checked && activity.cursor != null && activity.cursor.moveToFirst()) {
			do {
				activity.checkedIds.add(activity.cursor.getLong(activity.cursor.getColumnIndexOrThrow("_id")));
			} while (activity.cursor.moveToNext());
		}
		activity.refreshList();
	}

	void toggleChecked(long id) {
		// remove returns false when the id was not ticked, so one call flips the tick.
		if (!checkedIds.remove(id)) {
			checkedIds.add(id);
		}
		refreshList();
	}

	void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	void updateEmptyState() {
		// Shown when there is no cursor or it has no rows.
		emptyView.setVisibility(cursor == null || cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumed tracks whether the screen is in the foreground, between onResume and onPause.
		resumed = true;
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		DatabaseHelper.getInstance(this).unregisterObserver(downloadsObserver);
		try {
			// unregisterReceiver throws for a receiver that is not registered; the error is only
			// logged so the cleanup goes on.
			unregisterReceiver(historyReceiver);
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		if (cursor != null) {
			cursor.close();
		}
		if (networkId != -1) {
			// Ends the connection on the network given in the intent whenever the screen is
			// destroyed.
			TransferUIReceiver.stopSdkAndRemoveNetwork(this, networkId);
		}
		super.onDestroy();
	}
}
