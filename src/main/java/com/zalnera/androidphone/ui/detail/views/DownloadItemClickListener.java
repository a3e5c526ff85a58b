/*
 * Handles taps on series group items in DownloadSelectView, where each item's tag holds its
 * position in itemList.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.jalvatia.v4.stream.AdGroup;

class DownloadItemClickListener implements View.OnClickListener{
	

		final DownloadSelectView selectView;

		DownloadItemClickListener(DownloadSelectView selectView) {
			this.selectView = selectView;
		}

		@Override
		public void onClick(View view) {
			try {
				int position = Integer.parseInt(view.getTag().toString());
				AdGroup itemInfo = selectView.itemList.get(position);
				selectView.highlightItem(position);
				// selectedIndex holds the current group's type, so tapping the group already
				// loaded only re-highlights it, while a new type starts a background load. Any
				// failure, such as a non-numeric tag, is caught and the tap is ignored.
				if (selectView.selectedIndex != itemInfo.type) {
					selectView.selectedIndex = itemInfo.type;
					BackgroundExecutor.submit(new DownloadItemLoadTask(this,
							itemInfo));
				}
			} catch (Exception e) {
			}
		}
	
}
