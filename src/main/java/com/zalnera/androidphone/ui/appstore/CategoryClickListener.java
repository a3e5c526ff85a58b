/*
 * Opens AppChinaListActivity in category mode for one category. It passes appchina_list_from as 2
 * and the category as appchina_category, which that activity's readIntent reads back with
 * getSerializable.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.model.AppCategory;

	/**
	 * 应用分类列表监听器
	 */
	class CategoryClickListener implements View.OnClickListener {
		
		/**
		 * 分类列表适配器
		 */
		final AppChinaCategoryAdapter adapter;
		
		/**
		 * 构造
		 */
		CategoryClickListener(AppChinaCategoryAdapter appChinaAdapter, AppCategory item) {
			adapter = appChinaAdapter;
			category = item;
		}
		/**
		 * The category bound to the tapped cell when its row was drawn.
		 */
		final AppCategory category;
	
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(adapter.context,
					AppChinaListActivity.class);
			intent.putExtra("appchina_list_from", 2);
			intent.putExtra("appchina_category", category);
			adapter.context.startActivity(intent);
		}
	}
