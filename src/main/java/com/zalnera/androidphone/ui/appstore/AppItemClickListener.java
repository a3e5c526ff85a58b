/*
 * Row click handler that opens AppRecommendDetailActivity for one app. It passes the app's detail
 * as the "app" extra and sets is_from_appchina to true.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.app_recommend.AppRecommendDetailActivity;
import com.jalvatia.v4.model.AppItem;

	class AppItemClickListener implements View.OnClickListener {
		
		/**
		 * 应用列表适配器
		 */
		final AppChinaListAdapter adapter;
		
		/**
		 * 应用条目
		 */
		final AppItem item;
		/**
		 * 构造
		 */
		AppItemClickListener(AppChinaListAdapter appChinaListAdapter, AppItem item) {
			adapter = appChinaListAdapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// The adapter's context is read at click time, so the listener holds no context of its
			// own.
			Intent intent = new Intent(adapter.context, AppRecommendDetailActivity.class);
			intent.putExtra("app", item.getDetail());
			intent.putExtra("is_from_appchina", true);
			adapter.context.startActivity(intent);
		}
	}
