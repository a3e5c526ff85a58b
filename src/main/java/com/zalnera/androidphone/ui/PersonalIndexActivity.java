/*
 * Shows another user's profile: a header with avatar, name, and follow and message buttons, above
 * a pull-to-refresh list of that user's activities with a tap-to-load-more footer. The user comes
 * in as the "username" intent extra. onCreate builds the views, then starts UserInfoTask for the
 * profile and ActivityListTask for the first page. Listener and task classes in the package call
 * back through the package-private methods to page, follow or unfollow, and redraw the header.
 * finish hands the follow state back to the caller.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.wheelview.adapters.FriendStatusAdapter;

import java.util.ArrayList;

public class PersonalIndexActivity extends BaseActivity{

	/**
	 * Taken from the intent; it feeds the profile and activity-list URLs and is null if the extra
	 * is missing.
	 */
	String userName;
	AsyncImageView avatarView;
	private TextView nameView;
	private Button followButton,messageButton,backButton;
	PullToRefreshListView listView;
	FriendStatusAdapter adapter;
	EmptyView emptyView;
	private TextView loadMoreView;
	/**
	 * The adapter is built over this same list in initViews.
	 */
	ArrayList<com.jalvatia.v4.comment.VideoItem> activities;
	/**
	 * Null until UserInfoTask fills it; it must be set before toggleFollow, updateFollowButton or
	 * refreshUserInfo run.
	 */
	com.jalvatia.v4.comment.UserProfile userInfo;

	/**
	 * Static bridge so listener and task classes in this package can reach the private
	 * toggleFollow.
	 */
	static void toggleFollow(PersonalIndexActivity activity, String targetUserName) {
		activity.toggleFollow(targetUserName);
	}

	/**
	 * Static bridge to the private loadMoreActivities. The value is passed through to the URL builder
	 * unchanged.
	 */
	static void loadMoreActivities(PersonalIndexActivity activity, String date) {
		activity.loadMoreActivities(date);
	}

	/**
	 * The caller gets RESULT_OK with "follow" set from userInfo.isVip() only once the profile has
	 * loaded; otherwise no result is set here.
	 */
	@Override
	public void finish() {
		// 编辑关注状态
		if(userInfo!=null){
			Intent i = new Intent();
			i.putExtra("follow", userInfo.isVip());
			setResult(RESULT_OK, i);
		}
		super.finish();
	}

	/**
	 * The second argument true marks this as a load-more request, whereas loadStatus passes false
	 * for the first page.
	 */
	void loadMoreActivities(String date) {
		String url = com.jalvatia.v4.api.ApiUrls.getMyActUrlWithDate(userName, date);
		new ActivityListTask(PersonalIndexActivity.this, true).execute(url);
	}

	void toggleFollow(String targetUserName) {
		String url;
		// isVip is treated as the current follow state. True builds the unfollow URL and false the
		// follow URL, each with the logged-in username as the actor.
		if (userInfo.isVip()) {
			url = com.jalvatia.v4.api.ApiUrls.getUnfollowUrl(com.jalvatia.v4.login2.UserPrefs.getUsername(this), targetUserName);
		} else {
			url = com.jalvatia.v4.api.ApiUrls.getFollowUrl(com.jalvatia.v4.login2.UserPrefs.getUsername(this), targetUserName);
		}
		new FollowTask(this).execute(url);
	}

	private void initViews() {
		// Read first, because the two loads at the end of this method build their URLs from it.
		userName = getIntent().getStringExtra("username");
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new PersonalHomeClickListener(this));
		activities = new ArrayList<com.jalvatia.v4.comment.VideoItem>();
		adapter = new FriendStatusAdapter(this, activities);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// Pulling up to load is disabled; further pages are requested through the footer view
		// instead.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setPullListener(new PersonalRefreshListener(this));
		emptyView = (EmptyView)findViewById(R.id.empty_hint);
		emptyView.setTitle(getString(R.string.hint_common_loading));
		emptyView.setSubtitle(getString(R.string.hint_common_loading_subtitle));
		initHeader();
		initFooter();
		listView.setAdapter(adapter);
		loadUserProfile();
		loadStatus();
	}

	private void initHeader() {
		avatarView = (AsyncImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		followButton = (Button) findViewById(R.id.follow);
		followButton.setOnClickListener(new PersonalFollowClickListener(this));
		messageButton = (Button) findViewById(R.id.message);
		messageButton.setOnClickListener(new PersonalFriendListClickListener(this));
	}

	private void initFooter() {
		View view = LayoutInflater.from(PersonalIndexActivity.this).inflate(R.layout.load_more, null);
		View progressBar = view.findViewById(R.id.load_more_progress_bar);
		// The footer starts as a visible text tap target, with its spinner hidden.
		progressBar.setVisibility(View.GONE);
		loadMoreView = (TextView) view.findViewById(R.id.load_more_text_view);
		loadMoreView.setVisibility(View.VISIBLE);
		loadMoreView.setOnClickListener(new PersonalLastItemClickListener(this));
		listView.addFooterView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_index);
		initViews();
	}

	private void loadUserProfile() {
		String url = com.jalvatia.v4.api.ApiUrls.getUserProfileUrl(userName);
		new UserInfoTask(this).execute(url);
	}

	final void loadStatus() {
		String url = com.jalvatia.v4.api.ApiUrls.getMyActUrl(userName);
		new ActivityListTask(PersonalIndexActivity.this, false).execute(url);
	}

	final void hideLoadMore() {
		loadMoreView.setVisibility(View.GONE);
	}

	final void showLoadMore() {
		loadMoreView.setVisibility(View.VISIBLE);
	}

	/**
	 * userInfo must be non-null. The nickname is shown when non-empty, otherwise the username. The avatar request is
	 * skipped when the icon URL is null or empty, and the old image stays.
	 */
	final void refreshUserInfo() {
		if(!TextUtils.isEmpty(userInfo.getNickname())){
			nameView.setText(userInfo.getNickname());
		}else{
			nameView.setText(userInfo.getUsername());
		}
		if(!TextUtils.isEmpty(userInfo.getUsericon())) {
			ImageLoader.getInstance().displayImage(userInfo.getUsericon(), avatarView, new PersonalAvatarLoadListener(this));
		}
	}

	/**
	 * Mirrors toggleFollow: isVip true shows the has_follow label and false the follow label.
	 */
	final void updateFollowButton(){
		if(userInfo.isVip()){
			followButton.setText(R.string.has_follow);
		}else{
			followButton.setText(R.string.follow);
		}
	}
	
}
