/*
 * Keeps one fragment per tab: addTab records each tab's class and arguments, and switchTab builds
 * one transaction that detaches the last tab's fragment and attaches, or first creates, the chosen
 * one. onTabChanged switches only while setAttached(true) holds, then passes the tag to the
 * caller's listener. attachCurrentTab switches to the current tab and runs the transaction at
 * once.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * TabHost whose tabs are fragments: the current tab's fragment is attached in the container given
 * to setup, the others are detached. Switching happens only while attached.
 */
public class MainFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {

	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager fragmentManager;
	private int containerId;
	private TabHost.OnTabChangeListener changeListener;
	private TabInfo lastTab;
	private boolean attached;

	public MainFragmentTabHost(Context context) {
		super(context);
	}

	public MainFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		// The host listens to itself, so the override below only stores the caller's listener for
		// onTabChanged to call.
		super.setOnTabChangedListener(this);
	}

	@Override
	public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
		changeListener = l;
	}

	/**
	 * setup must come first, since fragmentManager is read here.
	 */
	public void addTab(TabHost.TabSpec spec, Class<?> clazz, Bundle args) {
		spec.setContent(this);
		TabInfo info = new TabInfo(spec.getTag(), clazz, args);
		// A fragment restored from saved state is found by its tag and starts detached.
		info.fragment = fragmentManager.findFragmentByTag(info.tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.detach(info.fragment);
			ft.commit();
		}
		tabs.add(info);
		addTab(spec);
	}

	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	public void attachCurrentTab() {
		FragmentTransaction ft = switchTab(getCurrentTabTag(), null);
		if (ft != null) {
			ft.commit();
			// Runs the commit at once instead of later, so the current tab's fragment is in place
			// on return.
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		if (attached) {
			FragmentTransaction ft = switchTab(tabId, null);
			if (ft != null) {
				ft.commit();
			}
		}
		if (changeListener != null) {
			changeListener.onTabChanged(tabId);
		}
	}

	@Override
	public View createTabContent(String tag) {
		// An empty view, because the tab's real content is its fragment in the container.
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}

	private FragmentTransaction switchTab(String tabId, FragmentTransaction ft) {
		TabInfo newTab = null;
		for (TabInfo tab : tabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		// An unknown tag, or the tab already shown, returns the given transaction, which is null
		// from both callers, so nothing is committed.
		if (newTab == null || lastTab == newTab) {
			return ft;
		}
		if (ft == null) {
			ft = fragmentManager.beginTransaction();
		}
		if (lastTab != null && lastTab.fragment != null) {
			ft.detach(lastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(context, newTab.clazz.getName(), newTab.args);
			// Adding under the tab's tag lets addTab find the fragment again by that tag.
			ft.add(containerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		lastTab = newTab;
		return ft;
	}
}
