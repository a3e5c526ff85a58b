/*
 * Hosts the privilege pages in a ViewPager whose fragments come from PrivilegeFragments, built
 * from the launching intent's extras. INTENT_KEY in those extras picks which fragment is created
 * and which title is shown. It is also read back as the page to select once the pager exists.
 * Results from the login screen with request code 51 go to PrivilegeFragments so the VIP header
 * can refresh, and pause and resume report to the shared stats helpers.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ListUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.utils.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 * My privilege activity.
 */
public class MyPrivilegeActivity extends FragmentActivity {
	/** My privilege activity's selected index key. */
    public final static String INTENT_KEY = "MyPrivilegeActivity_Intent_Key";
	/**
	 * Means no page was chosen; while selectedIndex still holds it, applySelectedIndex leaves the
	 * pager on its default page.
	 */
	private final static int DEFAULT_SELECTED_INDEX = -1;
    
    private FragmentActivity activity;
	private PrivilegeFragments fragmentHelper;
	private ViewPager viewPager;
	private List<Fragment> fragments;
	private TabPageIndicator tabIndicator;
	private int selectedIndex = DEFAULT_SELECTED_INDEX;
	/**
	 * Set to the fragment count in setupViews and used as the inclusive upper bound when accepting
	 * INTENT_KEY.
	 */
	private int maxIndex;
    private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Built before the layout because setupViews reads its fragment list; with no extras that
		// list stays null.
		fragmentHelper = new PrivilegeFragments(this, getIntentExtras());
		setContentView(R.layout.activity_pm);
		initViews();
		// Runs after initViews because readSelectedIndex compares against maxIndex, and the pager
		// must already have its adapter.
		applySelectedIndex();
	}
	
	private Bundle getIntentExtras() {
		return getIntent() != null ? getIntent().getExtras() : null;
	}
	
	private void readSelectedIndex() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Bundle.getInt gives 0 when the key is absent, so extras without it select page 0.
			int key = bundle.getInt(INTENT_KEY);
			if (key >= 0 && key <= maxIndex) {
				selectedIndex = key;
			}
		}
	}
	
	private void applySelectedIndex() {
		readSelectedIndex();
		if (selectedIndex != DEFAULT_SELECTED_INDEX) {
			viewPager.setCurrentItem(selectedIndex);
		}
	}
	
	private void initViews() {
		   setupViews();
	}

	private void setupViews() {
		viewPager = (ViewPager) findViewById(R.id.main_pager);
		fragments = fragmentHelper.getFragments();
		maxIndex = ListUtils.size(fragments);
		FragmentPagerAdapter adapter = new PrivilegePagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title_text);
		Bundle bundle = getIntentExtras();
		// The title is the adapter's title at the INTENT_KEY index, or 0 without extras. For
		// example, key 1 gives the second entry of PrivilegePagerAdapter's titles even though the
		// pager holds only one fragment.
		titleView.setText(adapter.getPageTitle(bundle != null ? bundle.getInt(INTENT_KEY) : 0));
        if (bundle != null) {
            String priceCode = bundle.getString("pricecode");
            // For the VIP page only, two specific price codes replace that title with fixed text;
            // any other code keeps the adapter title.
            if(bundle.getInt(INTENT_KEY) == 0 ){
            if ("pptv_noad".equals(priceCode)) {
                titleView.setText("一键去广告");
            }else if ("pptv_ugsup".equals(priceCode)) {
                titleView.setText("等级上升加速");
            }
            }
        }
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 51: // returned from login
			// The result is forwarded only while the login screen does not report that it is
			// exiting; other request codes are ignored here.
			if (!LoginActivity.isExiting()) {
				fragmentHelper.handleActivityResult(requestCode, resultCode, data);
			}
			break;
		}// end switch
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with resumeStats in onResume so the stats helper sees each period the screen is
		// visible.
		BaseActivity.pauseStats(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.error("onResume");
		BaseActivity.resumeStats(this);
	}
}
