/*
 * Share editor for the provider left in shareTarget. onCreate fills the input from buildContent,
 * which takes a title from the intent's video, channel or live extras, or else uses the raw
 * "content" text. ShareTextWatcher is added before the text is set, so it counts the text from the
 * start. send either lets the user pick a Weixin destination in a dialog or posts through one
 * ShareTask2 at a time. An @ name picked in ShareAtActivity is inserted at the cursor.
 */
package com.zalnera.androidphone.ui.share;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.io.Serializable;

/**
 * Share editor: the message is filled from the intent (action "video" with "channel" and
 * "video", "live" with "video", or a "content" text), counted against the provider's limit by
 * ShareTextWatcher and posted by ShareTask2. The caller hands the provider over in shareTarget.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static so the caller can set it before starting the screen; onCreate finishes at once when
	 * it is null.
	 */
	public static ShareProvider shareTarget;

	EditText contentEdit;
	TextView countText;
	TextView hintText;
	Button sendButton;
	ProgressDialog progressDialog;
	private ShareTask2 task;

	/** The text as it is posted: the link, when there is one, follows it after a space. */
	static String buildMessage(String text, String url) {
		// For example, text "hi" with url "u" gives "hi u"; an empty or null url leaves the text
		// as is.
		if (TextUtils.isEmpty(url)) {
			return text;
		}
		return text + " " + url;
	}

	/** Length as the weibo services count it: two ASCII characters count as one. */
	int countLength(String text) {
		// Counts half units, 1 for an ASCII char and 2 for any other, and rounds up: "abc中" gives
		// 1+1+1+2 = 5 halves, and (5+1)/2 = 3.
		int halves = 0;
		for (int i = 0; i < text.length(); i++) {
			halves += text.charAt(i) < 128 ? 1 : 2;
		}
		return (halves + 1) / 2;
	}

	private String buildContent() {
		Intent intent = getIntent();
		String action = intent.getAction();
		Serializable video = intent.getSerializableExtra("video");
		String title = null;
		if ("video".equals(action)) {
			Serializable channel = intent.getSerializableExtra("channel");
			// A VideoInfo channel with an AdItem video gets a combined title from SyncStore; a
			// channel alone uses its own title.
			if (channel instanceof VideoInfo && video instanceof AdItem) {
				title = SyncStore.buildShareTitle((VideoInfo) channel, (AdItem) video);
			} else if (channel instanceof VideoInfo) {
				title = ((VideoInfo) channel).getTitle();
			}
		} else if ("live".equals(action) && video instanceof LiveInfo) {
			LiveInfo live = (LiveInfo) video;
			title = live.getName();
			// An empty suffix is skipped, so the name alone is used.
			if (!TextUtils.isEmpty(live.getSuffix())) {
				title = title + live.getSuffix();
			}
		}
		if (title != null) {
			return getString(R.string.share_content, title, "");
		}
		// Without a title, the "content" extra is used, then "sina_share_cloud", then an empty
		// string, so the editor never gets null.
		String content = intent.getStringExtra("content");
		if (content == null) {
			content = intent.getStringExtra("sina_share_cloud");
		}
		return content == null ? "" : content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		if (shareTarget == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.share_user)).setText(shareTarget.getContentId());
		contentEdit = (EditText) findViewById(R.id.share_content);
		countText = (TextView) findViewById(R.id.share_num);
		hintText = (TextView) findViewById(R.id.share_error);
		sendButton = (Button) findViewById(R.id.share_ok);
		sendButton.setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
		View atButton = findViewById(R.id.share_at);
		if (shareTarget instanceof WeixinShareHandler) {
			atButton.setVisibility(View.GONE);
		} else {
			atButton.setOnClickListener(this);
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.share_sending));
		// The watcher is added before setText so the prefilled text is counted too; the selection
		// then puts the cursor after it.
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
		contentEdit.setText(buildContent());
		contentEdit.setSelection(contentEdit.getText().length());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_cancel) {
			finish();
		} else if (id == R.id.share_at) {
			// Request code 2 is the code onActivityResult checks for.
			startActivityForResult(new Intent(this, ShareAtActivity.class), 2);
		} else if (id == R.id.share_ok) {
			send();
		}
	}

	private void send() {
		String text = contentEdit.getText().toString();
		if (shareTarget instanceof WeixinShareHandler) {
			WeixinShareHandler weixin = (WeixinShareHandler) shareTarget;
			// Weixin posts skip ShareTask2: the text becomes the title and subtitle, and the
			// dialog's two buttons pick the target.
			weixin.title = weixin.subtitle = text;
			new AlertDialog.Builder(this).setTitle(R.string.share_weixin_choose)
					.setPositiveButton(R.string.share_weixin_timeline, new WeixinConfirmListener(this, weixin))
					.setNegativeButton(R.string.share_weixin_session, new WeixinCancelListener(this, weixin))
					.show();
			return;
		}
		// A running task blocks a second post, so repeated taps send once.
		if (task != null && task.getStatus() == android.os.AsyncTask.Status.RUNNING) {
			return;
		}
		sendButton.setEnabled(false);
		task = new ShareTask2(this);
		task.execute(new String[] { buildMessage(text, null), null });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			String at = data.getStringExtra("at");
			if (!TextUtils.isEmpty(at)) {
				// The picked name goes in at the cursor, not at the end.
				contentEdit.getText().insert(contentEdit.getSelectionStart(), at);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (task != null) {
			// Cancelled with interrupt allowed, so a post in progress does not report back to a
			// finished screen.
			task.cancel(true);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
