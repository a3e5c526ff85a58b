/*
 * Tabbed store screen that hosts activities inside a fragment through LocalActivityManager.
 * onCreate starts AppMustRecommandActivity and AppRecommendActivity and keeps their decor views.
 * onCreateView shows the first view, and onCheckedChanged swaps the view in the container when
 * another radio button is checked. The fragment's resume, pause and destroy callbacks are
 * forwarded to the manager, so the hosted activities follow the fragment's lifecycle. The root
 * view is built once and reused across onCreateView calls.
 */
package com.zalnera.androidphone.ui.appstore;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.app_recommend.AppMustRecommandActivity;
import com.zalnera.androidphone.ui.app_recommend.AppRecommendActivity;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.style.RadioButtonStyler;

import java.util.ArrayList;

public class AppStoreTabFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener {

	private View rootView;

	private LocalActivityManager activityManager;

	/**
	 * Decor views in tab order. Only two are added, which is why the third tab checks the size
	 * before indexing.
	 */
	private ArrayList<View> tabViews;

	private FrameLayout container;
	
	private Context context;
	

	/*
	 * 页卡栏更新显示相应的activity
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup SPorts, int id) {

		// This reads the group's checked id rather than the id argument.
		int radioButtonId = SPorts.getCheckedRadioButtonId();

		switch (radioButtonId) {
		case R.id.recomment_nav_01:
			container.removeAllViews();
			container.addView(tabViews.get(0));
			LoginUtils.recordUmengEvent(context, "app_recommend_type", "umeng_app");
			break;

		case R.id.recomment_nav_02:
			container.removeAllViews();
			container.addView(tabViews.get(1));
			LoginUtils.recordUmengEvent(context, "app_recommend_type", "recommend");
			break;

		case R.id.recomment_nav_03:
			// With only two views, the third tab leaves the current view showing but still records
			// its event.
			if (tabViews.size() > 2) {
				container.removeAllViews();
				container.addView(tabViews.get(2));
			}
			LoginUtils.recordUmengEvent(context, "app_recommend_type", "appchina_category");
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		context = getActivity();

		activityManager = new LocalActivityManager(getActivity(),
				true);
		// dispatchCreate comes before the startActivity calls, so saved state reaches the manager
		// first.
		activityManager.dispatchCreate(savedInstanceState);

		tabViews = new ArrayList<View>();
		final Intent appMustIntent = new Intent(getActivity(),
				AppMustRecommandActivity.class);
		// The "appMust" and "appStore" strings key each hosted activity within the manager.
		Window appMustIntentWindow = activityManager.startActivity(
				"appMust", appMustIntent);
		tabViews.add(appMustIntentWindow.getDecorView());

		final Intent recommandIntent = new Intent(getActivity(),
				AppRecommendActivity.class);

		Window multiSelectionIntentWindow = activityManager.startActivity(
				"appStore", recommandIntent);
		tabViews.add(multiSelectionIntentWindow.getDecorView());
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		// rootView is cached, so inflating, showing the first tab and attaching the listener
		// happen only on the first call; later calls return the same view with whatever tab it
		// shows.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.app_store_tab, container, false);
			this.container = (FrameLayout) rootView
					.findViewById(R.id.recommend_content);
			this.container.addView(tabViews.get(0));
			RadioGroup tabs = (RadioGroup) rootView.findViewById(R.id.button_nav);
			new RadioButtonStyler(getActivity()).styleGroup(tabs);
			tabs.setOnCheckedChangeListener(this);
		}
		
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
				
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the host is going away for good, and so whether
		// the hosted activities should finish.
		activityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
