/*
 * Loads one page of a category's apps off the main thread and posts exactly one message to the
 * list activity's handler. ListHandler acts only on message 1. Any other message just hides the
 * loading view, so the list stays as it was. offset and limit are fixed at construction, so each
 * thread loads one fixed page.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Context;

import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.request.AppCategoryApi;
import com.jalvatia.v4.model.AppListPage;

	/**
	 * 应用分类列表加载类
	 */
	class CategoryLoadThread extends Thread {
		
	
	/**
	 * 构造
	 */
	public CategoryLoadThread(AppChinaListActivity appChinaListActivity, Context context, int id, int currentNumber, int pageCount) {
		activity = appChinaListActivity;
			this.context = context;
			this.categoryId = id;
			this.offset = currentNumber;
			limit =  pageCount;
		}
		final AppChinaListActivity activity;
		
		/**
		 * 上下文
		 */
		private Context context;
		
		/**
		 * 显示数
		 */
		private int offset;
		
		/**
		 * 分页使用
		 */
		private int limit;
		
		/**
		 * 类别id
		 */
		private int categoryId; 
	
		@Override
		public void run() {
			// -1: no network, 0: no result, 1: page loaded
			if(!NetworkUtil.isNetworkAvailable(context)) {
				activity.handler.sendEmptyMessage(-1);
				return;
			}
			
			try {
				AppCategoryApi api = new AppCategoryApi();
				AppListPage list = api.fetchPage(categoryId, offset,limit);
				
				if (list != null) {
					// The page travels in the message's obj, which ListHandler casts back to
					// AppListPage.
					activity.handler.sendMessage(activity.handler.obtainMessage(1, list));
				} 
				else {
					activity.handler.sendEmptyMessage(0);
				}
			
			} catch (Exception e) {
				// A thrown fetch is reported the same way as having no network.
				activity.handler.sendEmptyMessage(-1);
			}  
		}
	}
