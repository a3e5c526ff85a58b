/*
 * Shows another user's profile page: name, avatar, follow counts, a message feed and the follow
 * state. onCreate takes a FollowTag from the "user" extra and closes the screen when it is
 * missing, has an empty username, or names the logged-in user. Otherwise initViews fills the
 * header from that tag and starts the background loads for user info, messages and counts. Each
 * onResume calls refreshFollowState, which, depending on login, hides the follow controls, signals
 * the handler, or fetches the relation in the background.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.model.FollowTag;
import com.jalvatia.v4.request3.UserCountLoader;

public class FollowerCenterActivity extends BaseActivity {
	View followRow;
	LinearLayout statsLayout;
	TextView titleView, subtitleView;
	String title, description, avatarUrl, userId;
	/** The grade that UserInfoTask loaded, shown after "LV". */
	String displayName;
	FollowTag user;
	boolean loaded;
	ProgressDialog progressDialog;
	int state;
	private AsyncImageView avatarView;

	private LinearLayout followingLayout, followersLayout, messagesLayout;
	Handler handler = new FollowerCenterHandler(this);

	private ImageView genderIcon;

	private void initViews() {
		findViewById(R.id.title_view).setVisibility(View.VISIBLE);
		findViewById(R.id.widget_gender);
		findViewById(R.id.title_view).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.title_button).setVisibility(View.GONE);
		findViewById(R.id.title_avatar).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title_text);
		statsLayout = (LinearLayout) findViewById(R.id.layout_stats);
		genderIcon = (ImageView) findViewById(R.id.widget_gender);
		genderIcon.setVisibility(View.VISIBLE);
		// The gender is read from UserPrefs for this context, not from the viewed user's tag. A
		// value of 0 hides the icon, 1 and 2 pick the male or female drawable, and any other value
		// leaves the icon as the layout set it.
		switch (UserPrefs.getGender(this)) {
		case 0:
			genderIcon.setVisibility(View.GONE);
			break;
		case 1:
			genderIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.male_icon));
			break;
		case 2:
			genderIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.female_icon));
			break;

		default:
			break;
		}
		// The user info load is submitted before the title and the remaining views are assigned,
		// so it runs while the rest of the setup continues.
		loadUserInfo();
		// An empty or null nickname falls back to the username.
		this.title = TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user
				.getNickname();
		// Follow controls start hidden; refreshFollowState decides later whether to show them.
		findViewById(R.id.follow_menu).setVisibility(View.GONE);
		followRow = findViewById(R.id.follow_item);
		followRow.setVisibility(View.GONE);

		followingLayout = (LinearLayout) findViewById(R.id.follower_layout);
		followingLayout.setVisibility(View.VISIBLE);
		followingLayout.setOnClickListener(new FollowerCountClickListener(this));
		followersLayout = (LinearLayout) findViewById(R.id.following_layout);
		followersLayout.setVisibility(View.VISIBLE);
		followersLayout.setOnClickListener(new FriendsClickListener(this));
		messagesLayout = (LinearLayout) findViewById(R.id.message_layout);
		messagesLayout.setVisibility(View.VISIBLE);
		messagesLayout.setOnClickListener(new ChannelClickListener(this));
		((TextView) findViewById(R.id.follower_title)).setText(String.format(
				getString(R.string.follower_other_center), title));
		TextView nicknameView = (TextView) findViewById(R.id.follower_nickname);
		nicknameView.setText(title);
		nicknameView.setSelected(true);
		avatarView = (AsyncImageView) findViewById(R.id.follower_avatar);

		avatarView.display(user.getAvatar());

		subtitleView = (TextView) findViewById(R.id.user_description);
		subtitleView.setText(String.format(
				getString(R.string.description_for), title));

		// userId was set in onCreate before initViews ran, so these loads and the feed below all
		// query the viewed user.
		loadMessages();
		loadRelation();

		MessageLayout dynamicLayout = (MessageLayout) findViewById(R.id.layout_messages);
		dynamicLayout.setListener(new RefreshCallback(this));
		// The feed is keyed by the viewed user's name, and LayoutUpdateTask runs through the
		// handler 200 ms later.
		dynamicLayout.setKeyword(userId);
		handler.postDelayed(new LayoutUpdateTask(this, dynamicLayout), 200);
	}

	View.OnClickListener clickListener = new FollowClickListener(this);

	private void loadUserInfo() {
		BackgroundExecutor.submit(new UserInfoTask(this));
	}

	/**
	 * 加载关注，粉丝等基本数据
	 */
	final void loadRelation() {
		// Requests the follow and follower counts for userId; the result reaches the screen
		// through ProgressListener.
		new UserCountLoader(this).fetchCount(userId,
				0, new ProgressListener(this));
	}

	private void loadMessages() {
		BackgroundExecutor.submit(new FetchTask(this));
	}

	/**
	 * 获取关注状态下拉列表
	 */
	final void refreshFollowState() {

		View followMenu = findViewById(R.id.follow_menu);
		// The menu is hidden first so no stale state stays on screen while the new one is worked
		// out.
		followMenu.setVisibility(View.GONE);

		if (!UserPrefs.isLoggedIn(this
				.getApplicationContext())) {

			// When logged out, message what 0 with object 0 goes to the handler instead of a
			// server request.
			handler.sendMessage(handler.obtainMessage(0, 0));
		} else {
			String curUserName = UserPrefs.getUsername(this
					.getApplicationContext());
			// onCreate already closes the screen for the logged-in user, so this branch is reached
			// only if the login changed after the screen opened.
			if (userId.equals(curUserName)) {

				followRow.setVisibility(View.GONE);
				followMenu.setVisibility(View.GONE);
			} else {
				// The relation is fetched off the UI thread by CountFetchTask.
				BackgroundExecutor.submit(new CountFetchTask(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follower_center);

		if (getIntent() != null
				&& getIntent().getSerializableExtra(
						"user") != null) {
			user = (FollowTag) getIntent()
					.getSerializableExtra("user");
		} else {
			// Without a user there is nothing to show, so the screen closes, and the return skips
			// initViews.
			finish();
			return;
		}
		userId = user.getUsername();

		// An empty username, or the logged-in user's own name, also closes the screen, because
		// this page is only for other users.
		if (TextUtils.isEmpty(userId)
				|| (UserPrefs.isLoggedIn(this
						.getApplicationContext()) && userId
						.equals(UserPrefs
								.getUsername(this
										.getApplicationContext())))) {
			finish();
			return;
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return, so the follow state is rechecked after a login or a follow change
		// made elsewhere.
		refreshFollowState();
	}

}
