/*
 * Fragment showing the friends' activity feed in a pull-to-refresh list. It builds its view once
 * and caches it, loads the first page through LoadActivitiesTask, and pages back by date from the
 * footer; a receiver registered in onCreate and removed in onDestroy reacts to follow, unfollow
 * and logout. The tasks and listeners in this package reach into its package-private fields,
 * statusList and adapter above all.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.wheelview.adapters.FriendStatusAdapter;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.comment.VideoItem;

import java.util.ArrayList;

/**
 * 好友动态Fragment
 * 
 * 
 */
public class FriendStatusFragment extends Fragment {

	PullToRefreshListView listView;
	EmptyView emptyView;
	private Button followButton;
	private TextView tipView;
	private View footerView;

	/**
	 * Backing list shared with adapter; tasks append to it on the UI thread and then notify the
	 * adapter.
	 */
	ArrayList<VideoItem> statusList;
	FriendStatusAdapter adapter;

	private BroadcastReceiver receiver;

	private View rootView = null;
	
	private void registerLogoutReceiver() {
		IntentFilter filter=new IntentFilter();
		filter.addAction("android.intent.action.follow.gnb");
		filter.addAction("android.intent.action.unfollow.gnb");
		filter.addAction("android.intent.action.logout");
		receiver=new LogoutReceiver(this);
		this.getActivity().registerReceiver(receiver, filter);
	}

	/**
	 * 载入之前的动态
	 */
	final void loadMoreActivities(String date) {
		// date is the cursor, taken from the last item's date; passing true tells the task to
		// append without clearing the list.
		final String url = ApiUrls.getFriendActUrlWithDate(UserPrefs.getUsername(this.getActivity()), date);
		LoadActivitiesTask loadTask = new LoadActivitiesTask(this, true);
		loadTask.execute(url);
	}

	private void initFooter() {
		footerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.item_load_more, null);
		followButton = (Button) footerView.findViewById(R.id.button_follow_friend);
		followButton.setOnClickListener(new LoginClickListener(this));

		tipView = (TextView) footerView.findViewById(R.id.textview_load_more);
		tipView.setOnClickListener(new LoadMoreClickListener(this));

		// Must run after both views are found, since it toggles their visibility.
		updateFooterState();

		this.listView.addFooterView(footerView);
	}

	final void updateFooterState() {
		// Logged-in users see the load-more text; others see the button that opens login.
		if (UserPrefs.isLoggedIn(this.getActivity())) {
			this.followButton.setVisibility(View.GONE);
			this.tipView.setVisibility(View.VISIBLE);
		} else {
			this.tipView.setVisibility(View.GONE);
			this.followButton.setVisibility(View.VISIBLE);
		}
	}

	final void hideFooter() {
		// Only the load-more text is hidden; the login button keeps its state.
		this.tipView.setVisibility(View.GONE);
	}

	final void refreshActivities() {
		final String url = ApiUrls.getFriendActUrl(UserPrefs.getUsername(this.getActivity()));
		// false makes the task clear statusList at construction, so the feed is replaced rather
		// than appended.
		LoadActivitiesTask loadTask = new LoadActivitiesTask(this, false);
		loadTask.execute(url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerLogoutReceiver();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Creation and the first load happen only once; later calls reuse the cached view together
		// with its list, adapter and loaded items.
		if (rootView == null) {
			statusList = new ArrayList<VideoItem>();
			adapter = new FriendStatusAdapter(this.getActivity(), statusList);

			rootView = inflater.inflate(R.layout.fragment_mystatus_list, null);

			listView = (PullToRefreshListView) rootView.findViewById(R.id.listview_mystatus);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(true);
			listView.setPullListener(new RefreshListener(this));

			emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
			emptyView.setTitle(getString(R.string.empty_title));
			emptyView.setSubtitle(getString(R.string.empty_sub_title));

			initFooter();
			listView.setAdapter(adapter);

			refreshActivities();
		}
		// 缓存的rootView需要判断是否已经被加在parent上，如果有就需要从上删除
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// ViewGroup.addView throws for a child that already has a parent, so returning the cached
		// view without this detach would fail.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.getActivity().unregisterReceiver(receiver);
	}	
}
