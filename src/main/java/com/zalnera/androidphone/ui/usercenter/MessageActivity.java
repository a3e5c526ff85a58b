package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.feed.UserFeedCountRequest;
import com.jalvatia.v4.videolist.VideoUtils;

/**
 * Full-screen message list hosted in a MessageLayout, titled by the EXTRA_TITLE string or, without
 * it, by the EXTRA_TYPE number. On the first resume with a network it posts MessageFetchTask to
 * run 200 ms later. For type 1 it also asks the server for the unread feed count.
 */
public class MessageActivity extends BaseActivity {

	MessageLayout messageLayout;
	int type;
	TextView titleView;
	public static String EXTRA_TYPE = "type",
			EXTRA_TITLE_KEY = "EXTRA_TITLE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_message_list);
		messageLayout = (MessageLayout) findViewById(R.id.layout_messages);
		titleView = (TextView) findViewById(R.id.text_guide);

		if (getIntent().hasExtra(EXTRA_TITLE_KEY)) {
			titleView.setText(getIntent().getStringExtra(EXTRA_TITLE_KEY));
		} else {

			// type is only read when no title string is given; with a title string it stays 0, so
			// the type 1 behaviour is never enabled.
			type = getIntent() == null ? 0 : getIntent()
					.getIntExtra(EXTRA_TYPE, 0);

			// The type picks the title by remainder: 0 gives the broadcast list, 1 dynamic, 2
			// message, and 4 wraps round to dynamic.
			titleView.setText(new int[] { R.string.broadcast_list,
					R.string.detail_dynamic, R.string.detail_message }[type % 3]);
		}
		if (type == 1) {
			messageLayout.setListener(new MessageRetryCallback(this));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// loaded is set only when a network is present, so a screen opened offline tries again on
		// a later resume.
		if (VideoUtils.checkNetwork(this.getApplicationContext()) && !loaded) {
			loaded = true;
			new Handler().postDelayed(new MessageFetchTask(this), 200);
			if (type == 1) {
				loadInbox();
			}
		}
	}

	private boolean loaded;

	/**
	 * 扫描收件箱
	 */
	final void loadInbox() {

		UserFeedCountRequest req = new UserFeedCountRequest(this,
				UserPrefs.getUsername(this));

		req.request(ApiResponse.class, new UnreadCountCallback(this));
	}

}
