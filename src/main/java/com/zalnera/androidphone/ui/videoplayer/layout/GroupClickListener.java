/*
 * Consumes every group tap in the live program list by returning true. Groups, which showItem
 * expands, therefore can't be collapsed.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener{
	final PlayerControlLayout layout;
	GroupClickListener(PlayerControlLayout player) {
		this.layout = player;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
