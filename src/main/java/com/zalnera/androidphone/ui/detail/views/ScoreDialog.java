/*
 * Centered dialog where a logged-in user rates a channel. The rating bar updates score, shown as
 * twice the star count. The submit listener calls submitScore, which queues ScoreSubmitTask on the
 * background executor, then closes the dialog. A user who is not logged in is sent to the login
 * screen instead.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.videolist.VideoUtils;

public class ScoreDialog extends Dialog
{
	private LayoutInflater inflater;
	private View cancelButton,submitButton;
	TextView scoreText;

	String scoreUrl = "http://score.data.example/1.html";
	/**
	 * Starts at 2 to match the rating bar's initial one star, since score is the star count times
	 * two.
	 */
	int score = 2;
	Context context;
	ChannelData videoInfo;
	private RatingBar ratingBar;
	

	public ScoreDialog(Context context, ChannelData videoInfo)
	{
		super(context, R.style.ScoreDialog);
		this.context = context;
		this.videoInfo = videoInfo;

		initView();
	}

	final void submitScore(int score) {
		// The success toast appears once the task is queued, before the request runs; only a
		// failure to queue shows the failure toast. Nothing happens when videoInfo is null.
		// Without login, the context is cast to an Activity for the login call, with request code
		// 10010.
		if(UserPrefs.isLoggedIn(context)){
			if (videoInfo != null) {
				try {
					BackgroundExecutor.submit(new ScoreSubmitTask(this, score));
					Toast.makeText(context, "评分成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(context, "评分失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
		else
		VideoUtils.gotoLogin((Activity)context, null, null, 10010);
		


	}

	private void initView()
	{
		inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View parent = inflater.inflate(R.layout.plugin_detail_info_score, null);
		setContentView(parent);

		scoreText = (TextView) findViewById(R.id.detail_score_text);
		scoreText.setText(score + "");

		cancelButton = (TextView) findViewById(R.id.plugin_play_channel_dialog_clear_text);
		cancelButton.setOnClickListener(new ScoreCancelListener(this));

		submitButton = (TextView) findViewById(R.id.plugin_play_series_dialog_done_text);
		submitButton.setOnClickListener(new ScoreSubmitListener(this));

		ratingBar = (RatingBar) findViewById(R.id.sc_ratingbar);
		ratingBar.setRating(1);
		ratingBar.setOnRatingBarChangeListener(new ScoreRatingListener(this));

	}

	public void showDialog()
	{
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		show();
	}

	public void dismissDialog()
	{
		dismiss();
	}
}
