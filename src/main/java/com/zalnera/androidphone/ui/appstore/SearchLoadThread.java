/*
 * Loads one page of search results for a keyword off the main thread and posts exactly one message
 * to the list activity's handler. On message 1, ListHandler sets the activity's offset to the
 * page's total, and the next SearchLoadThread starts from that value. offset and limit are fixed
 * at construction.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Context;

import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.request.AppSearchApi;
import com.jalvatia.v4.model.AppListPage;

	/**
	 * APPChina搜索结果加载线程
	 *
	 */
	class SearchLoadThread extends Thread {
		
		/**
		 * Constructor
		 */
		public SearchLoadThread(AppChinaListActivity appChinaListActivity, Context context, String keyword, int currentCount,
				int queryCount) {
			activity = appChinaListActivity;
			this.context = context;
			this.keyword = keyword;
			this.offset = currentCount;
			limit =  queryCount;
		}
		final AppChinaListActivity activity;
		
		/**
		 * 上下文
		 */
		private Context context;
		
		/**
		 * 显示的数量
		 */
		private int offset;
		
		/**
		 * 关键字
		 */
		private String keyword;
		
		/**
		 * 请求app数量
		 */
		private int limit;
	
		@Override
		public void run() {
			// -1: no network, 0: no result, 1: page loaded
			if(!NetworkUtil.isNetworkAvailable(context)) {
				activity.handler.sendEmptyMessage(-1);
				return;
			}
			
			try {
				AppSearchApi api = new AppSearchApi();
				AppListPage list = api.fetchPage(keyword, offset, limit);
				
				if (list != null) {
					// The page travels in the message's obj for ListHandler to cast back.
					activity.handler.sendMessage(activity.handler.obtainMessage(1, list));
				} 
				else {
					activity.handler.sendEmptyMessage(0);
				}
			
			} catch (Exception e) {
				// A thrown search is reported the same way as having no network, so ListHandler
				// only hides the loading view.
				activity.handler.sendEmptyMessage(-1);
			}  
		}
	}
