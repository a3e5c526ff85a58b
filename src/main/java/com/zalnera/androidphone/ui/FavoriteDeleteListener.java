/*
 * Removes a favourite in two steps: first from the sync store by the record's id, then from
 * activity.favorites at the same index.
 */
package com.zalnera.androidphone.ui;

import com.jalvatia.v4.stream.ChannelHistoryRecord;

class FavoriteDeleteListener implements ItemRemovedListener {
	
	final MyFavoriteActivity activity;
	
	FavoriteDeleteListener(final MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemRemoved(int index, Object item) {
		final ChannelHistoryRecord video = (ChannelHistoryRecord) item;
		activity.favoriteSync.removeFavorite(video.id);
		activity.favorites.remove(index);
	}
}
