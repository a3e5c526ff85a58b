/*
 * Applies a fetched channel batch on the UI thread, and does nothing once the activity is
 * finishing. From the batch size it sets loadFinished, the footer status and the page counter,
 * then appends the batch and clears channelLoader so another load may start.
 */
package com.zalnera.androidphone.ui.entertainment;

import java.util.ArrayList;
import com.zalnera.androidphone.R;

class ChannelListUpdater implements Runnable {

	final ChannelListLoader owner;
	final ArrayList list;
	
	ChannelListUpdater(ChannelListLoader owner, ArrayList list) {
		this.owner = owner;
		this.list = list;
	}
	
	@Override
	public void run() {
		if (!owner.activity.isFinishing()) {
			// A batch of a tag the user has left is dropped, with its names from the loader's
			// seen list, and the current tag's first page is asked for.
			if (owner.tagId != owner.activity.tagId) {
				if (list != null) {
					com.jalvatia.v4.channel.ChannelListLoader.channels.removeAll(list);
				}
				owner.activity.channelLoader = null;
				owner.activity.startLoading();
				return;
			}
			if (list != null) {
				int size = list.size();
				// With selectedTag 0, an empty batch shows the no-channels text; a short batch,
				// e.g. 7 of 10, ends paging with a cleared footer; a full batch of 10 advances
				// selectedTag for the next request.
				if (size == 0 && owner.activity.selectedTag == 0) {
					owner.activity.loadFinished = true;
					owner.activity.footer.setStatus(R.string.browse_no_channels);
					
				} else if (size < 10) {
					owner.activity.loadFinished = true;
					owner.activity.footer.setStatus(0);
					
				} else {
					owner.activity.loadFinished = false;
					owner.activity.selectedTag++;
				}
				
				owner.activity.channels.addAll(list);
				
				if (owner.activity.adapter != null) {
					owner.activity.adapter.notifyDataSetChanged();
				}
				
			} else {
				// A null batch ends paging and shows the load-failed text.
				owner.activity.loadFinished = true;
				owner.activity.footer.setStatus(R.string.browse_load_failed);
			}
			
			owner.activity.channelLoader = null;
		}
	}
}
