/*
 * Lists the user's followed channels and fixed shortcut entries from the local
 * entertainment_channel table in a pull-to-refresh list. loadChannels requeries the table when
 * there is no cursor yet or the logged-in user has changed. Otherwise it starts a background
 * MyChannelLoadThread to sync. A content observer is registered on the table in onCreate and
 * removed in onDestroy. Item taps are routed by the row's type and chid columns.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.MyFavoriteActivity;
import com.zalnera.androidphone.ui.detail.SubscribeActivity;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.LocalResourceActivity;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveAlarmHelperActivity;
import com.zalnera.androidphone.ui.ms.MsControlerActivity;
import com.zalnera.androidphone.utils.MainBaseActivity;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.db.DatabaseHelper;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;

public class MyChannelActivity extends MainBaseActivity implements AdapterView.OnItemClickListener, PullListener {
	
	/** 我关注的频道布局listview */
	PullToRefreshListView listView;
	MyChannelLoadThread syncThread;
	/** 数据集 */
	Cursor cursor;
	/** 当前的用户id */
	private String userId;
	/** 数据是否已经加载 */
	boolean dataLoaded;
	/** 是否需要更新 */
	boolean loadPending;
	private MyChannelAdapter adapter;

	private ContentObserver observer = new MyChannelObserver(this, new Handler());
	
	private void loadChannels() {
		String uid = null;
		if (UserPrefs.isLoggedIn(this)) {
			uid = UserPrefs.getUsername(this);
		} 
		
		// A requery happens when there is no cursor, when a user has just logged in, or when the
		// stored user differs from the current one. The last case includes logging out, where uid
		// is null and equals returns false.
		if (cursor == null 
				|| TextUtils.isEmpty(userId) && !TextUtils.isEmpty(uid)
				|| !TextUtils.isEmpty(userId) && !userId.equals(uid)) {
			userId = uid;
			synchronized (this) {
				//重置状态
				dataLoaded = false;
				// Dropping the old thread reference lets the next call start a sync for the new
				// user.
				syncThread = null;
			}
			
			Cursor oldCursor = cursor;
			try {
				//加载最新的订阅列表
				String selection;
				String[] selectionArgs;
				
				if (TextUtils.isEmpty(uid)) {
					//没登录
					selection = "type != ?";
					// Logged-out users never see type 300 rows.
					selectionArgs = new String[] { "300" };
				} else {
					//已登录
					selection = "type != ? OR uid=?";
					selectionArgs = new String[] { "300", uid };
				}
				
				cursor = DatabaseHelper.getInstance(this).query("entertainment_channel", null, selection, selectionArgs, 
						null, null, "time DESC,type");
			} catch (Exception e) {
				cursor = null;
				AppLog.errorWithThrowable(e.toString(), e);
			}
			if (cursor != null) {
				startManagingCursor(cursor);
				
				adapter = new MyChannelAdapter(MyChannelActivity.this, cursor);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			} else {
				listView.setAdapter(null);
			}
			// The old cursor is closed only after the list has switched to the new adapter, and
			// never when it is the live cursor.
			if (oldCursor != null && oldCursor != cursor) {
				stopManagingCursor(oldCursor);
				oldCursor.close();
			}
		} else {
			synchronized (this) {
				// In this branch the cursor already matches the user. A refresh of the existing
				// data is requested instead, and the sync thread starts only if one is not already
				// running.
				loadPending = true;
				if (syncThread == null) {
					syncThread = new MyChannelLoadThread(this, userId);
					syncThread.start();
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_channel_activity);
		
		findViewById(R.id.btnBack).setOnClickListener(new MyChannelClickListener(this));
		
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setPullListener(this);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);

		DatabaseHelper.getInstance(this).registerObserver("entertainment_channel", observer);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cursor = null;
		DatabaseHelper.getInstance(this).unregisterObserver(observer);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		if (cursor != null) {
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String chid = cursor.getString(cursor.getColumnIndex("chid"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int isf = cursor.getInt(cursor.getColumnIndex("isf"));
			int unfollow = cursor.getInt(cursor.getColumnIndex("isunfollow"));
			
			
			// Type 100 rows are fixed shortcuts whose negative chid picks a local screen rather
			// than a channel.
			if (type == 100) {
				if ("-3".equals(chid)) {
					LoginUtils.onEvent(this, "my_channel_download_click");
					//我的下载
					Intent service = new Intent(this, DownloadListActivity.class);
					final int requid = DownloadDbUtil.countVideos(this);
					// Opens the download list in select mode when at least one video is stored,
					// and in the offline mode otherwise.
					service.setAction(requid > 0 ? "com.zalnera.androidphone.gnb.ACTION_SELECT" : "ACTION_OFFLINE");
					startActivity(service);
				} else if ("-1".equals(chid)){
					LoginUtils.onEvent(this, "my_channel_follow_helper_click");
					Intent intent = new Intent(this, SubscribeActivity.class);
					startActivity(intent);
				} else if ("-2".equals(chid)){
					//直播提醒助手
					LoginUtils.onEvent(this, "my_channel_live_helper_click");
					Intent intent = new Intent(this, LiveAlarmHelperActivity.class);
					startActivity(intent);
				} else if ("-4".equals(chid)) {
					Intent intent = new Intent(this, MyFavoriteActivity.class);
					startActivity(intent);
				} else if ("-5".equals(chid)) {
					Intent intent = new Intent(this, LocalResourceActivity.class);
					startActivity(intent);
				} else if ("-6".equals(chid)) {
					Intent intent = new Intent(this, MsControlerActivity.class);
					startActivity(intent);
					
				}
			} else if (type == 300 || type == 200) {
				Channel2 channel = new Channel2();
				channel.channelId = chid;
				channel.name = name;
				channel.type = type;
				channel.isFollowed = isf;
				channel.isUnfollow = unfollow;
				Intent intent = new Intent(this, MyChannelDetailActivity.class);
				intent.putExtra("entertainment_follow", channel);
				intent.putExtra("entertainment_view_visiable", 0);
				intent.putExtra("view_from", 33);
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadChannels();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AppLog.debug("onStart");
	}

	@Override
	public void onPullDown() {
		AppLog.error("onRefresh");
		synchronized (this) {
			// Clears the loaded flag before loadChannels. With an unchanged user this leads to the
			// background sync branch instead of a requery.
			dataLoaded = false;
		}
		loadChannels();
	}

	@Override
	public void onPullUp() {
		//空实现
	}
}
