/*
 * Hosts AppMustRecommandActivity and AppRecommendActivity as two pages of a ViewPager. A
 * LocalActivityManager starts both child activities, and their decor views become the pages. This
 * activity forwards resume, pause and destroy to the manager, and the "recommon_type" extra picks
 * the opening tab.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

import java.util.ArrayList;

/**
 * 应用商店的必备应用和推荐应用的导航rootActivity
 *
 */
public class AppStoreTabActivity extends  BaseActivity {

	ViewPager pager;
	Context context;
	View mustIndicator;
	LocalActivityManager activityManager ;
	TextView recommendTab;
	View recommendIndicator;
	TextView mustTab;
	private void initViews() {
		
		context=this;
		recommendTab = (TextView) findViewById(R.id.recommend_tab);
		mustTab = (TextView) findViewById(R.id.must_tab);
		pager = (ViewPager) findViewById(R.id.pager);
		mustIndicator=findViewById(R.id.must_indicator);
		recommendIndicator=findViewById(R.id.recommend_indicator);
		
		final ArrayList<View> views = new ArrayList<View>();
		
		Intent activityIntent =new Intent(this, AppMustRecommandActivity.class);
		// Page 0 is the must-have list and page 1 the recommend list; the tab selection in
		// onCreate depends on this order.
		views.add(activityManager.startActivity("appMust", activityIntent).getDecorView());
		activityIntent =new Intent(this, AppRecommendActivity.class);
		views.add(activityManager.startActivity("appStore", activityIntent).getDecorView());
		
		
        pagerAdapter = new TabPagerAdapter(this,views);
        pager.setAdapter(pagerAdapter);
        
        
		
		pager.setOnPageChangeListener(
				new PageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_store_tab);
		
		activityManager = new LocalActivityManager(this, true);
		// dispatchCreate must run before initViews starts the child activities through this
		// manager.
		activityManager.dispatchCreate(savedInstanceState);
		
		initViews();

		recommendTab.setOnClickListener(tabClickListener);
		mustTab.setOnClickListener(tabClickListener);
		Intent intent = getIntent();
		String mark = intent.getStringExtra("recommon_type");
		// Only the exact value "recommon_app" opens the recommend tab; a missing or different
		// value opens the must-have tab.
		if ("recommon_app".equals(mark)) {
			recommendTab.setSelected(true);
			recommendIndicator.setVisibility(View.VISIBLE);
			mustIndicator.setVisibility(View.INVISIBLE);
			pager.setCurrentItem(1);
		} else {
			mustTab.setSelected(true);
			recommendIndicator.setVisibility(View.INVISIBLE);
			mustIndicator.setVisibility(View.VISIBLE);
			pager.setCurrentItem(0);
		}

		

	}

	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The children are told whether this activity is finishing.
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}
	

	private TabPagerAdapter pagerAdapter;
	/**
	 * Initialized with the instance, so it already exists when onCreate attaches it to both tabs.
	 */
	private final View.OnClickListener tabClickListener = new TabClickListener(this);
}
