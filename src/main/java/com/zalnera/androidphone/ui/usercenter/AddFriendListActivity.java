/*
 * Shows which friends of a bound third-party account use the service, and lets the user open their
 * profiles or invite them. onCreate chooses the provider from the "app_type" extra and posts the
 * first refresh 200 ms later. Pull-down replaces friendData with an empty page, while pull-up
 * keeps it. Both then start FriendLoadThread through loadFriends, and the loading flag stops a
 * second thread from starting while it is true. buildShareRequest and lookupUserIds build the
 * server queries for platform accounts and follow relations, and mentionUser posts an invite in
 * the background. Offline pulls send message -1 to the handler instead of loading.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.share.PlatformAccount;
import com.zalnera.androidphone.ui.share.ShareAtPage;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.friend.RelationCheckParams;
import com.jalvatia.v4.social.ThirdUserResult;
import com.jalvatia.v4.model.FollowTag;
import com.jalvatia.v4.model.ThirdPartyParams;
import com.jalvatia.v4.share.WeiboShare;
import com.jalvatia.tencent.TencentWeiboApi;

import java.util.List;
import java.util.Map;

/**
 * 朋友在线
 * 
 */
public class AddFriendListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullListener {

	PullToRefreshListView friendList;
	FriendListAdapter adapter;
	ProgressDialog progressDialog;
	ShareAtPage friendData = new ShareAtPage();
	LayoutInflater inflater;
	/**
	 * Set when a FriendLoadThread starts; while it stays true, loadFriends starts no further
	 * thread.
	 */
	boolean loading;
	boolean finished;
	boolean followerMode;
	ShareProvider shareAuth;
	private TextView hintView;
	Handler handler = new AddFriendHandler(this);

	private FriendLoadThread loadTask;

	/**
	 * 获取第三方好友在线信息
	 */
	ThirdUserResult buildShareRequest(List<String> accounts) {
		ThirdPartyParams params = new ThirdPartyParams(getApplicationContext());
		params.username = UserPrefs.getUsername(this.getApplicationContext());
		params.token = UserPrefs.getToken(this.getApplicationContext());
		params.setAccounts(accounts);
		// The provider's app id picks the platform name. The Tencent logo id gives "qqtw", the
		// default poster id leaves the platform unset, and any other id, including the Sina logo,
		// gives "sina".
		switch (shareAuth.getAppId()) {
		case R.drawable.default_poster:
			break;
		case R.drawable.tencent_iweibo_logo_48:
			params.setPlatform("qqtw");
			break;
		default:
			params.setPlatform("sina");
			break;
		}

		return FriendApi.checkThirdUser(params);
	}

	/**
	 * Returns null without a request when nobody is logged in; otherwise asks the server for the
	 * logged-in user's relation to each id.
	 */
	private Map<String, Integer> lookupUserIds(String[] ids) {
		if (!UserPrefs.isLoggedIn(this
				.getApplicationContext())) {
			return null;
		}
		RelationCheckParams params = new RelationCheckParams(
				this.getApplicationContext());
		params.ids = ids;
		params.username = UserPrefs.getUsername(this
				.getApplicationContext());
		params.token = UserPrefs.getToken(this
				.getApplicationContext());
		return FriendApi.checkRelations(params);
	}

	View.OnClickListener clickListener = new InviteClickListener(this);

	void mentionUser(PlatformAccount account) {
		// The template receives "@" plus the account's provider key and a trailing space, so a key
		// "abc" fills it with "@abc ".
		String inviteText = getString(R.string.share_invite_template, "@"
				+ shareAuth.getKey(account) + " ");
		
		// The invite is sent off the UI thread by InviteTask.
		BackgroundExecutor.submit(new InviteTask(this, inviteText));
	}

	private void loadFriends() {
		if (!loading) {
			// The empty hint is hidden before loading so a stale "no friends" message is not shown
			// during the fetch.
			findViewById(R.id.layout_empty).setVisibility(View.GONE);
			loading = true;
			loadTask = new FriendLoadThread(this);
			loadTask.start();

		}
	}

	private boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(this);
	}

	@Override
	public void onPullDown() {

		if (!isNetworkAvailable()) {
			handler.sendEmptyMessage(-1);
		} else {
			// A fresh page makes the load start from the beginning; onPullUp keeps the current
			// page so loading continues after what is already listed.
			friendData = new ShareAtPage();
			loadFriends();
		}
	}

	@Override
	public void onPullUp() {

		if (!isNetworkAvailable()) {
			handler.sendEmptyMessage(-1);
		} else {
			loadFriends();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follower_list);
		inflater = LayoutInflater.from(this.getApplicationContext());
		((TextView) findViewById(R.id.text_guide)).setText(this.getResources()
				.getString(R.string.friend_online));

		friendList = (PullToRefreshListView) findViewById(R.id.list_friend);

		friendList.setPullRefreshEnable(true);

		// Loading more stays off at first; only pull-to-refresh is offered.
		friendList.setPullLoadEnable(false);

		friendList.setPullListener(this);
		adapter = new FriendListAdapter(this);
		friendList.setAdapter(adapter);
		friendList.setOnItemClickListener(this);
		hintView = (TextView) findViewById(R.id.layout_empty);
		// A missing extra defaults to Sina; any value other than the Sina logo id selects Tencent.
		int appId = getIntent().getIntExtra("app_type", R.drawable.sina_weibo_logo_48);
		if (appId == R.drawable.sina_weibo_logo_48) {
			shareAuth = new WeiboShare(this);
		} else {
			shareAuth = new TencentWeiboApi(this);
		}
		// The first load is posted through the handler to run 200 ms after creation rather than
		// inside onCreate.
		handler.postDelayed(new AddFriendRefreshTask(this), 200);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 跳过列表头部和尾部
		if (position < 1 || position - 1 >= friendData.items.size()) {
			return;
		}
		// Position 0 is the list header, so position 1 maps to items[0]; positions past the last
		// item, such as the footer, were rejected above.
		PlatformAccount account = friendData.items.get(position - 1);
		// Without a cached relation for this account the profile is not opened, and a load-failed
		// toast is shown instead.
		if (FriendApi.getRelationCache().get(account.title) == null) {
			Toast.makeText(this, getString(R.string.load_failed_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		FollowTag followTag = new FollowTag();
		// The platform account fields are reused as profile data: title becomes the username,
		// token the nickname and secret the avatar.
		followTag.setUsername(account.title);
		followTag.setNickname(account.token);
		followTag.setAvatar(account.secret);

		// Tapping the logged-in user's own entry does nothing; any other entry opens
		// FollowerCenterActivity.
		if (!UserPrefs.isLoggedIn(this.getApplicationContext())
				|| !followTag.getUsername().equals(
						UserPrefs
								.getUsername(this.getApplicationContext()))) {
			Intent intent = new Intent(this, FollowerCenterActivity.class);
			intent.putExtra("user", followTag);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-binds the rows each time the screen comes back, so they reflect data changed while it
		// was hidden.
		adapter.notifyDataSetChanged();
	}
}
