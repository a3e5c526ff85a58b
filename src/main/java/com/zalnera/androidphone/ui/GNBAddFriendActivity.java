/*
 * Screen for finding people by phone number and inviting others, with a results list whose rows
 * can follow or unfollow a user. initViews creates the shared friends list and adapter and wires
 * the search, contact, retry and invite clicks to listener objects built with this activity.
 * queryFollowStatus and toggleFollow start async tasks built with this activity, and toggleFollow
 * also passes the row position. When a screen opened for a row returns a result, onActivityResult
 * writes its follow flag back to the row at that request code.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.adapters.FriendAdaper;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.comment.UserProfile;
import com.jalvatia.v4.login2.UserPrefs;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;

public class GNBAddFriendActivity extends BaseActivity {
	
	EditText searchInput;
	
	private Button inviteButton;

	View emptyView;
	
	View loadingView;
	
	private ListView friendListView;
	
	/**
	 * Backing list given to friendAdapter by reference; toggleFollow and onActivityResult index it
	 * by row position.
	 */
	ArrayList<UserProfile> friends;
	
	FriendAdaper friendAdapter;
	
	private Handler handler;


	
	
	/**
	 * Chooses the action from the profile's current flag: a followed profile gets the unfollow
	 * URL, and any other gets the follow URL. The task receives the position along with the URL.
	 */
	void toggleFollow(int position) {
		UserProfile profile = friends.get(position);
		String url;
		if (profile.isFollowed()) {
			url = ApiUrls.getUnfollowUrl(UserPrefs.getUsername(this), profile.getUserId());
		} else {
			url = ApiUrls.getFollowUrl(UserPrefs.getUsername(this), profile.getUserId());
		}
		
		new GnbFollowToggleTask(this, position).execute(new String[]{url});
	}
	
	
	/**
	 * Looks a user up by phone number through an async AddFriendTask built with this activity.
	 */
	void queryFollowStatus(String phone) {
		String url = ApiUrls.getUserInfoByPhoneUrl(phone);
		new AddFriendTask(this).execute(new String[]{url});
	}
	
	
	private void initViews() {
		friends = new ArrayList<UserProfile>();
		searchInput = (EditText) findViewById(R.id.search_input);
		inviteButton = (Button) findViewById(R.id.invite_button);
		
		inviteButton.setOnClickListener(new SearchClickListener(this));
		
		friendListView = (ListView) findViewById(R.id.list_view);
		
		handler = new AddFriendHandler(this);
		
		// true is the adapter flag that the friend list passes as false; the handler, built with
		// this activity, is the adapter's only reference back to this screen.
		friendAdapter = new FriendAdaper(this, friends, true, handler);
		friendListView.setAdapter(friendAdapter);
		
		emptyView = findViewById(R.id.empty_view_message);
		loadingView = findViewById(R.id.loading_view);
		
		findViewById(R.id.inivte_button_hits).setOnClickListener(new ContactFriendClickListener(this));

		findViewById(R.id.retry_button).setOnClickListener(new RetryClickListener(this));
	}
	
	
	/**
	 * Sends an invite webpage through the WeChat SDK, or shows a toast and sends nothing when the
	 * WeChat app is not installed.
	 */
	final void shareToWeChat() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, R.string.no_wechat_installed, Toast.LENGTH_SHORT).show();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://friend.videoapp.example?plt=app";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = getString(R.string.invite_friend);
			msg.description = getString(R.string.invite_text);
			Bitmap thb = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
			// The logo is scaled to a 90x90 thumbnail for the message, and the decoded original is
			// then recycled.
			Bitmap bitmap = Bitmap.createScaledBitmap(thb, 90, 90, true);
			thb.recycle();
			
			msg.setThumbImage(bitmap);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id that tells this
			// request apart from others.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			api.sendReq(req);
		}
	}
	
	
	// the request code is the position of the profile that was opened
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A screen closed without a result intent leaves the row as it was.
		if (data == null) {
			return;
		}
		
		// The request code must be a valid position in friends; a missing follow extra counts as
		// not followed.
		friends.get(requestCode).setFollowed(data.getBooleanExtra("follow", false));
		friendAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_fragment);
		initViews();
	}

}
