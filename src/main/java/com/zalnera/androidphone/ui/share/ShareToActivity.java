/*
 * Lists five share targets, both WeChat modes included, and opens the ShareActivity editor for
 * selectedTarget. selectedTarget is package-visible and openShareActivity reads it, so it must be
 * set before that call. A RESULT_OK for request 0 opens the editor. The options menu leads to
 * ShareSettingActivity, and onResume redraws the list.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.jalvatia.codec.RenrenShare;
import com.jalvatia.v4.share.WeiboShare;
import com.jalvatia.tencent.TencentWeiboApi;

import java.util.ArrayList;

public class ShareToActivity extends BaseActivity {
	private ListView listView;
	private ShareToAdapter adapter;
	ShareProvider selectedTarget;

	/**
	 * Hands the provider over through ShareActivity's static field and retargets this activity's
	 * intent, so the editor receives the same extras. It starts without a request code, so no
	 * result comes back here.
	 */
	final void openShareActivity() {
		ShareActivity.shareTarget = this.selectedTarget;
		Intent intent = getIntent();
		intent.setClass(this, ShareActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK moves on; any other result is ignored and the list
		// stays open.
		if ((requestCode == 0) && (resultCode == RESULT_OK))
			openShareActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_to_activity);

		this.listView = (ListView) findViewById(R.id.share_to_listview);
		ArrayList<ShareProvider> targets = new ArrayList<ShareProvider>();
		targets.add(new WeiboShare(this));
		targets.add(new TencentWeiboApi(this));
		targets.add(new RenrenShare(this));
		// Modes 1 and 2 give two WeChat rows from the same class.
		targets.add(new WeixinShareHandler(this, 1));
		targets.add(new WeixinShareHandler(this, 2));

		this.adapter = new ShareToAdapter(this, this, targets);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share_to_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share_setting)
			startActivity(new Intent(this, ShareSettingActivity.class));
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.adapter.notifyDataSetChanged();
	}
}
