/*
 * Outside edit mode, a tap clears the favourite's update flag and opens the channel detail screen
 * for it. In edit mode, the tap only passes the index to the controller's selectItem.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.VideoInfo;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyFavoriteActivity activity;
	
	FavoriteItemClickListener(final MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (!activity.favoritesController.isEditMode()) {
			final ChannelHistoryRecord item = activity.favorites.get(index);
			activity.favoriteSync.clearUpdateFlag(item);
			VideoInfo videoInfo = new VideoInfo();
			// The id must parse as an int; anything else throws NumberFormatException before
			// the activity starts.
			videoInfo.setVid((long) Integer.parseInt(item.id));
			videoInfo.setTitle(item.name);
			videoInfo.setUpdateTime(item.updateTime);
			Intent intent = new Intent(activity, ChannelDetailActivity.class);
			intent.putExtra("detail", videoInfo);
			// Only vid, title and updateTime are filled on the VideoInfo sent under "detail", and
			// view_from is sent with the value 6.
			intent.putExtra("view_from", 6);
			activity.startActivity(intent);
		} else {
			activity.favoritesController.selectItem(index);
		}
	}
}
