/*
 * Lists channels from a pull-to-refresh list for a given cid, loading pages of 15 in the
 * background. The pull listener and handler reload or page through the list. Tapping a channel
 * opens MyChannelDetailActivity with that channel.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalnera.android.util.AppInfo2;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.channel.VideoHistoryParams;

import java.util.ArrayList;
import java.util.List;

public class MoreChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	PullToRefreshListView listView;

	BaseAdapter adapter;

	List<Channel2> channelList;

	VideoHistoryParams params;

	int page;

	boolean loading, finished;

	boolean hasMore;

	private String cid;

	Handler handler = new MoreChannelHandler(this);

	/**
	 * Repeated calls while loading are dropped. When offline, a toast is shown, the background
	 * layer stays and the pull indicators stop.
	 */
	final void loadChannels() {
		if (loading)
			return;

		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(this, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			listView.stopRefresh();
			listView.stopLoadMore();
			return;
		}
		findViewById(R.id.background_layer).setVisibility(View.GONE);
		loading = true;
		// The request parameters are built once and reused; only the page number changes between
		// calls.
		if (params == null) {
			params = new VideoHistoryParams();
			params.type = "1";
			params.platform = ApiUrls.deviceType.toString();
			params.cid = cid;
			params.pageSize = "15";
			params.osVersion = Build.VERSION.RELEASE;
			params.appVersion = AppInfo2.getVersionName(this);
		}
		params.page = "" + page;
		BackgroundExecutor.submit(new MoreChannelLoadTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_channel);
		channelList = new ArrayList<Channel2>();
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setPullListener(new MoreChannelRefreshListener(this));
		listView.setOnItemClickListener(this);
		// A missing "cid" extra defaults to 0 and becomes the string "0".
		cid = String.valueOf(getIntent().getLongExtra("cid", 0));
		loadChannels();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表头占第 0 位
		position--;
		// After the header shift, list row 1 maps to channelList index 0. Any position outside the
		// list does nothing.
		if (channelList != null && position >= 0 && position < channelList.size()) {
			Channel2 channel = channelList.get(position);
			Intent intent = new Intent(this, MyChannelDetailActivity.class);
			intent.putExtra("entertainment_follow", channel);
			intent.putExtra("entertainment_view_visiable", 1);
			// The detail screen receives a view_from value of 33 with the channel.
			intent.putExtra("view_from", 33);
			startActivity(intent);
		}
	}

}
