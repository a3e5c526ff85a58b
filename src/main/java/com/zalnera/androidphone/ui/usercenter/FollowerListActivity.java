/*
 * Lists either the accounts a user follows or that user's fans, as chosen by the boolean extra
 * under extraKey. The list belongs to the user in the "user" extra, or to the logged-in user when
 * there is none. onCreate fills searchRequest, which carries the token only when the list belongs
 * to the logged-in user. Each onResume starts a refresh. Pull-down clears users, resets the
 * request state and increments page before loadPage submits a FollowerListLoader. Pull-up loads
 * more unless a load is already running. Taps on rows open FollowerCenterActivity for anyone but
 * the logged-in user.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.friend.FollowerListParams;
import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.friend.FriendListResult;
import com.jalvatia.v4.friend.RelationCheckParams;
import com.jalvatia.v4.model.FollowTag;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的关注
 * 
 */
public class FollowerListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullListener {
	List<FollowTag> users;

	FollowerListParams searchRequest;

	boolean loadingMore;

	FriendListResult pendingRequest;

	FollowerListAdapter adapter;

	Handler handler = new FollowerListHandler(this);
	private View followButton;

	boolean finished;

	boolean isFans;

	public static String extraKey;

	LayoutInflater inflater;
	ProgressDialog progressDialog;

	View.OnClickListener clickListener = new FollowToggleListener(this);

	PullToRefreshListView listView;
	/**
	 * page is incremented on each pull-down and handed to each loader that is submitted.
	 */
	int page = 0xff00;

	private void loadPage() {
		// The loader gets the page value as it was at submission, even if a later pull-down
		// changes the field.
		final int pg = page;
		findViewById(R.id.layout_empty).setVisibility(View.GONE);
		// Set before submitting so that onPullUp does not start a second load meanwhile.
		loadingMore = true;

		BackgroundExecutor.submit(new FollowerListLoader(this, pg));
	}

	@Override
	public void onPullDown() {
		if (!VideoUtils.checkNetwork(this.getApplicationContext())) {
			// Offline, the refresh indicator is stopped and the current list is kept.
			listView.stopRefresh();
		} else {
			page++;
			// Clearing vid and pendingRequest together with users makes the list start over from
			// the beginning.
			searchRequest.vid = "";
			pendingRequest = null;
			users.clear();
			adapter.notifyDataSetChanged();
			loadPage();
		}
	}

	@Override
	public void onPullUp() {
		if (loadingMore) {
			// A pull-up during a load only turns further pull-ups off instead of sending another
			// request.
			listView.setPullLoadEnable(false);

		} else if (!VideoUtils.checkNetwork(this
				.getApplicationContext())) {
			listView.stopLoadMore();
		} else {
			loadPage();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follower_list);
		users = new ArrayList<FollowTag>();
		isFans = getIntent() == null ? false : getIntent().getBooleanExtra(
				extraKey, false);
		inflater = LayoutInflater.from(this.getApplicationContext());
		listView = (PullToRefreshListView) findViewById(R.id.list_friend);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setPullListener(this);
		listView.setAdapter(adapter = new FollowerListAdapter(this));
		listView.setOnItemClickListener(this);

		searchRequest = new FollowerListParams(this.getApplicationContext());
		// "我" means "me" and is the title prefix when the list belongs to the logged-in user or no
		// user was passed.
		String name = "我";

		if (getIntent() != null
				&& getIntent().getSerializableExtra(
						"user") != null) {
			FollowTag user = (FollowTag) getIntent()
					.getSerializableExtra("user");
			searchRequest.username = user.getUsername();
			// Another user's list is titled with that user's nickname, or with the username when
			// the nickname is empty.
			name = UserPrefs
					.isLoggedIn(this.getApplicationContext())
					&& searchRequest.username
							.equals(UserPrefs
									.getUsername(this
											.getApplicationContext())) ? "我"
					: TextUtils.isEmpty(user.getNickname()) ? user.getUsername()
							: user.getNickname();
		} else {
			searchRequest.username = UserPrefs
					.getUsername(this.getApplicationContext());
		}
		// The token is sent only when the list's owner is the logged-in user; for anyone else it
		// is null.
		searchRequest.token = UserPrefs
				.isLoggedIn(this.getApplicationContext())
				&& searchRequest.username.equals(UserPrefs
						.getUsername(this.getApplicationContext()))
				? UserPrefs.getToken(this.getApplicationContext()) : null;

		((TextView) findViewById(R.id.layout_empty)).setText(isFans ? R.string.empty_fans
				: R.string.empty_follower);
		((TextView) findViewById(R.id.text_guide)).setText(name
				+ (isFans ? "的粉丝" : "的关注"));

		followButton = findViewById(R.id.follow_button);
		if (isFans) {// 粉丝不需要关注选项
			followButton.setVisibility(View.GONE);
		} else {
			followButton.setVisibility(View.VISIBLE);
			// followClickListener is declared further down, but field initializers run during
			// construction, before onCreate, so it is already set here.
			followButton.setOnClickListener(followClickListener);
		}
	}

	/**
	 * Returns null when nobody is logged in; otherwise asks the server for the logged-in user's
	 * relation to each id.
	 */
	Map<String, Integer> lookupUserIds(String[] ids) {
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

	/**
	 * 关注用户
	 */
	private View.OnClickListener followClickListener = new FollowerListFollowClickListener(
			this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the list header, so position 1 is users[0]; positions past the last user are
		// ignored.
		if ((position - 1 < users.size()) && position > 0) {
			FollowTag user = users.get(position - 1);
			if (!UserPrefs.isLoggedIn(this
					.getApplicationContext())
					|| !user.getUsername().equals(
							UserPrefs.getUsername(this
									.getApplicationContext()))) {
				Intent intent = new Intent(this, FollowerCenterActivity.class);
				intent.putExtra("user", user);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes each time the screen is shown, so the list is reloaded after returning from a
		// profile.
		listView.startRefresh();
	}

}
