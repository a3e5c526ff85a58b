/*
 * Shows the "my videos" list from the local entertainment_channel table in a pull-to-refresh list.
 * The list mixes built-in shortcut rows (type 100) with channel rows (types 200 and 300). onResume
 * and pull-down both go through loadChannels, which rebuilds the query cursor when none exists or
 * the signed-in user changed; on pull-down with an unchanged user, it instead starts one
 * background load thread. A content observer watches the same table from onCreate to onDestroy.
 * Item clicks read the clicked row straight from the cursor and open the matching screen.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.live.LiveAlarmHelperActivity;
import com.zalnera.androidphone.ui.ms.MsControlerActivity;
import com.zalnera.androidphone.ui.ms.dmp.DmpListActivity;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.db.DatabaseHelper;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;

/**
 * 我的视频
 */
public class MyChannelFragment extends Fragment implements
		AdapterView.OnItemClickListener, PullListener {

	/**
	 * Taken from the inflater in onCreateView and used to build the download-list intent and count
	 * downloaded videos.
	 */
	private Context context;
	PullToRefreshListView channelList;
	/**
	 * loadThread and loaded are written under the fragment's own monitor in this class, so keep
	 * that lock when changing them.
	 */
	MyChannelFragmentLoadThread loadThread;
	private MyChannelAdapter adapter;
	boolean loaded, pendingRefresh;
	/**
	 * Backs the current adapter. While it is null, the next loadChannels call rebuilds the query.
	 */
	Cursor cursor;
	/**
	 * The user the current cursor was built for, or null when it was built signed out.
	 * loadChannels compares it with the signed-in user.
	 */
	private String username;
	private View rootView;
	View backButton;

	/**
	 * The Handler is created on the thread that constructs the fragment, so the observer's
	 * callbacks are posted to that thread.
	 */
	private ContentObserver cursorObserver = new MyChannelFragmentObserver(this, new Handler());

	private final AbsListView.OnScrollListener scrollListener = new MyChannelFragmentScrollListener(this);

	@Override
	public void onPullDown() {
		AppLog.error("onRefresh");
		// Clears loaded under the same lock loadChannels uses, then asks for a non-resume load.
		// With an unchanged user and an existing cursor, that starts the background load thread.
		synchronized (this) {
			loaded = false;
		}
		loadChannels(false);
	}

	@Override
	public void onPullUp() {

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {

		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.error("onCreate");
		// The same observer instance is unregistered in onDestroy, so the two calls must stay
		// paired.
		DatabaseHelper.getInstance(getActivity()).registerObserver("entertainment_channel",
				cursorObserver);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("请选择操作");
		// 调用add(int groupId, int itemId, int order, CharSequence title)方法增加菜单项
		menu.add(0, 0, 0, "置顶"); // groupId:0 itemId:0 order:0 title:置顶
		menu.add(0, 1, 1, "取消置顶");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = inflater.getContext();

		// rootView is kept across onCreateView calls so the list and its adapter survive view
		// recreation. It is detached from any earlier parent first because a view can belong to
		// only one parent.
		if (rootView == null)
			initView(inflater);

		if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.error("onDestroy");
		// Dropping the reference means any later loadChannels call would rebuild the query.
		cursor = null;
		DatabaseHelper.getInstance(getActivity()).unregisterObserver(cursorObserver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's item at a position is the adapter's cursor moved to that row. Type 100 rows
		// are shortcuts keyed by a negative chid, types 200 and 300 are channels, and any other
		// type does nothing.
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		if (cursor != null) {
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String chid = cursor.getString(cursor.getColumnIndex("chid"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int isFollowed = cursor.getInt(cursor.getColumnIndex("isf"));
			int isUnfollow = cursor.getInt(cursor.getColumnIndex("isunfollow"));
			if (type == 100) {
				Intent intent = null;
				if ("-3".equals(chid)) {
					LoginUtils.recordUmengEventName(getActivity(), "my_channel_download_click");
					intent = new Intent(context,
							DownloadListActivity.class);
					// With at least one downloaded video, the download list opens with the select
					// action. With a count of 0, it opens with ACTION_OFFLINE.
					if (DownloadDbUtil.countVideos(context) > 0)
						intent.setAction("com.zalnera.androidphone.gnb.ACTION_SELECT");
					else
						intent.setAction("ACTION_OFFLINE");
					startActivity(intent);

					LoginUtils.recordUmengEvent(
							getActivity(),
							"my_channel_buttons_click",
							"我的视频：缓存助手");
				} else if ("-1".equals(chid)) {
					LoginUtils.recordUmengEventName(getActivity(), "my_channel_follow_helper_click");
					intent = new Intent(getActivity(),
							SubscribeActivity.class);
					startActivity(intent);
					LoginUtils.recordUmengEvent(
							getActivity(),
							"my_channel_buttons_click",
							"我的视频：追剧助手");
				} else if ("-2".equals(chid)) {
					LoginUtils.recordUmengEventName(getActivity(), "my_channel_live_helper_click");
					intent = new Intent(getActivity(),
							LiveAlarmHelperActivity.class);
					startActivity(intent);
					LoginUtils.recordUmengEvent(
							getActivity(),
							"my_channel_buttons_click",
							"我的视频：直播助手");
				} else if ("-4".equals(chid)) {
					intent = new Intent(getActivity(),
							MyFavoriteActivity.class);
					startActivity(intent);
					LoginUtils.recordUmengEvent(
							getActivity(),
							"my_channel_buttons_click",
							"我的视频：收藏");

				} else if ("-5".equals(chid)) {
					intent = new Intent(getActivity(),
							LocalResourceActivity.class);
					startActivity(intent);
					LoginUtils.recordUmengEvent(
							getActivity(),
							"my_channel_buttons_click",
							"我的视频：本地视频");
				} else if ("-8".equals(chid)) {
					intent = new Intent(getActivity(),
							HistoryActivity.class);
					startActivity(intent);
					LoginUtils.recordUmengEvent(
							getActivity(),
							"my_channel_buttons_click",
							"我的视频：最近观看");
				} else if ("-9".equals(chid)){// DMP入口
					intent = new Intent(getActivity(), DmpListActivity.class);
					startActivity(intent);
					LoginUtils.recordUmengEvent(
							getActivity(),
							"my_channel_buttons_click",
							"我的视频：局域网DMP");
				}else if ("-6".equals(chid)) {
					intent = new Intent(getActivity(),
							MsControlerActivity.class);
					startActivity(intent);
					LoginUtils.recordUmengEvent(
							getActivity(),
							"my_channel_buttons_click",
							"我的视频：多屏设备");
				}
			} else if (type == 300 || type == 200) {
				// Rebuilds a Channel2 from the row's columns, so the detail screen receives id,
				// name, type, follow flags and image without another lookup.
				Channel2 channel = new Channel2();
				channel.channelId = chid;
				channel.name = name;
				channel.type = type;
				channel.isFollowed = isFollowed;
				channel.isUnfollow = isUnfollow;
				channel.imageUrl = cursor.getString(cursor.getColumnIndex("img"));

				Intent intent = new Intent(getActivity(),
						MyChannelDetailActivity.class);
				intent.putExtra("entertainment_follow",
						channel);
				intent.putExtra(
						"entertainment_view_visiable", 0);
				intent.putExtra("view_from", 33);
				// The origin value 1 marks this fragment; MyConcernChannelActivity sends 2 under
				// the same key.
				intent.putExtra("entertainment_channel_from", 1);

				startActivity(intent);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes true, so when a cursor already exists for the same user, resuming only logs and
		// starts no background load.
		loadChannels(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLog.debug("onStart");
	}

	private void initView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.entertainment_mychannel, null);

		backButton = rootView.findViewById(R.id.column_header_back_btn);
		backButton.setOnClickListener(new MyChannelFragmentClickListener(this));

		channelList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_list);
		// Pull-down refresh is on and pull-up loading is off, which matches the empty onPullUp.
		channelList.setPullRefreshEnable(true);
		channelList.setPullLoadEnable(false);
		channelList.setPullListener(this);
		channelList.setFooterDividersEnabled(false);
		channelList.setOnItemClickListener(this);
		channelList.setOnScrollListener(scrollListener);
	}

	/**
	 * Either rebuilds the cursor and adapter, does nothing on resume, or starts the background
	 * load thread, depending on the cursor and on whether the signed-in user differs from the one
	 * the cursor was built for.
	 */
	private void loadChannels(boolean onResume) {
		AppLog.error("onResume:" + onResume);
		String newUsername = null;
		if (UserPrefs.isLoggedIn(getActivity())) {
			newUsername = UserPrefs.getUsername(getActivity());
		}

		// Rebuild cases: cursor null; username empty and newUsername set (null to "b"); or
		// username set and different from newUsername ("a" to null, or "a" to "b"). With "a" both
		// times and a cursor present, control falls through to the later branches.
		if ((cursor == null)
				|| ((TextUtils.isEmpty(username) && !TextUtils
						.isEmpty(newUsername)))
				|| ((!TextUtils.isEmpty(username) && !username
						.equals(newUsername)))) {

			if (cursor == null) {
				AppLog.error("mCursor==null");
			}
			AppLog.error("oldUsername:" + username + ", newUsername:"
					+ newUsername);

			username = newUsername;
			// Resetting loadThread lets a later pull-down start a new thread, because the last
			// branch starts one only while it is null.
			synchronized (this) {
				loaded = false;
				loadThread = null;
			}
			// The old cursor is kept until the new adapter is installed, so the list is never
			// bound to a closed cursor.
			Cursor oldCursor = cursor;
			try {
				String where;
				String[] args;

				// Signed out, every type 300 row is hidden. Signed in, all non-300 rows are kept
				// plus rows whose uid is this user, so other users' type 300 rows stay hidden.
				if (TextUtils.isEmpty(newUsername)) {
					where = "type != ?";
					args = new String[] { "300" };
				} else {
					where = "type != ? OR uid=?";
					args = new String[] { "300", newUsername };
				}

				// Rows are sorted newest time first, with ties ordered by type.
				cursor = DatabaseHelper
						.getInstance(getActivity())
						.query(
								"entertainment_channel",
								null,
								where,
								args,
								null,
								null,
								"time DESC,type");
			} catch (Exception e) {
				// After a failed query, the list is unbound, and the null cursor makes the next
				// call try the query again.
				cursor = null;
				AppLog.errorWithThrowable(e.toString(), e);
			}

			if (cursor != null) {
				// startManagingCursor ties the cursor to the host activity's lifecycle, which is
				// why the old cursor is unmanaged below before it is closed.
				getActivity().startManagingCursor(cursor);
				adapter = new MyChannelAdapter(getActivity(), cursor);
				channelList.setAdapter(adapter);
				channelList.stopRefresh();
			} else {
				channelList.setAdapter(null);
			}
			// The identity check keeps the cursor now in use from being closed.
			if (oldCursor != null && oldCursor != cursor) {
				getActivity().stopManagingCursor(oldCursor);
				oldCursor.close();
			}
		} else if (onResume) {
			AppLog.error("onResume不刷新");
		} else {
			synchronized (this) {
				// Only one load thread runs at a time. Pull-downs while it is set start nothing
				// new.
				if (loadThread == null) {
					loadThread = new MyChannelFragmentLoadThread(this, username);
					loadThread.start();
				}
			}
		}
	}
}
