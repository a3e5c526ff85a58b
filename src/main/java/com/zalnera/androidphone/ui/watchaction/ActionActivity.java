/*
 * Shows a pull-to-refresh list of episodes fetched through CloudApiClient and opens the tapped one
 * in CategoryWebActivity. loadItems hands a FetchTask to BackgroundExecutor, which posts the
 * result to ActionHandler on the main thread. The handler replaces items, notifies ActionAdapter
 * and updates the empty message. The items list is read and written directly by the adapter and
 * the handler.
 */
package com.zalnera.androidphone.ui.watchaction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.jalvatia.v4.stream.Episode;
import com.jalvatia.v4.stream.Playlist2;

import java.util.ArrayList;

public class ActionActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullListener{
	PullToRefreshListView listView;
	ArrayList<Episode> items = new ArrayList<Episode>();
	@SuppressLint("HandlerLeak")
	Handler handler = new ActionHandler(this);
	private TextView emptyView; 
	ActionAdapter adapter;
	/**
	 * Posts RefreshTask on the handler 200 ms later, so the list's refresh starts after onResume
	 * has returned.
	 */
	public synchronized void scheduleRefresh(){		
		handler.postDelayed(new RefreshTask(this),200);
	}

	public synchronized void loadItems(){
		BackgroundExecutor.submit(new FetchTask(this));
	}

	@Override
	public void onPullDown() {
		loadItems();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Shows the empty message only when items has no entries; a null list leaves its visibility
	 * unchanged.
	 */
	public void updateEmptyView() {
	    if (items != null) {
	        if (items.size() > 0) {
	            emptyView.setVisibility(View.GONE);
	        } else {
	            emptyView.setVisibility(View.VISIBLE);
	        }
	    }
	}

	@Override
	public void onPullUp() {
		loadItems();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_list_layout);

		emptyView = (TextView)findViewById(R.id.empty_message);
		// Stays hidden until ActionHandler calls updateEmptyView after a load.
		emptyView.setVisibility(View.GONE);
		
		adapter =  new ActionAdapter(this);
		listView = (PullToRefreshListView)findViewById(R.id.action_list_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setPullListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
		// Position 0 is not an item, so pos - 1 indexes items: pos 1 opens items[0], while pos 0
		// or a pos past the list is ignored.
		if(pos - 1 < items.size() && pos > 0){
			Episode item = items.get(pos - 1);
			if( item != null ){
				Intent intent = new Intent();
				// Wraps the episode URL in a Playlist2, passed as the "_type" extra for
				// CategoryWebActivity.
				Playlist2 type = new Playlist2();
				type.url = item.getUrl();
				type.setTitle(getString(R.string.action_activity_title));
				intent.setClass(this, CategoryWebActivity.class);
				intent.putExtra("_type", type);
				startActivity(intent);
			}			
		}
	}

	@Override
	protected void onResume() {		
		super.onResume();
		scheduleRefresh();
	}
}
