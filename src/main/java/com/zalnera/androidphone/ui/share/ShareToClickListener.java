/*
 * Handles a tap on a share target. It records a detail_share_to event and stops with a toast when
 * there is no network. Otherwise it stores the provider as the activity's selectedTarget and
 * either opens the share screen or starts the provider's login activity for a result.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.jalvatia.v4.login2.LoginUtils;

class ShareToClickListener implements View.OnClickListener {
	final ShareToAdapter adapter;

	final ShareProvider item;

	ShareToClickListener(ShareToAdapter adapter, ShareProvider item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		LoginUtils.recordUmengEvent(adapter.context, "detail_share_to", item.getContentId());
		if (!NetworkUtil.isNetworkAvailable(adapter.activity)) {
			Toast.makeText(adapter.activity, R.string.bad_network, Toast.LENGTH_SHORT).show();
		} else {
			adapter.activity.selectedTarget = item;

			// 微信单独处理，需检查客户端是否支持
			if (item instanceof WeixinShareHandler) {
				int level = ((WeixinShareHandler)item).getApiSupportLevel();
				// A level of -1 blocks sharing with a toast; any other level opens the share
				// screen without a login check.
				if(level == -1) {
					Toast.makeText(adapter.context, adapter.activity.getString(R.string.share_to_weixin_no_support), Toast.LENGTH_SHORT).show();
				} else {
					adapter.activity.openShareActivity();
				}
			} else {
				if (item.isLoggedIn()) {
					adapter.activity.openShareActivity();
				} else {
					// Type 1 goes to OAuth10Activity and every other type to OAuth20Activity, both
					// started for a result with request code 0; AuthResultRunnable sets RESULT_OK
					// on a successful check.
					if (item.getType() == 1) {
						OAuth10Activity.provider = (OAuth10Provider) item;
						Intent intent = new Intent(adapter.context, OAuth10Activity.class);
						adapter.activity.startActivityForResult(intent, 0);
					} else {
						OAuth20Activity.provider = (OAuth20Provider) item;
						adapter.activity.startActivityForResult(new Intent(adapter.context, OAuth20Activity.class), 0);
					}
				}				
			}


		}
	}
}
