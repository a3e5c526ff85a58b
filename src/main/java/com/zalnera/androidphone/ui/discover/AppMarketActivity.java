/*
 * Hosts an AppStoreTabFragment in layout_container and puts a fixed text in the title view of
 * activity_appmarket.
 */
package com.zalnera.androidphone.ui.discover;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.appstore.AppStoreTabFragment;

public class AppMarketActivity extends FragmentActivity{
	
	private void showTitle() {
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("应用市场");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appmarket);
		// On recreation the fragment manager restores the earlier fragment, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.layout_container, new AppStoreTabFragment()).commit();
		}
		showTitle();
	}
}
