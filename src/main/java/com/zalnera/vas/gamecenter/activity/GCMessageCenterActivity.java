/*
 * Shows the stored messages in a grid and marks each as read or unread. initViews reads the
 * read-record string from ReadRecorder and starts the message load with MessageCenterHandler, and
 * setupAdapter attaches the adapter and click listener. After a pause, onResume reloads the
 * records and redraws the grid so that it picks up messages marked read elsewhere.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalnera.vas.gamecenter.VasBaseActivity;
import com.zalnera.vas.gamecenter.widget.GCTopBar;
import com.jalvatia.v4.msg.MsgData;
import com.jalvatia.v4.xml.DataList;
import com.jalvatia.v4.util.ReadRecorder;
import com.jalvatia.v4.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class GCMessageCenterActivity extends VasBaseActivity {

	private GCTopBar topBar;

	private GridView messageGrid;

	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	private final int modeFirst = 0;
	private final int modeSecond = 1;
	private MessageListAdapter adapter;
	ProgressBar progressBar;
	ArrayList<MsgData> msgItems;
	private String storedRecords = "";
	private Boolean pendingRefresh = false;
	DataList<MsgData> msgList;

	private final Handler handler = new MessageCenterHandler(this);


	/**
	 * A message counts as read when its record key occurs anywhere in the stored string; an empty
	 * string means nothing has been read.
	 */
	Boolean isRead(String item) {
		if ("".equals(storedRecords)) {
			return false;
		}
		if (storedRecords.contains(ReadRecorder.getRecordKey(item))) {
			return true;
		}
		return false;
	}


	private void initViews() {
		topBar = (GCTopBar) findViewById(ResourceUtil.getViewId("gc_titlebar"));
		topBar.getTitleView().setText(ResourceUtil.getString("gc_message_center"));
		// The message button is added to a right container that has just been hidden, so it is not
		// shown.
		topBar.getRightContainer().setVisibility(View.GONE);
		RelativeLayout messageButton = (RelativeLayout) getLayoutInflater()
				.inflate(ResourceUtil.getLayoutId("gc_topbar_msg_button"), null);
		topBar.getRightContainer().addView(messageButton);
		messageGrid = (GridView) findViewById(ResourceUtil.getViewId("messageList"));

		progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId("pptvvas_pbar"));
		// The read records are loaded before the messages, so isRead works once the adapter binds
		// rows.
		storedRecords = ReadRecorder.getReadRecords(this);

		msgItems = new ArrayList<MsgData>();

		ReadRecorder.loadMessages(this,handler);
	}

	/**
	 * Opens this screen from any Context.
	 */
	public static void start(Context context){
		Intent intent=new Intent();
		intent.setClass(context, GCMessageCenterActivity.class);
		context.startActivity(intent);
	}

	
	/**
	 * Wraps the current msgItems list in a new adapter and sets the grid's item click listener.
	 */
	final void setupAdapter() {
		adapter = new MessageListAdapter(this,getApplicationContext(),
				msgItems);
		messageGrid.setAdapter(adapter);
		messageGrid.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId("gc_message_center_activity"));
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set on every pause so that the next resume reloads the read records.
		pendingRefresh = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingRefresh) {
			storedRecords = ReadRecorder.getReadRecords(this);
			// The adapter is absent until setupAdapter has run after the messages load.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			pendingRefresh = false;
		}
	}
}
