/*
 * Drives an on-screen control panel for playback on a remote renderer. Once the layout is
 * inflated, it looks up its child views, attaches a listener constructed with this view to each
 * control, builds the quality panel and posts a delayed handler message. Callers then push
 * playback state in through updateProgress, which writes it both to the widgets and to the shared
 * session. They open and close the share, select and quality panels through setters that keep each
 * toggle's checked state in step with its panel's visibility. Live playback, read from the
 * session's play source, disables seeking and shows the live label.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils2;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.DMCSession;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.layout.VerticalSeekBar;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoSelectWidget;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoShareWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DMCControllerBase extends RelativeLayout {

	protected ToggleButton shareToggle;

	protected ToggleButton selectToggle;

	protected LinearLayout qualityContainer;

	protected TextView clockText;

	protected ImageView logoImage;

	protected TextView dateText;

	protected VideoShareWidget shareWidget;

	protected VideoSelectWidget selectWidget;

	protected ToggleButton qualitySwitchButton;

	boolean controlsVisible;

	protected SeekBar progressSeekBar;

	protected TextView positionText;

	protected TextView qualityLabel;

	protected TextView durationText;

	private final int hideDelayMs = 10000;

	private DMCStateListener controllerState = null;

	private ImageButton minimizeButton;

	Context context = null;

	DMCControllerListener controllerListener;

	private View fullscreenView;

	protected TextView liveLabel;

	protected ToggleButton lockToggle;

	protected TextView titleText;

	protected Button backButton;

	VerticalSeekBar volumeSeekBar;

	DMCSession session;

	private final int seekDelayMs = 10000;

	private DMCControllerBaseQualitySwitchView qualitySwitchView;

	public DMCControllerBase(Context context) {
		super(context);
		this.context = context;
	}

	public DMCControllerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DMCControllerBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	boolean autoHide = false;

	/**
	 * Must run after inflation, because every lookup here finds a child of the inflated layout. A
	 * missing id leaves its field null, and the setOnClickListener call that follows then throws.
	 */
	private void initViews() {
		qualityContainer = (LinearLayout) findViewById(R.id.dmc_controls_quality_panel);

		minimizeButton = (ImageButton) findViewById(R.id.dmc_controls_btn);
		minimizeButton.setOnClickListener(new ToggleClickListener(this));

		clockText = (TextView) findViewById(R.id.clock);
		logoImage = (ImageView) findViewById(R.id.logo);
		dateText = (TextView) findViewById(R.id.date);

		shareWidget = (VideoShareWidget) findViewById(R.id.player_control_share_panel);
		selectWidget = (VideoSelectWidget) findViewById(R.id.player_control_select_panel);
		titleText = (TextView) findViewById(R.id.position_label);
		qualityLabel = (TextView) findViewById(R.id.player_control_bottom_quality_label);
		shareToggle = (ToggleButton) findViewById(R.id.player_control_bottom_share_toggle);
		shareToggle.setOnClickListener(new ShareClickListener(this));
		qualitySwitchButton = (ToggleButton) findViewById(R.id.player_control_bottom_quality_switch_btn);
		qualitySwitchButton.setOnClickListener(new PanelToggleClickListener(this));
		selectToggle = (ToggleButton) findViewById(R.id.player_control_bottom_more_toggle);
		selectToggle.setOnClickListener(new QualityPanelClickListener(this));
		progressSeekBar = (SeekBar) findViewById(R.id.progressseek);
		progressSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
		// The 0–1000 range only holds until the first updateProgress call, which resets the
		// maximum to the reported duration.
		progressSeekBar.setMax(1000);
		durationText = (TextView) findViewById(R.id.player_control_top_duration_text);
		positionText = (TextView) findViewById(R.id.player_control_top_position_text);
		liveLabel = (TextView) findViewById(R.id.player_control_bottom_live_label);
		// The quality switch view is built over the container found above, so qualityContainer
		// must be looked up before this line.
		qualitySwitchView = new DMCControllerBaseQualitySwitchView(getContext(), qualityContainer);
		qualitySwitchView.inflateAndBind();
		lockToggle = (ToggleButton) findViewById(R.id.player_control_top_ad_btn);
		lockToggle.setOnClickListener(new CloseClickListener(this));
		fullscreenView = findViewById(R.id.player_control_top_fullscreen_btn);
		fullscreenView.setOnClickListener(new StopClickListener(this));

		volumeSeekBar = (VerticalSeekBar) findViewById(R.id.dmc_controls_volume);
		// Volume uses a 0–100 scale and starts at zero until a value is set.
		volumeSeekBar.setMax(100);
		volumeSeekBar.setProgress(0);
		volumeSeekBar.setVerticalSeekListener(new ProgressSeekListener(this));
		backButton = (Button) findViewById(R.id.player_control_top_title_back);
		backButton.setOnClickListener(new NoOpClickListener(this));

		// Fills the clock at once so it is not blank before the first handler message.
		updateClock();

		// Posts a message whose what value is 10000 to the handler, delivered after 500 ms.
		handler.sendEmptyMessageDelayed(10000, 500L);
	}

	/**
	 * Returns false whenever the session or its play source is missing, so a controller without a
	 * session is treated as non-live.
	 */
	private boolean isLivePlaying() {
		return session != null && session.playSource != null && session.playSource.getPlayMode() == PlayMode.PLAYMODE_LIVE;
	}

	protected final Handler handler = new ProgressUpdateHandler(this);

	private boolean progressHidden;

	/**
	 * Formats the current time as 12-hour time with an AM/PM marker in US locale, so 14:05 becomes
	 * "02:05 PM". A layout without a clock view is skipped.
	 */
	protected void updateClock() {
		if (clockText == null) {
			return;
		}
		long now = System.currentTimeMillis();
		Date date = new Date(now);

		SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
		String clock = dateFormat.format(date);
		clockText.setText(clock);

	}

	/**
	 * Position and duration go straight to the seek bar, whose maximum becomes the duration, and
	 * are copied into the session, so session must be set before the first call. The text fields
	 * get both multiplied by 1000, so position 75 is formatted as 75000. Only the non-live branch
	 * sets progressHidden.
	 */
	public void updateProgress(int position, int duration) {
		AppLog.error("DLNASdk_app updateProgress position=" + position + " duration=" + duration);
		progressSeekBar.setMax(duration);
		progressSeekBar.setProgress(position);
		session.duration = duration;
		session.position = position;
		if (isLivePlaying()) {
			liveLabel.setVisibility(View.VISIBLE);
		} else {
			progressHidden = true;
			liveLabel.setVisibility(View.INVISIBLE);
		}
		String positionString = DateUtils2.formatSignedDuration(position * 1000, false);
		positionText.setText(positionString);
		String durationString = DateUtils2.formatSignedDuration(duration * 1000, false);
		durationText.setText(durationString);
	}

	/**
	 * Hides the minimize button whatever the argument. Only a false argument also asks the
	 * controller listener, when one is set, to release.
	 */
	public void setCloseVisible(final boolean visible) {
		minimizeButton.setVisibility(View.GONE);
		if (!visible && controllerListener != null) {
			controllerListener.release();
		}
	}

	public void setShareChecked(final boolean checked) {
		shareToggle.setChecked(checked);
		shareWidget.setVisibility(checked ? View.VISIBLE : View.GONE);
	}

	public void setSelectChecked(final boolean checked) {
		selectToggle.setChecked(checked);
		selectWidget.setVisibility(checked ? View.VISIBLE : View.GONE);
	}

	/**
	 * Rebuilds the quality radios from the session and hides the switch view before the
	 * container's visibility is set from the flag.
	 */
	public void setQualityChecked(final boolean checked) {
		qualitySwitchView.refreshState();
		qualitySwitchButton.setChecked(checked);
		qualityContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		AppLog.error("DLNASdk_app controllerbase onFinishInflate start");
		super.onFinishInflate();
		initViews();
		AppLog.error("DLNASdk_app controllerbase onFinishInflate end");
	}

	@Override
	public void setEnabled(boolean enabled) {
		AppLog.error("DLNASdk_app seekbarPlayProgress setEnabled=" + enabled);
		if (progressSeekBar != null) {
			if (enabled && !isLivePlaying()) {
				progressSeekBar.setEnabled(true);
			} else {
				progressSeekBar.setEnabled(false);
			}
		}
		if (volumeSeekBar != null) {
			volumeSeekBar.setEnabled(enabled);
		}
	}
}
