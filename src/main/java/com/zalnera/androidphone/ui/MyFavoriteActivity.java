/*
 * Lists the favorites stored locally by FavoritesSyncManager, with an empty view and an edit mode
 * run by ListEditManager. The adapter, remove listener, item click listener and refresh receiver
 * are built with this activity and share its favorites list. refreshFavorites reloads that list
 * and runs on every resume. The refresh broadcast is received only between onStart and onStop.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalnera.android.data.sync.FavoritesSyncManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EditButton;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.stream.ChannelHistoryRecord;

import java.util.ArrayList;

public class MyFavoriteActivity extends BaseActivity {
	/**
	 * refreshFavorites replaces this list rather than updating it, so anything holding the old
	 * reference has to be given the new one.
	 */
	ArrayList<ChannelHistoryRecord> favorites;
	FavoritesSyncManager favoriteSync;
	LayoutInflater inflater;
	private EditButton editButton;
	/**
	 * Each instance holds its own receiver. It is replaced in each onStart and
	 * unregistered in onStop.
	 */
	private BroadcastReceiver syncReceiver = null;

	ListEditManager favoritesController;

	private ListView favoriteListView;

	/**
	 * The null check covers calls made before onCreate has found the edit button.
	 */
	void setEditEnabled(boolean enabled) {
		if (null != editButton) {
			editButton.setEnabled(enabled);
		}
	}

	private final BaseAdapter favoritesAdapter = new FavoriteAdapter(this);

	/**
	 * Reloads from local storage, but the edit manager gets the new list only when the count
	 * changes: 5 items replaced by 5 others leave the manager on the old list, while the adapter
	 * is notified either way.
	 */
	void refreshFavorites() {
		int oldCount = favorites.size();
		favorites = favoriteSync.getLocalFavorites();
		if (oldCount != favorites.size()) {
			favoritesController.setItems(favorites);
		}
		favoritesAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// In edit mode, back leaves edit mode by simulating a tap on the edit button instead of
		// closing the screen.
		if (favoritesController.isEditMode()) {
			editButton.performClick();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favorite);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		favoriteSync = FavoritesSyncManager.getInstance(MyFavoriteActivity.this);
		favorites = favoriteSync.getLocalFavorites();

		favoriteListView = (ListView) findViewById(R.id.my_favorite_list);
		favoriteListView.setEmptyView(findViewById(R.id.my_favorite_empty));
		favoriteListView.setAdapter(favoritesAdapter);

		editButton = (EditButton) findViewById(R.id.my_favorite_bar_edit);
		SyncStore.getInstance(this);

		ListEditManagerBuilder builder = new ListEditManagerBuilder();
		builder.setActivity(MyFavoriteActivity.this).setEditButton(editButton).setContainer(findViewById(R.id.my_favorite_list_container)).setAdapter(favoritesAdapter);
		favoritesController = new ListEditManager(builder);
		favoritesController.setItems(favorites);
		favoritesController.setRemoveListener(new FavoriteDeleteListener(this));

		favoriteListView.setOnItemClickListener(new FavoriteItemClickListener(this));
	}

	@Override
	protected void onResume() {
		// The refresh runs before super.onResume, so changes made while the activity was stopped
		// and its receiver was unregistered are picked up.
		refreshFavorites();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		syncReceiver = new FavoriteRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalnera.android.data.sync.FavoritesDataRefresh");
		registerReceiver(syncReceiver, filter);
	}

	@Override
	protected void onStop() {
		unregisterReceiver(syncReceiver);
		super.onStop();
	}
}
