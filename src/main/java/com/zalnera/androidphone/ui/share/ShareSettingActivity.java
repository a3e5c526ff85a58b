/*
 * Lists three account-based providers for settings, Weibo, Tencent Weibo and Renren, with no
 * WeChat entry. onResume redraws the rows each time the screen returns to the front, so provider
 * state changed elsewhere shows up.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Bundle;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.codec.RenrenShare;
import com.jalvatia.v4.share.WeiboShare;
import com.jalvatia.tencent.TencentWeiboApi;

import java.util.ArrayList;

public class ShareSettingActivity extends BaseActivity {
	private ListView listView;
	private ShareSettingAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_setting_activity);

		this.listView = (ListView) findViewById(R.id.sharesdk_listview);
		ArrayList<ShareProvider> targets = new ArrayList<ShareProvider>();
		targets.add(new WeiboShare(this));
		targets.add(new TencentWeiboApi(this));
		targets.add(new RenrenShare(this));
		this.adapter = new ShareSettingAdapter(this, this, targets);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.adapter.notifyDataSetChanged();
	}
}
