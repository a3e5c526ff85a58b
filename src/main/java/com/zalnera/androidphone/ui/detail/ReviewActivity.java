/*
 * Screen for writing a comment, or a reply to an existing review when a Review is passed in the
 * intent. A user who is not logged in sees a login prompt that cannot be cancelled. If the login
 * result comes back still logged out, the screen closes. Text changes and the submit button are
 * handled by listener classes that receive this activity.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.review.Review;

@Deprecated
public class ReviewActivity extends BaseActivity {

	EditText commentInput;
	
	TextView countView;
	
	private TextView titleView;
	
	private AsyncImageView avatarView;
	
	private TextView authorView;
	
	private TextView summaryView;
	
	private Button submitButton;
	
	private LinearLayout authorLayout;
	
	Review review;
	
	String detailId;
	
	private Toast toast;
	
	final Handler handler = new ReviewHandler(this);
	
	AlertDialog dialog;

	/**
	 * A null title or message falls back to string resources. The positive button gets the request
	 * code, which onActivityResult checks.
	 */
	private void showPromptDialog(Activity activity, String title, String message,
			int requestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title == null ? activity.getString(R.string.alertdialog_title) : title);
		builder.setMessage(message == null ? activity
				.getString(R.string.alertdialog_message) : message);
		builder.setNegativeButton(R.string.alertdialog_cancel,
				new ReviewCancelListener(this));
		builder.setPositiveButton(R.string.alertdialog_ok,
				new LoginPromptListener(this, activity,
						requestCode));
		builder.setIcon(android.R.drawable.ic_dialog_info);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * A single Toast is reused, so a new message replaces the shown one instead of queuing
	 * another. It appears near the top, 100 pixels down.
	 */
	void showToast(String message) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		}
		toast.setText(message);
		toast.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one onCreate passes to the login prompt; still being logged out
		// afterwards closes the screen.
		if (requestCode == 1) {
			if (!UserPrefs.isLoggedIn(getApplicationContext())) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The prompt is shown before the content view is set, and the rest of onCreate still runs
		// behind it.
		if (!UserPrefs.isLoggedIn(getApplicationContext())) {
			showPromptDialog(this, null, null,
					1);
		}
		setContentView(R.layout.activity_review);
		commentInput = (EditText) findViewById(R.id.cmt);
		countView = (TextView) findViewById(R.id.count);
		titleView = (TextView) findViewById(R.id.title);
		submitButton = (Button) findViewById(R.id.submit);
		avatarView = (AsyncImageView) findViewById(R.id.author_icon);
		authorView = (TextView) findViewById(R.id.author_nickname);
		summaryView = (TextView) findViewById(R.id.author_summary);
		authorLayout = (LinearLayout) findViewById(R.id.author_layout);
		
		review = (Review) getIntent().getSerializableExtra("review");
		detailId = getIntent().getStringExtra("detail_id");
		
		// With a review, the screen shows a reply title and the author's nickname, summary and
		// avatar. Without one, it shows an issue title and hides the author block.
		if (review != null) {
			titleView.setText(R.string.comment_users_reply);
			authorView.setText(review.getNickname());
			summaryView.setText(review.getSummary());
			avatarView.display(review.getAvatarUrl(), R.drawable.default_photo);
		} else{
			titleView.setText(R.string.comment_issue);
			authorLayout.setVisibility(View.GONE);
		}
		// The count label is set to "150" before the text watcher is attached.
		countView.setText("150");
		commentInput.addTextChangedListener(new ResultChildClickListener(this));
		submitButton.setOnClickListener(new ReviewSubmitClickListener(this));
	}
}
