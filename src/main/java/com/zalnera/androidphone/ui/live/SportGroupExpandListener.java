/*
 * Records an expanded group by adding its HeaderItem's checkedViewId, as text, to the adapter's
 * selectedIds. Nothing happens before the adapter exists or for a null group.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.ExpandableListView;

class SportGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final LiveSportActivity activity;

	SportGroupExpandListener(LiveSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// 展开的加入列表
		if (activity.adapter != null) {
			HeaderItem item = (HeaderItem) activity.adapter.getGroup(groupPosition);
			if (item != null) {
				activity.adapter.selectedIds.add(item.checkedViewId + "");
			}
		}
	}
}
