/*
 * Lets the user pick one of two third-party microblog accounts and, once that account is bound,
 * opens AddFriendListActivity to browse friends from it. A tap on a bound account goes straight to
 * the list. An unbound Sina account starts login through SsoLoginCoordinator. An unbound Tencent
 * account is handed to OAuth20Activity through its static provider field, and that activity is
 * started for a result. onActivityResult opens the list after a successful Tencent binding and
 * passes SSO results on, and onResume redraws both bound markers so they are current after any
 * authorization screen closes.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.OAuth20Activity;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.jalvatia.v4.share.WeiboShare;
import com.jalvatia.tencent.TencentWeiboApi;

/**
 * 添加关注
 *
 */
public class AddFriendActivity extends BaseActivity implements
		View.OnClickListener {

	private View sinaButton, qqButton, sinaStatus, qqStatus;
	private WeiboShare sinaAuth;
	private TencentWeiboApi qqAuth;
	private SsoLoginCoordinator loginHelper;

	/**
	 * 显示第三方好友列表
	 */
	private void openFriendList(ShareProvider pan) {

		Intent intent = new Intent(this.getApplicationContext(),
				AddFriendListActivity.class);
		// The receiving list activity compares this app id with the Sina logo resource to choose
		// its provider, so the id must come from the provider whose friends are wanted.
		intent.putExtra("app_type", pan.getAppId());
		startActivity(intent);
	}

	private static final int REQUEST_BIND_SINA = 917, REQUEST_BIND_QQ = 918;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_BIND_SINA && resultCode == RESULT_OK) {// 新浪第三方登录
			openFriendList(sinaAuth);

		} else if (requestCode == REQUEST_BIND_QQ
				&& resultCode == RESULT_OK) {
			openFriendList(qqAuth);
		} else if (requestCode == SsoLoginCoordinator.REQUEST_SSO
				&& resultCode == RESULT_OK) {
			// For request code REQUEST_SSO with RESULT_OK, the result goes to the superclass and then to
			// loginHelper so the SSO login can finish. Any other code, or a result that is not OK,
			// is dropped.
			super.onActivityResult(requestCode, resultCode, data);
			loginHelper.authorizeCallback(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.weibo_sina) {
			if (sinaAuth.isBound()) {

				openFriendList(sinaAuth);

			} else {
				// The outcome arrives in onActivityResult under SsoLoginCoordinator.REQUEST_SSO;
				// that branch completes the login but does not open the friend list.
				loginHelper.login();
			}

		} else if (v.getId() == R.id.weibo_tencent) {
			if (qqAuth.isBound()) {
				openFriendList(qqAuth);

			} else {
				// The provider is passed through this static field rather than through the intent,
				// so it has to be set before the activity is started.
				OAuth20Activity.provider = qqAuth;
				startActivityForResult(new Intent(this, OAuth20Activity.class),
						REQUEST_BIND_QQ);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_menu);
		sinaButton = findViewById(R.id.weibo_sina);
		qqButton = findViewById(R.id.weibo_tencent);
		sinaButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);

		// These objects are created within onCreate, so they exist before any click or onResume
		// can reach them.
		loginHelper = new SsoLoginCoordinator(this);
		sinaAuth = new WeiboShare(this);
		qqAuth = new TencentWeiboApi(this);

		sinaStatus = findViewById(R.id.weibo_sina_bind);
		qqStatus = findViewById(R.id.weibo_tencent_bind);
	}

	@Override
	public void onResume() {
		super.onResume();

		// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
		// when the binding state changes.
		sinaStatus.setVisibility(sinaAuth.isBound() ? View.VISIBLE
				: View.INVISIBLE);

		qqStatus.setVisibility(qqAuth.isBound() ? View.VISIBLE
				: View.INVISIBLE);
	}
}
