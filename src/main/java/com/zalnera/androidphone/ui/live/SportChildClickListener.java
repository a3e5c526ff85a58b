/*
 * Maps a tap on a child row to an entry of the activity's programs list.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

import com.jalvatia.v4.schedule.Program;

/**
 * 节目列表点击进入直播播放页面
 *
 */
class SportChildClickListener implements ExpandableListView.OnChildClickListener {

	final LiveSportActivity activity;

	SportChildClickListener(LiveSportActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Only the child position indexes programs, so the group a row sits in does not change
        // which program plays; an empty list ignores the tap.
        if(!activity.programs.isEmpty()){
            Program program = activity.programs.get(childPosition);
            activity.playProgram(program);
        }

		// Returning false leaves the click unconsumed.
		return false;
	}

}
