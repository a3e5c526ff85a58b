/*
 * Applies fetch results to ActionActivity on the looper of the thread that built it, the main
 * thread for an activity field. It then stops any refresh or load-more indicator.
 */
package com.zalnera.androidphone.ui.watchaction;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.stream.ChannelConfig;

class ActionHandler extends Handler{
		final ActionActivity activity;
		ActionHandler(ActionActivity activity){
			super();
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			if( msg.what == 0 ){
				
				ChannelConfig config = (ChannelConfig)msg.obj;
				// A null config keeps the old items, but the empty view and the indicators are
				// still updated.
				if(config != null)
				{
				    activity.items = ActionDataManager.getInstance().filterVisible(config.getEpisodes());
				    activity.adapter.notifyDataSetChanged();
				}
	
				activity.updateEmptyView();
			}
			if( activity.listView != null ){
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
			}
		}
}
