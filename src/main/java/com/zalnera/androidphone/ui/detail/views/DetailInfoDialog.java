/*
 * Bottom dialog showing a channel's title, subtitle, remark, genre, score and duration. The
 * constructor calls initView, which inflates the layout and sizes it to fill the screen below the
 * activity's video area, finds the views, then calls bindData. bindData fills the texts from the
 * ChannelData and attaches the close and score listeners; the score button opens a ScoreDialog for
 * the same channel.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.videolist.VideoUtils;

public class DetailInfoDialog extends BottomDialog
{

	/**
	 * Read by DetailInfoScoreListener, together with videoInfo, to build the score dialog.
	 */
	protected ChannelDetailActivity activity;

	ChannelData videoInfo;

	protected LayoutInflater inflater;

	private TextView titleText;
	private TextView subtitleText;
	private TextView remarkText;
	private TextView genreText;
	private TextView scoreText;
	private TextView durationText;
	private ImageView closeImage;
	private Button scoreButton;

	public DetailInfoDialog(ChannelDetailActivity activity, ChannelData videoInfo)
	{
		super(activity, R.style.SeriesSelectionDialog);
		this.activity = activity;
		this.videoInfo = videoInfo;
		initView();
	}

	public void initView()
	{
		inflater = (LayoutInflater) activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View parent = inflater.inflate(R.layout.plugin_detail_info_dialog, null);
		setContentView(parent);

		//动态调整大小
		View linear = activity.findViewById(R.id.plugin_ppindex_video_linear);
		// Height is the screen height minus the video area's layout height minus 25dp, e.g. 1920 -
		// 608 - 75 = 1237px at density 3. The activity must already contain
		// plugin_ppindex_video_linear, and its layout-params height is used as pixels.
		int videoHeight = linear.getLayoutParams().height;
		parent.getLayoutParams().height = DisplayUtil.getScreenHeight(activity) - videoHeight - DisplayUtil.dipToPx(
				activity, 25.0);

		titleText = (TextView) findViewById(R.id.plugin_detail_info_title);
		subtitleText = (TextView) findViewById(R.id.plugin_detail_info_sub_title);
		remarkText = (TextView) findViewById(R.id.plugin_detail_info_remark);
		genreText = (TextView) findViewById(R.id.plugin_detail_info_genre);
		scoreText = (TextView) findViewById(R.id.plugin_detail_info_score);
		closeImage = (ImageView) findViewById(R.id.plugin_detail_info_close_image);
		AppHelper.postToParent(closeImage);
		scoreButton = (Button) findViewById(R.id.plugin_detail_info_score_button);
		durationText = (TextView) findViewById(R.id.plugin_detail_info_duration);

		bindData(videoInfo);
	}

	/**
	 * Can be called again with new data; each call replaces the close and score click listeners.
	 */
	public void bindData(ChannelData videoInfo)
	{
		titleText.setText(videoInfo.getTitle());
		subtitleText.setText(videoInfo.getSubTitle());

		String keyword = videoInfo.getRemark();
		// A remark of "0" is shown as an empty field; getRemark must not return null, since equals
		// is called on it.
		if (keyword.equals("0")) keyword = "";
		remarkText.setText(keyword);
		genreText.setText(videoInfo.getGenre());
		scoreText.setText(videoInfo.getScore() + "");
		durationText.setText(VideoUtils.formatDuration(videoInfo.getDuration()));
		closeImage.setOnClickListener(new DetailInfoCloseListener(this));
		scoreButton.setOnClickListener(new DetailInfoScoreListener(this));
	}
	public void showDialog()
	{
		super.show();
	}

	public void dismissDialog()
	{
		super.dismiss();
	}

}
