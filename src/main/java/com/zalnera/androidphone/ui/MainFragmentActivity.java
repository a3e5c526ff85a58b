/*
 * Hosts the app's main screen: a tab host with four fragment tabs tagged home, category, friend
 * and user, plus a title, an unread badge, a multi-screen tip and shortcut buttons. onCreate
 * builds the tabs, checks for an update, registers a break-action receiver, starts a background
 * thread and may post a delayed handler message. The tab-change listener, click listener, receiver
 * and handler are all built with this activity. The tab host's attached flag is set in onCreate
 * and onResume and cleared in onPause and onSaveInstanceState, and each onResume refreshes the tip
 * and the badge.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryFragment;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.ms.DmcSessions;
import com.zalnera.androidphone.update.UpdateManager2;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.utils.BuildFlags;
import com.jalvatia.v4.badge.BadgeInfo;
import com.jalvatia.v4.monitor.IrMonitorManager;

public class MainFragmentActivity extends FragmentActivity {
	private MainFragmentTabHost tabHost;
	View tipView;
	private TextView badgeCountView, titleView;

	/**
	 * Created with the field, so the same object is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver breakReceiver = new MainActivityReceiver(this);

	private Handler handler = new MainActivityHandler(this);

	private View.OnClickListener tabClickListener = new MainNavClickListener(this);


	/**
	 * Maps a tab tag to its title string. Any tag other than home, category or friend, including
	 * user, gets the 'my' title. tabId must not be null.
	 */
	void updateTitle(String tabId) {
		if (tabId.equals("home")) {
			titleView.setText(R.string.home);
		} else if (tabId.equals("category")) {
			titleView.setText(R.string.nav_channel);
		} else if (tabId.equals("friend")) {
			titleView.setText(R.string.title_friend);
		} else {
			titleView.setText(R.string.my);
		}
	}

	
	private void initTabs() {
		tabHost = (MainFragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.main_real_tabcontent);
		
		//首页
		View home = getLayoutInflater().inflate(R.layout.showcase_tab_indicator, null);
		TextView homeTv = (TextView) home.findViewById(R.id.main_tab_left_tv);
		homeTv.setText(R.string.home);
		ImageView homeIv = (ImageView) home.findViewById(R.id.main_tab_left_iv);
		homeIv.setImageResource(R.drawable.tab_home);
		
		View channel = getLayoutInflater().inflate(R.layout.showcase_tab_indicator, null);
		TextView channelTv = (TextView) channel.findViewById(R.id.main_tab_left_tv);
		channelTv.setText(R.string.nav_channel);
		ImageView channelIv = (ImageView) channel.findViewById(R.id.main_tab_left_iv);
		channelIv.setImageResource(R.drawable.tab_category);
		
		// 好友
		View friend = getLayoutInflater().inflate(R.layout.showcase_tab_indicator, null);
		TextView friendTv = (TextView) friend.findViewById(R.id.main_tab_left_tv);
		friendTv.setText(R.string.follower);
		ImageView tabFriend = (ImageView) friend.findViewById(R.id.main_tab_left_iv);
		tabFriend.setImageResource(R.drawable.tab_friend);
		
		// 我
		View me = getLayoutInflater().inflate(R.layout.showcase_tab_indicator, null);
		TextView meTv = (TextView) me.findViewById(R.id.main_tab_left_tv);
		meTv.setText(R.string.my);
		ImageView myTabIv = (ImageView) me.findViewById(R.id.main_tab_left_iv);
		myTabIv.setImageResource(R.drawable.tab_my);

		// These tags are the ids that updateTitle and updateTipVisibility compare against. The
		// home tab hosts FriendStatusFragment, and the friend tab hosts FriendListFragment.
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator(home), FriendStatusFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("category").setIndicator(channel), CategoryFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("friend").setIndicator(friend), FriendListFragment.class, null);
		
		// 个人
		tabHost.addTab(tabHost.newTabSpec("user").setIndicator(me), UserCenterFragment.class, null);

		tabHost.setAttached(true);
		tabHost.attachCurrentTab();
		
		// All of these buttons share one listener object, created once with this activity.
		findViewById(R.id.main_tab_left).setOnClickListener(tabClickListener);
		
		findViewById(R.id.invite_button).setOnClickListener(tabClickListener);

		findViewById(R.id.main_push).setOnClickListener(tabClickListener);
		findViewById(R.id.download_button).setOnClickListener(tabClickListener);
		findViewById(R.id.search_icon).setOnClickListener(tabClickListener);
		findViewById(R.id.his_button).setOnClickListener(tabClickListener);
		findViewById(R.id.game_button).setOnClickListener(tabClickListener);

		findViewById(R.id.main_search).setVisibility(View.GONE);
		badgeCountView = (TextView) findViewById(R.id.main_badge);
		titleView = (TextView) findViewById(R.id.main_title);
		View loginHintView = findViewById(R.id.main_login_hint);
		if (BuildFlags.isLoginHintEnabled()) {
			loginHintView.setVisibility(View.VISIBLE);
		} else {
			loginHintView.setVisibility(View.GONE);
		}
		
		initTip();
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}

	
	private void initTip() {
		tipView = findViewById(R.id.controller_tip);
		// The tip starts hidden; updateTipVisibility, run on every resume, decides whether it
		// shows.
		tipView.setVisibility(View.GONE);
		tipView.setOnClickListener(new MainMultiScreenClickListener(this));
	}

	
	// the badge is hidden whether or not there is a count
	private void updateBadge() {
		// A null BadgeInfo counts as zero unread.
		BadgeInfo badgeInfo = BadgeInfo.getInstance(this);
		int badgeCount = 0;
		if (null != badgeInfo) {
			badgeCount = badgeInfo.getUnreadCount();
		}
		if (badgeCount > 0) {
			badgeCountView.setText(badgeCount + "");
			badgeCountView.setVisibility(View.GONE);
		} else {
			badgeCountView.setVisibility(View.GONE);
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with result code 2 is handled. Because of the short-circuit OR,
		// checkAndMarkManual runs only when checkAndMarkFlag for prompt_5 returns true, and the
		// log line is written when the first call returns false or the second returns true.
		if (requestCode == 1 && resultCode == 2) {
			if (!DownloadConfig.checkAndMarkFlag(this, "prompt_5") || DownloadConfig.getInstance(this).checkAndMarkManual()) {
				AppLog.info("启动教育完后显示首页教育");
			}
		}
	}

	
	@Override
	public void onBackPressed() {
		// Back does not finish the activity directly; it shows the quit dialog.
		AppHelper.getInstance().showQuitDialog(this);
	}

	
	private void registerBreakReceiver() {
		// A failed registration is logged instead of failing onCreate; onDestroy guards the
		// unregister the same way, since Android throws IllegalArgumentException for a receiver
		// that was never registered.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK");
			registerReceiver(breakReceiver, filter);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment_activity);

		initTabs();
		UpdateManager2.checkUpdate(this);
		registerBreakReceiver();
		syncInBackground(this);
		
		// When the manual check returns true, a message goes to the handler 100 ms later.
		if (DownloadConfig.getInstance(this).checkAndMarkManual()) {
			handler.sendEmptyMessageDelayed(39321, 100l);
		}
		IrMonitorManager.getInstance().init(this);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(breakReceiver);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}

	
	@Override
	public void onPause() {
		// The flag is cleared before the super call here and set again before super.onResume, so
		// the tab host counts as detached for the whole paused span.
		tabHost.setAttached(false);
		super.onPause();
		BaseActivity.pauseStats(this);
	}

	
	@Override
	protected void onResume() {
		tabHost.setAttached(true);
		super.onResume();
		updateTipVisibility();
		updateBadge();
		BaseActivity.resumeStats(this);
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		tabHost.setAttached(false);
		super.onSaveInstanceState(outState);
	}

	
	protected void updateTipVisibility() {
		// With at least one session the tip is shown unless the user tab is current, and on that
		// tab its visibility is left as it was. With no sessions it is hidden.
		if(!DmcSessions.sessions.isEmpty()){
			if (null != tipView && !"user".equals(getCurrentTab())) {
				tipView.setVisibility(View.VISIBLE);
			}
		} else {
			if (null != tipView) {
				tipView.setVisibility(View.GONE);
			}
		}
	}

	
	/**
	 * Each call runs DownloadStartRunnable on a new plain thread that nothing here joins or stops.
	 */
	public void syncInBackground(Context context) {
		Thread thread = new Thread(new DownloadStartRunnable(this, context));
		thread.start();
	}

	public String getCurrentTab() {
		// Null until initTabs has set the tab host.
		return (tabHost == null) ? null : tabHost.getCurrentTabTag();
	}
}
