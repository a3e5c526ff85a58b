/*
 * Entry screen for VIP membership. For a logged-in user whose parsed VIP info is enabled, the
 * title and one button read as renewal; otherwise they read as opening. Both the renewal and the
 * open buttons start VipBuyActivity.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.api2.PassportClient;

public class VipActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_renewal:
		case R.id.vip_open: {
			startActivity(new Intent(this, VipBuyActivity.class));
			break;
		}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip);

		// The logged-in check comes first and short-circuits, so VIP info is parsed only for a
		// logged-in user.
		boolean isVip = UserPrefs.isLoggedIn(this)
				&& PassportClient.parseUserInfo(this,
						UserPrefs.getVip(this)).enabled;

		((TextView) findViewById(R.id.vip_title))
				.setText(isVip ? R.string.vip_renewal_title
						: R.string.vip_open_title);
		((TextView) findViewById(R.id.vip_renewal)).setText(isVip ? R.string.vip_renewal
				: R.string.vip_open);

		findViewById(R.id.vip_renewal).setOnClickListener(this);
		findViewById(R.id.vip_open).setOnClickListener(this);
	}
}
