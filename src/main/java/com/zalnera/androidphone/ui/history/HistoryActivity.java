/*
 * Shows the watch history list and drives its edit mode. The edit button, header and footer
 * listeners call setEditing, updateSelectionButtons and the adapter's selection methods, while the
 * adapter reports selection changes and emptiness back through HistoryEditListener. The list is
 * loaded at creation, reloaded on a sync broadcast and reloaded again one second after each
 * resume. When opened with the weixin extra, tapping a row shares that entry through
 * WeixinShareHandler and closes the screen instead of playing it.
 */
package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;

import com.zalnera.android.util.BaseActivity;

public class HistoryActivity extends BaseActivity {

	VideoHistoryAdapter adapter;
	private Bundle extras;
	/**
	 * Registered in onCreate and unregistered once in onDestroy, after which it is set to null.
	 */
	private BroadcastReceiver syncReceiver = new HistorySyncReceiver(this);

	// Views
	private ListView listView;
	private View emptyView;
	private ImageButton enterEditButton;
	private View editHeader;
	private View editFooter;

	private Button selectAllButton;
	private Button deleteButton;

	boolean editing = false;
	boolean fromWeixin = false;

	/**
	 * Example: 3 selected gives an enabled button labelled with delete_btn_label plus "(3)", while
	 * 0 disables it and drops the count. The select-all button switches to its unselect label when
	 * everything is selected.
	 */
	final void updateSelectionButtons(int selected_count, boolean allSelected) {
		if (selected_count > 0) {
			deleteButton.setEnabled(true);
			deleteButton.setText(getString(R.string.delete_btn_label) + "(" + selected_count + ")");
		} else {
			deleteButton.setEnabled(false);
			deleteButton.setText(getString(R.string.delete_btn_label));
		}
		if (allSelected) {
			selectAllButton.setText(getString(R.string.unselect_all_btn_label));
		} else {
			selectAllButton.setText(getString(R.string.select_all_btn_label));
		}
	}

	/**
	 * Without a network it only shows a toast, and in both outcomes the screen finishes. The
	 * handler's fields are copied from whichever record type was tapped; any other object is sent
	 * with only the request extras.
	 */
	void shareToWeixin(Object selected) {
        // 检查网络状况
        if (!AppHelper.getInstance().checkNetwork(this)) {
            Toast.makeText(this, getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

		WeixinShareHandler handler = new WeixinShareHandler(HistoryActivity.this);
		if (selected instanceof HistoryRecord) {
			HistoryRecord record = (HistoryRecord) selected;
			handler.title = getString(R.string.share_text, record.getVideoInfo().getSubtitle(), "");
			handler.secondaryUrl = "" + record.getVideoInfo().getVid();
			handler.primaryUrl = "" + record.getAdItem().resolveTime();
			handler.usePrimaryUrl = true;
			handler.thumbUrl = record.getVideoInfo().getActors();
		} else if (selected instanceof ChannelHistoryRecord) {
			ChannelHistoryRecord record = (ChannelHistoryRecord) selected;
			handler.title = getString(R.string.share_text, record.name, "");
			handler.secondaryUrl = record.id;
			handler.primaryUrl = record.subId;
			handler.usePrimaryUrl = true;
			handler.thumbUrl = record.coverUrl;
		}
		handler.requestExtras = extras;
		handler.respondToRequest();

		finish();
	}

	/**
	 * An empty adapter forces editing off without touching the adapter's edit mode, and the edit
	 * button stays disabled until the list has rows. Entering edit mode resets the selection
	 * buttons to zero selected.
	 */
	void setEditing(boolean val) {
		BaseHistoryAdapter adapter = (BaseHistoryAdapter)listView.getAdapter();
		if (adapter.isEmpty()) {
			editing = false;
		} else {
			adapter.setEditMode(val);
			editing = val;
		}
		enterEditButton.setEnabled(!adapter.isEmpty());

		// Redraws rows so checkboxes appear or disappear with the new mode.
		adapter.notifyDataSetChanged();

		if (editing) {
			enterEditButton.setVisibility(View.GONE);

			editHeader.setVisibility(View.VISIBLE);
			editFooter.setVisibility(View.VISIBLE);
			updateSelectionButtons(0, false);
		} else {
			enterEditButton.setVisibility(View.VISIBLE);

			editHeader.setVisibility(View.GONE);
			editFooter.setVisibility(View.GONE);
		}
	}

	private void loadHistory() {
		new HistorySyncThread(this, null).start();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.history_list);

		emptyView = findViewById(R.id.empty_view);
		listView.setEmptyView(emptyView);

		// history record
		listView.setAdapter(adapter);
		// Needs the adapter created in onCreate, and runs before the edit buttons are looked up.
		// For that reason the edit listener is attached only after initViews: an onEmpty here
		// would call setEditing before enterEditButton is assigned.
		adapter.reloadData();

		// enter edit mode
		enterEditButton = (ImageButton) findViewById(R.id.edit);
		enterEditButton.setOnClickListener(new EnterEditClickListener(this));
		editHeader = findViewById(R.id.layout_unedit);
		editHeader.setOnClickListener(new ExitEditClickListener(this));

		editFooter = findViewById(R.id.edit_footer);

		selectAllButton = (Button) findViewById(R.id.select_all);
		selectAllButton.setOnClickListener(new SelectAllToggleListener(this));

		deleteButton = (Button) findViewById(R.id.do_delete);
		deleteButton.setOnClickListener(new DeleteClickListener(this));

		listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// Back leaves edit mode first; only a second press closes the screen.
		if (editing) {
			setEditing(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_main);

		extras = getIntent().getExtras();

		if (getIntent().getBooleanExtra("weixin", false)) {
			fromWeixin = true;
		}

		adapter = new VideoHistoryAdapter(this);
		initViews();
		adapter.setEditListener(new HistoryEditListener(this));

		// Registration errors are logged rather than stopping the screen.
		try {
			registerReceiver(syncReceiver, new IntentFilter("com.zalnera.androidtv.ACTION_SYNC_OK"));
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		loadHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (syncReceiver != null) {
			try {
				unregisterReceiver(syncReceiver);
			} catch (Exception e) {
				AppLog.error(e.toString());
			}
			syncReceiver = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Handler is created on the calling main thread, so the reload runs there one second
		// later.
		new Handler().postDelayed(new RefreshRunnable(this), 1000);
	}

}
