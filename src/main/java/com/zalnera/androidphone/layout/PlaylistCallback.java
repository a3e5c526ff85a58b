/*
 * Callback for a playlist: readiness, index changes and a selected AdItem.
 */
package com.zalnera.androidphone.layout;

import com.jalvatia.v4.stream.AdItem;

public interface PlaylistCallback {
	
	void onReady();

	void onIndexChanged(int index);

	void onItemSelected(AdItem item);
}
