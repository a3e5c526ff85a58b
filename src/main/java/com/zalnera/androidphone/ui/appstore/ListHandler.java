/*
 * Applies page results from the load threads to the list activity. Message 1 changes the paging
 * state and the data; every message, whatever its code, hides the loading view.
 */
package com.zalnera.androidphone.ui.appstore;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.model.AppListPage;

	class ListHandler extends Handler {
		
		/**
		 * 构造
		 */
		ListHandler(AppChinaListActivity listActivity) {
			activity = listActivity;
		}
		final AppChinaListActivity activity;
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // page loaded
				AppListPage list = (AppListPage)msg.obj;
				
				// An empty page ends paging. The no-result toast appears only for a search whose
				// first page is empty.
				if(list.getCount() == 0) {
					activity.listView.setPullLoadEnable(false);
					
					if(activity.offset == 0 && activity.listFrom == 1) {
						Toast.makeText(activity, R.string.appchina_search_null, Toast.LENGTH_SHORT).show();
					}
				}
				else {
					
					// Search sets offset to the page's total, while category adds the page's
					// count; for example, a category page of 10 items from offset 20 gives 30.
					if (activity.listFrom  == 1) {
						activity.offset = list.getTotal();
					}
					else if(activity.listFrom  == 2) {
						activity.offset += list.getCount();
					}
					
					activity.apps.addAll(list.getItems());
					activity.allApps.addAll(list.getItems());
					activity.refreshList();
					
					// A page shorter than the 10 startLoad requests is taken as the last one; for
					// example, 7 items turn pull-load off.
					if(list.getCount() < 10) {
						activity.listView.setPullLoadEnable(false);
					}
					else {
						activity.listView.setPullLoadEnable(true);
					}
				}
				
				break;
			
			default:
				break;
			}
			
			// Runs after every message, so the loading view also goes away on error or on an empty
			// result.
			activity.loadingView.setVisibility(View.GONE);
		}
	}
