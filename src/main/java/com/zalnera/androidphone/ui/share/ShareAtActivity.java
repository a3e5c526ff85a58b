/*
 * Lets the user pick accounts on the current share platform and returns them as a string of "@key
 * " tokens. The platform comes from the static ShareActivity.shareTarget. onCreate builds an
 * expandable list with an optional recent group plus a follows group backed by pagingState.items,
 * then starts a ShareAtSearchThread for the first page. Later pages load when the list is scrolled
 * to its end, and a non-null loadTask blocks any overlapping load. Selections live in the
 * adapter's selected map, keyed by the platform's account key; the confirm button writes them to
 * the result and saves them as recent.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.codec.RenrenShare;

import java.util.ArrayList;

public class ShareAtActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {
	ExpandableListView listView;
	View loadingView;
	private EditText searchInput;
	private TextView searchButton;
	private TextView errorText;
	ShareAtListAdapter adapter;
	ShareAtSearchThread loadTask;
	ShareProvider shareTarget;

	/**
	 * Replaced with a fresh instance on each search. A new instance starts with hasMore false and
	 * an empty items list.
	 */
	ShareAtPage pagingState = new ShareAtPage();
	Handler handler = new ShareAtHandler(this);

	private final AbsListView.OnScrollListener scrollListener = new ShareAtScrollListener(
			this);

	// Loads the next page once the list has been scrolled to its last item.
	void loadMoreIfAtEnd(AbsListView view) {
		// The count includes the footer added in onCreate, so this fires once the footer row
		// itself becomes visible, and only when no load is running and more pages remain.
		if ((loadTask == null)
				&& (pagingState.hasMore)
				&& (view.getLastVisiblePosition() >= (view.getCount() - 1))) {
			startLoading();
		}
	}

	/**
	 * Rebuilds the adapter's group titles and child lists in parallel, so index i of groups names
	 * the list at index i of children. For example, with two recent accounts the groups are
	 * [recent, follows] at 0 and 1; with none, follows stands alone at 0. The follows group holds
	 * the pagingState.items list itself, so items added to that list show after
	 * notifyDataSetChanged. Replacing pagingState leaves the group on the old list until this
	 * method runs again. Every group is expanded so the user need not tap any header.
	 */
	final void populateGroups() {
		adapter.groups = new ArrayList<String>();
		adapter.children = new ArrayList<ArrayList<PlatformAccount>>();

		ArrayList<PlatformAccount> recent = shareTarget.getRecentItems();
		if ((recent != null) && (!recent.isEmpty())) {
			adapter.groups.add(getString(R.string.sharesdk_recently_used));
			adapter.children.add(shareTarget.getRecentItems());
		}

		adapter.groups.add(getString(R.string.sharesdk_follows));
		adapter.children.add(pagingState.items);

		adapter.notifyDataSetChanged();

		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * Starts a page load only when none is running, the network is up and more pages exist. It
	 * passes the current page and pageCount + 1, so pageCount 0 passes 1. The footer's error text
	 * is hidden and its spinner shown before the thread starts.
	 */
	private void startLoading() {
		if ((loadTask == null) && (checkNetwork()) && (pagingState.hasMore)) {
			this.errorText.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.VISIBLE);
			this.loadTask = new ShareAtSearchThread(this, pagingState.page,
					pagingState.pageCount + 1);
			this.loadTask.start();
		}
	}

	/**
	 * With no connection, it swaps the footer spinner for the error text and returns false. When
	 * connected, it changes no views.
	 */
	private boolean checkNetwork() {
		if (!AppHelper.getInstance().checkNetwork(this)) {
			this.loadingView.setVisibility(View.GONE);
			this.errorText.setVisibility(View.VISIBLE);
			this.errorText.setText(R.string.network_notavailable_error);
			return false;
		}

		return true;
	}

	/**
	 * Toggles the tapped account in the selected map under the platform's key for it, then redraws
	 * so the checkbox follows. Holding the map's lock keeps the containsKey check and the put or
	 * remove together against any other block locking the same map. A null child is ignored, and
	 * returning true marks the click as handled.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		synchronized (adapter.selected) {
			PlatformAccount account = (PlatformAccount) adapter.getChild(
					groupPosition, childPosition);
			if (account != null) {
				if (adapter.selected.containsKey(shareTarget.getKey(account)))
					adapter.selected.remove(shareTarget.getKey(account));
				else {
					adapter.selected.put(shareTarget.getKey(account), account);
				}
				adapter.notifyDataSetChanged();
			}
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm: joins every selected key as "@key " in the map's iteration order, so keys a and
		// b give "@a @b " with a trailing space. The string is returned as the "at" extra, and the
		// selection is then saved as recent.
		case R.id.sharesdk_right_button: {
			Intent intent = new Intent();
			StringBuffer buffer = new StringBuffer();
			for (String uid : adapter.selected.keySet()) {
				buffer.append("@" + uid + " ");
			}
			intent.putExtra("at", buffer.toString());
			setResult(RESULT_OK, intent);
			shareTarget.saveRecent(adapter.selected);
			finish();
			break;
		}
		// Search: resets paging and posts message 1, carrying the keyword, to a handler made on
		// the main thread.
		case R.id.sharesdk_button_search: {
			String keyword = this.searchInput.getText().toString();
			pagingState = new ShareAtPage();
			Message msg = new Message();
			msg.what = 1;
			msg.obj = keyword;
			handler.sendMessage(msg);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharesdk_at);
		// The platform arrives through a static field rather than the intent. Without it there is
		// nothing to list, so the screen closes before any views are wired.
		shareTarget = ShareActivity.shareTarget;
		if (shareTarget == null) {
			finish();
			return;
		}

		// The search bar is hidden for RenrenShare, leaving only scroll paging there.
		if (shareTarget instanceof RenrenShare) {
			findViewById(R.id.sharesdk_search_layout).setVisibility(View.GONE);
		}

		findViewById(R.id.sharesdk_right_button).setOnClickListener(this);

		listView = ((ExpandableListView) findViewById(R.id.elv_list));
		searchInput = (EditText) findViewById(R.id.sharesdk_edittext_search);
		searchButton = (TextView) findViewById(R.id.sharesdk_button_search);
		searchButton.setOnClickListener(this);
		// The footer holds both the spinner and the error text used by startLoading and
		// checkNetwork. It is added before setAdapter, which older Android versions require for
		// list footers.
		View view = getLayoutInflater().inflate(R.layout.load_more_footer,
				null);
		listView.addFooterView(view);
		errorText = (TextView) view.findViewById(R.id.sharesdk_error_text);
		loadingView = view.findViewById(R.id.sharesdk_error_loading);
		adapter = new ShareAtListAdapter(this);
		listView.setAdapter(adapter);
		populateGroups();
		listView.setOnChildClickListener(this);
		listView.setOnScrollListener(scrollListener);

		// A new ShareAtPage has hasMore false, so without this line startLoading would never fetch
		// the first page.
		pagingState.hasMore = true;
		startLoading();
	}
}
