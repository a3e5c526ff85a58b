/*
 * Row-click handler for the alarm list. In edit mode the tapped row is handed by position to the
 * activity's edit menu for selection; outside edit mode taps do nothing.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.util.AppLog;

class AlarmItemClickListener implements AdapterView.OnItemClickListener {
	final LiveAlarmHelperActivity activity;

	AlarmItemClickListener(LiveAlarmHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
			if(activity.editMenu.isEditMode()){
				activity.editMenu.selectItem(position);
			}
		}catch(Exception e){
			AppLog.error(e.getMessage());
		}
	}

}
