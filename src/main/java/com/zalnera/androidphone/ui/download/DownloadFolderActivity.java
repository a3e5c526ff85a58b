/*
 * Shows one channel's finished downloads and lets them be selected and deleted in edit mode.
 * onCreate gives the cursor to DownloadedListAdapter, which reports selection changes through
 * FolderActionCallback. The edit, done, select-all, deselect-all and delete controls go through
 * setEditMode, setSelection and onItemSelectionChanged, which keep the buttons and the adapter in
 * step. Download broadcasts reach refreshList by way of FolderReceiver.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.db.DownloadsDao;

/**
 * The finished downloads of one channel (the "channel_vid" extra), opened from a grouped row of
 * the download list. In edit mode rows are selected and the selection deleted.
 */
public class DownloadFolderActivity extends BaseActivity implements View.OnClickListener {
	int channelVid;
	Cursor cursor;
	DownloadedListAdapter adapter;
	DownloadItemClickListener itemClickListener;
	boolean editMode;
	private ListView listView;
	private View editButton;
	private View doneButton;
	private View selectAllBar;
	private View selectAllButton;
	private View deselectAllButton;
	private Button deleteButton;
	private final BroadcastReceiver receiver = new FolderReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_folder_activity);
		// The extra is read as a long and narrowed to int, and without it channelVid is -1.
		channelVid = (int) getIntent().getLongExtra("channel_vid", -1);
		try {
			// Rows must belong to the channel, have control '3', and have no mimetype or one of
			// the three video types; they come back in _id order.
			cursor = DownloadsDao.getInstance(this).query(null,
					"channel_vid == ? AND control == '3' AND (mimetype is null OR mimetype in (?,?,?))",
					new String[] { String.valueOf(channelVid), "video/mp4", "video/mp4-local", "video/virtual" }, "_id");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		if (cursor == null) {
			finish();
			return;
		}
		startManagingCursor(cursor);
		listView = (ListView) findViewById(R.id.folder_list);
		adapter = new DownloadedListAdapter(this, cursor);
		adapter.setChannelVid(channelVid);
		adapter.setSelectionListener(new FolderActionCallback(this));
		listView.setAdapter(adapter);
		itemClickListener = new DownloadItemClickListener(this, cursor);
		listView.setOnItemClickListener(new FolderItemClickListener(this));

		editButton = findViewById(R.id.edit);
		editButton.setOnClickListener(this);
		doneButton = findViewById(R.id.done);
		doneButton.setOnClickListener(new ResetClickListener(this));
		selectAllBar = findViewById(R.id.select_all_bar);
		selectAllButton = findViewById(R.id.select_all_button);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		deselectAllButton = findViewById(R.id.del_select_all);
		deselectAllButton.setOnClickListener(new DeselectAllClickListener(this));
		deleteButton = (Button) findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.to_folder).setOnClickListener(new SeriesSelectClickListener(this));
		// Called once here so the edit-only controls start hidden and the delete button starts
		// disabled.
		setEditMode(false);

		IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// If the query failed, onCreate returned before registerReceiver, so this can throw
			// IllegalArgumentException; it is only logged.
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves edit mode first, and only a second press closes the screen.
		if (editMode) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.edit) {
			setEditMode(true);
		} else if (v.getId() == R.id.delete) {
			// Deleting always ends edit mode, which also resets the delete label to a count of 0.
			adapter.deleteSelected();
			setEditMode(false);
		}
	}

	void setEditMode(boolean enabled) {
		// Edit mode turns on only while the folder has rows: on an empty folder an edit tap keeps
		// editMode false and the normal controls visible.
		editMode = enabled && cursor != null && cursor.getCount() > 0;
		adapter.setEditMode(editMode);
		adapter.notifyDataSetChanged();
		editButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
		doneButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
		selectAllBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// The selection display restarts at 0 on every mode change.
		onItemSelectionChanged(0, false);
	}

	/**
	 * true selects every row of the folder, false clears the selection.
	 */
	void setSelection(boolean all) {
		if (all) {
			adapter.selectAll();
		} else {
			adapter.clearSelection();
			onItemSelectionChanged(0, false);
		}
	}

	void onItemSelectionChanged(int count, boolean selected) {
		boolean allSelected = adapter.isAllSelected();
		// Exactly one of select-all and deselect-all is visible, chosen by whether the adapter has
		// every row selected.
		selectAllButton.setVisibility(allSelected ? View.GONE : View.VISIBLE);
		deselectAllButton.setVisibility(allSelected ? View.VISIBLE : View.GONE);
		// Three selected rows give the delete string followed by "(3)", and the button is disabled
		// at 0.
		deleteButton.setText(getString(R.string.delete) + "(" + count + ")");
		deleteButton.setEnabled(count > 0);
	}

	/**
	 * After the cursor was requeried: an emptied folder leaves edit mode, and the list redraws.
	 */
	void refreshList() {
		// A folder emptied by a deletion leaves edit mode before the redraw.
		if (cursor != null && cursor.getCount() == 0 && editMode) {
			setEditMode(false);
		}
		listView.post(new RefreshRunnable(this));
	}
}
