/*
 * Drives the phone player's control overlay. The constructor looks up views and wires taps to the
 * controller's shared listeners or to the small listener classes of this package. The overridden
 * hooks show or hide parts of the bars from the controller's state. The RelativeLayout
 * panelContainer holds at most one side panel: program list, episode grid or playlist, subtitle
 * list, share menu or DLNA list. Each opening method first calls hidePanels, which empties the
 * container and clears every flag, and calling it again while its flag is set just closes the
 * panel. Download outcomes arrive later in DownloadCallback, which shares the toast and adapter
 * fields.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.QQListView;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.dialog.DialogFactory;
import com.jalvatia.v4.dialog.TextCallback;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 播放控制面板的布局
 */
class PlayerControlLayout extends PlayerControlsLayout {
	/**
	 * The only parent of side panels. It is emptied and set GONE by hidePanels.
	 */
	private RelativeLayout panelContainer;
	
	private View controlsGroup;
	private ImageView playModeButton;

	private ImageView lockButton2;
	private View bottomBar2;
	private TextView nextText;
	private View fastForwardView;
	private PlayerFastSeek fastSeekBar;
	private View subtitleView;
	private ImageView speedButton;
	
	private ImageView selectButton;
	
	private TextView infoView;
	private TextView timeView;
	private TextView titleView;
	private ImageView signalView;

	private View extraControls;
	Button modeButton;
	
	private Button screenModeButton;
	View tipView;
	private View fluentModeView;
	private View tipCloseView;
	
	/**
	 * The last download toast. It is cancelled before a new one is stored here or by
	 * DownloadCallback, so download toasts don't stack.
	 */
	Toast toast;

	/**
	 * Records which panel is open. hidePanels clears them all, so at most one is true.
	 * livePanelShown is set both by the live program list and by the non-download episode list, so
	 * a repeat call of either closes whichever of the two is open.
	 */
	private boolean livePanelShown;
	private boolean gridPanelShown;
	private boolean menuShown;
	private boolean dlnaPanelShown;
	private boolean subtitlePanelShown;
	/**
	 * Flipped by each onStop call while panelExpanded is set, alternately showing and hiding
	 * lockButton2 and loadingBar. reset and the collapsed branch of onStop set it false.
	 */
	private boolean toggled;
	/**
	 * Set by showList and nulled by hidePanels. downloadEpisode returns early while it is null, so
	 * downloads start only from an open episode panel.
	 */
	PlayerSelectAdapter adapter;
	final VideoPlayerController controller3;

	public PlayerControlLayout(VideoPlayerController player) {
		super(player);
		
		this.controller3 = player;
		
		// All views must be found before updateTitleDrawable runs at the end, which reads nextText
		// and controller density.
		timeView = (TextView) player.findViewById(R.id.control_time);
		titleView = (TextView) player.findViewById(R.id.control_title);
		signalView = (ImageView) player.findViewById(R.id.control_signal);
		
		subtitleView = player.findViewById(R.id.control_subtitle);
		subtitleView.setOnClickListener(player.sourceClickListener);
		speedButton = (ImageView) player.findViewById(R.id.control_speed);
		speedButton.setOnClickListener(player.sourceClickListener);
		selectButton = (ImageView) player.findViewById(R.id.control_select);
		selectButton.setOnClickListener(player.sourceClickListener);
		
		titleText = (TextView) player.findViewById(R.id.control_title_name);
		
		infoView = (TextView) player.findViewById(R.id.control_info);
		
		fastForwardView = player.findViewById(R.id.btn_fast_forward);
		// Fast forward is enabled only for seekable playback, here and again in release.
		fastForwardView.setEnabled(player.controlListener.isSeekable());
		fastForwardView.setOnClickListener(player.sourceClickListener);
		fastSeekBar = (PlayerFastSeek) player.findViewById(R.id.control_fast_seeker);
		fastSeekBar.setSeekListener(player.timeoutListener);
		
		nextText = (TextView) player.findViewById(R.id.control_next);
		nextText.setOnClickListener(player.sourceClickListener);
		bottomBar2 = player.findViewById(R.id.control_bottom_2);
		bottomBar2.setOnClickListener(player.sourceClickListener);
		lockButton2 = (ImageView) player.findViewById(R.id.control_lock_2);lockButton2.setOnClickListener(player.sourceClickListener);
		panelContainer = (RelativeLayout) player.findViewById(R.id.control_extra_panel);
		controlsGroup = player.findViewById(R.id.control_group);
		playModeButton = (ImageView) player.findViewById(R.id.control_quality);
		playModeButton.setOnClickListener(player.quickClickListener);
		
		extraControls = player.findViewById(R.id.control_extra);
		modeButton = (Button) player.findViewById(R.id.btn_speed);
		modeButton.setOnClickListener(new SpeedClickListener(this, player));
		
		screenModeButton = (Button) player.findViewById(R.id.btn_split);
		screenModeButton.setOnClickListener(new ScreenModeClickListener(this, player));
		
		tipView = player.findViewById(R.id.view_play_mode_tip);
		fluentModeView = player.findViewById(R.id.btn_fluent_mode);
		tipCloseView = player.findViewById(R.id.btn_tip_close);
		tipCloseView.setOnClickListener(new TipCloseListener(this, player));
		
		fluentModeView.setOnClickListener(new FluentModeClickListener(this, player));
		
		updateTitleDrawable();
	}

	/**
	 * 添加剧集缓存；已有缓存任务且状态不为3时取消缓存
	 */
	void downloadEpisode(AdItem stream,boolean verify) {
		// Does nothing unless a stream, stream info and an open panel's adapter all exist.
		if (stream == null || controller3.controlListener.getStreamInfo() == null || adapter == null) {
			return ;
		}
		DownloadConfirmListener listener=new DownloadConfirmListener(this, stream);
		// With verify, the check receives a DownloadConfirmListener. When the check refuses, this
		// call stops, and that listener, once fired, reruns the check and calls back here with
		// verify false.
		if (verify && !DownloadDbUtil.checkCanDownload(controller3.getContext(), true, true, listener, null, controller3.controlListener.getStreamInfo().hasItems())) {
			return ;
		}
		final DownloadClient client = DownloadClient.getInstance(controller3.getContext());
		// Remote streams are matched by playlink (resolveTime) alone, others by cache key plus
		// resolveTime.
		boolean existsTask = stream.isRemote() ? DownloadDbUtil.hasPlaylink(controller3.getContext(), stream.resolveTime()) :
			DownloadDbUtil.existsChannel(controller3.getContext(), stream.getCacheKey(), stream.resolveTime());
		//有下载任务
		if (existsTask) {
			int state = DownloadDbUtil.queryControl(controller3.getContext(), stream.getCacheKey(), stream.resolveTime());
			// An existing task is cancelled unless its state is 3. At 3 the tap does nothing and
			// shows no toast.
			if (state != 3) {
				if (toast != null) {
					toast.cancel();
					toast = null;
				}
				client.cancelTask(DownloadDbUtil.queryId(controller3.getContext(), stream.getCacheKey(), stream.resolveTime()), true);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				toast = DialogFactory.makeToast("已取消缓存", controller3.getContext());
			}
		} else {
			DownloadInfo info = new DownloadInfo();
			ChannelData channel = controller3.controlListener.getStreamInfo();
			info.appPackage=controller3.getContext().getPackageName();
			info.channelVid = channel.getId();
			info.title = channel.getTitle();
			info.playlinkId = stream.resolveTime();
			info.ft = controller3.controlListener.getStatus();
			info.videoUrl = SyncStore.getDownloadUrl(channel, stream);
			info.channelImageUrl = channel.getImageUrl();
			info.channelAct = channel.getCatalog();
			info.channelName = channel.getArea();
			// The int cast drops any fraction of ratio.
			info.channelDuration = (int) stream.ratio;
			info.videoTitle = stream.getCode();
			info.videoSlotUrl = stream.sourceName;
			info.channelMark = channel.count;
			
			// Without selectable items the task is a plain video/mp4 file. With items it is
			// video/virtual and carries the stream's label, region and level.
			if (!channel.hasItems()) {//没有选集
				info.mimeType = "video/mp4";
				info.channelType = channel.getType();
			} else {
				info.mimeType = "video/virtual";
				info.virtualWebUrl = stream.label;
				info.virtualRegion = stream.region;
				// Level becomes a string, e.g. 7 gives "7".
				info.virtualSiteId = "" + stream.level;
				info.channelType = channel.getType();
			}
			// The outcome arrives in DownloadCallback.onDownloadAdded, which redraws the list and shows
			// the toast.
			DownloadListener2 callback=new DownloadCallback(this, client);
			client.addTask(info, callback);
		}
	}

	/**
	 * The quality text takes taps and shows an arrow only when the controller has several
	 * definitions. Right padding is 6 times density pixels, e.g. density 3 gives 18 px. Without
	 * definitions the padding is removed.
	 */
	private void updateTitleDrawable() {
		if (controller3.hasMultipleDefinitions()) {
			nextText.setEnabled(true);
			nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.control_arrow, 0);
			nextText.setPadding(0, 0, (int) (6 * controller3.density), 0);
		} else {
			nextText.setEnabled(false);
			nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			nextText.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		long current = System.currentTimeMillis();
		Date resultdate = new Date(current);
		// Twelve-hour clock with a US AM/PM marker, e.g. 14:05 gives "02:05 PM". This class sets
		// timeView only here, on start.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
	    String time = sdf.format(resultdate);
	    timeView.setText(time);
	}

	@Override
	public void setSize(int resId, int level) {
		signalView.setImageResource(resId);
		// The level goes to the drawable just set, so this call must follow setImageResource.
		signalView.getDrawable().setLevel(level);
	}

	@Override
	public void showItem(final LiveInfo result, boolean confirm) {
		if (livePanelShown) {
			hidePanels();
			return;
		}
		hidePanels();
		panelContainer.setVisibility(View.VISIBLE);
		livePanelShown = true;
		// The listener receives the item playing now, not result, and picking a program rewrites
		// that object.
		final LiveInfo currentLive = controller3.controlListener.getPlayItem();
		selectButton.setImageResource(R.drawable.control_select_down);
		QQListView v = new QQListView(controller3.getContext());
		v.setGroupIndicator(new ColorDrawable(0));
		// The current-program key is null when result.sid is null, otherwise date and sid joined
		// by a space.
		LiveSelectAdapter adapter = new LiveSelectAdapter(result.programs, 
				controller3.getContext(), controller3.controlListener.getPlayedTime(), result.sid == null ? null : result.date + " " + result.sid, result.getSelectedId(), 
						new LiveSelectListener(this, currentLive));
		v.setAdapter(adapter);
		v.setOnGroupClickListener(new GroupClickListener(this));
		panelContainer.addView(v, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		// Every group is opened, and GroupClickListener keeps them from being collapsed.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			v.expandGroup(i);
		}
		int[] arr = adapter.findCurrentPosition();
		if (arr != null) {
			// Selects the row before the current child, e.g. {2, 5} selects child 4 of group 2.
			// Child 0 stays 0, so the index never drops to -1.
			v.setSelectedChild(arr[0], arr[1] > 0 ? (arr[1] - 1) : arr[1], true);
		}
		// The controller's ended flag is true while any panel is open and reset by hidePanels.
		controller3.ended = true;
	}

	@Override
	public void showChannelMenu(String selectedName, TextCallback callback) {
		if (subtitlePanelShown) {
			hidePanels();
			return;
		}
		hidePanels();
		subtitlePanelShown = true;
		panelContainer.setVisibility(View.VISIBLE);
		SubtitleSwitchLayout panel = new SubtitleSwitchLayout(controller3.getContext());
		panel.setSelectedName(selectedName);
		// The item listener maps row 0 to no subtitle and row n to localFiles entry n-1.
		panel.setSubtitleFiles(controller3.localFiles, new SubtitleItemClickListener(this, callback, panel));
		panelContainer.addView(panel, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		controller3.ended = true;
	}

	@Override
	public void showInfo(String title, String info) {
		titleText.setText(title);
		infoView.setText(info);
	}

	@Override
	public void setMuted(boolean muted) {
		super.setMuted(muted);
		bottomBar2.setVisibility(View.VISIBLE);
		
		// Shows the subtitle button when local files exist. The else branch below hides it again
		// unless playback is completed or offline.
		if (controller3.localFiles != null && !controller3.localFiles.isEmpty()) {
			subtitleView.setVisibility(View.VISIBLE);
		} else {
			subtitleView.setVisibility(View.GONE);
		}
		
		// lockButton2 is hidden, along with the tip and panels, when muted or when controls aren't
		// locked. It is shown only when the controller is active and not locked.
		if (muted || !controller3.isControlLocked()) {
			tipView.setVisibility(View.GONE);
			lockButton2.setVisibility(View.GONE);
			hidePanels();
		} else if (controller3.controllerActive && !controller3.locked) {
			lockButton2.setVisibility(View.VISIBLE);
		}
		
		if (!controller3.controlListener.isLandscape()) {
			lockButton.setVisibility(View.GONE);
		}
		
		// Completed or offline playback hides navigation, speed, select, lock and fast forward.
		// Only offline play also hides the more button.
		if (controller3.controlListener.isCompleted() || controller3.controlListener.isOfflinePlay()) {
			nextText.setVisibility(View.GONE);
			speedButton.setVisibility(View.GONE);
			topButton.setVisibility(View.GONE);
			selectButton.setVisibility(View.GONE);
			lockButton.setVisibility(View.GONE);
			fastForwardView.setVisibility(View.GONE);
			if (controller3.controlListener.isOfflinePlay()) {
				moreButton.setVisibility(View.GONE);
			}
		} else {
			subtitleView.setVisibility(View.GONE);
			if (controller3.controlListener.isLive()) {
				fastForwardView.setVisibility(View.GONE);
				fastSeekBar.setVisibility(View.GONE);
				speedButton.setVisibility(View.GONE);
				LiveInfo liveInfo = controller3.controlListener.getPlayItem();
				if (liveInfo == null || liveInfo.programs == null || liveInfo.programs.isEmpty()) {
					selectButton.setVisibility(View.GONE);
				}
			}
			if (controller3.controlListener.getStreamInfo() != null) {
				// Speed is hidden for a nonzero stream status or a videoInfo type of "1".
				if (controller3.controlListener.getStreamInfo().getStatus() != 0 || (controller3.videoInfo != null && "1".equals(controller3.videoInfo.type))) {
					speedButton.setVisibility(View.GONE);
				}
				String type = controller3.controlListener.getStreamInfo().getType();
				// For type "1" with one episode or none, select is hidden. A null episode list
				// keeps it.
				if ("1".equals(type) && controller3.controlListener.getStreamInfo().getEpisodes() != null && controller3.controlListener.getStreamInfo().getEpisodes().size() <= 1) {
					selectButton.setVisibility(View.GONE);
				}
			}
			updateTitleDrawable();
		}
		
		// refresh runs last, so a locked player ends with lockButton2, the subtitle button and the
		// bottom bar hidden whatever was set above.
		if (controller3.locked) {
			refresh();
		}
	}

	@Override
	public void showList(boolean isPlaylist, ArrayList<PositionedAdItem> streams, boolean downloadMode) {
		// A repeat call in the same mode closes the panel instead of rebuilding it.
		if (downloadMode && gridPanelShown) {
			hidePanels();
			return;
		}
		if (!downloadMode && livePanelShown) {
			hidePanels();
			return;
		}
		hidePanels();
		if (downloadMode) {
			gridPanelShown = true;
			speedButton.setImageResource(R.drawable.control_speed_down);
		} else {
			livePanelShown = true;
			selectButton.setImageResource(R.drawable.control_select_down);
		}
		panelContainer.setVisibility(View.VISIBLE);
		// Non-playlists get a four-column grid, playlists a list.
		if (!isPlaylist) {
			GridView grid = new GridView(controller3.getContext());
			grid.setSelector(R.drawable.select_stream_selector);
			grid.setNumColumns(4);
			grid.setVerticalSpacing((int) (8 * controller3.density));
			grid.setCacheColorHint(0);
			panelContainer.addView(grid, new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			grid.setPadding((int) (8 * controller3.density), (int) (6 * controller3.density), (int) (2 * controller3.density), 0);
			// The grid reads controller3.episodeList and ignores streams. The list branch uses
			// streams.
			adapter = new PlayerSelectAdapter(controller3.getContext(), controller3.episodeList, isPlaylist, downloadMode);
			adapter.setSelectedStream(controller3.controlListener.getEpisode());
			grid.setVerticalScrollBarEnabled(false);
			grid.setOnItemClickListener(new SelectItemClickListener(this, downloadMode));
			grid.setAdapter(adapter);
			// Keeps the selected item in view. Example with count 10 and selected 5: 10 <= 13 and
			// 5 <= 8, so item 5 is selected directly. Example with count 30 and selected 20: 30 >
			// 28, so the grid selects 12, two rows of four earlier. Selected 0 gives max(0, -8) =
			// 0.
			if ((adapter.getCount() <= adapter.getSelectedPosition() + 8) && (adapter.getSelectedPosition() <= 8)) {
				grid.setSelection(adapter.getSelectedPosition());
			} else {
				grid.setSelection(Math.max(0, adapter.getSelectedPosition() - 8));
			}
			grid.requestLayout();
		} else {
			ListView v = new ListView(controller3.getContext());
			v.setVerticalScrollBarEnabled(false);
			v.setSelector(R.drawable.select_stream_selector);
			v.setDivider(new ColorDrawable(0xF24A4949));
			v.setDividerHeight(1);
			adapter = new PlayerSelectAdapter(controller3.getContext(), streams, isPlaylist, downloadMode);
			
			adapter.setSelectedStream(controller3.controlListener.getEpisode());
			v.setAdapter(adapter);
			v.setCacheColorHint(0);
			panelContainer.addView(v, new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// Places the selected row a third of the container height from the top, e.g. 300 px
			// down in a 900 px container.
			v.setSelectionFromTop(adapter.getSelectedPosition(), panelContainer.getHeight() / 3);
			v.setOnItemClickListener(new PlaylistItemClickListener(this, downloadMode));
			v.requestLayout();
		}
		controller3.ended = true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void setQuality(int level) {
		playModeButton.setImageResource(controller3.getBatteryIconRes(level));
	}

	@Override
	public void setChannel(String title) {
		titleView.setText(title);
	}

	@Override
	public void onStop() {
		super.onStop();
		// When expanded, each call alternates lockButton2 and loadingBar and hides the bars and
		// mode buttons. When collapsed, it shows the bars and the lock again.
		if (controller3.panelExpanded) {
			hidePanels();
			if (toggled) {
				toggled = false;
				lockButton2.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
			} else {
				toggled = true;				
				lockButton2.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.VISIBLE);
			}
			lockButton2.setImageResource(R.drawable.vod_pad_unlock);
			slideTop.setVisibility(View.GONE);
			slideBottom.setVisibility(View.GONE);
			controlsGroup.setVisibility(View.GONE);
			screenModeButton.setVisibility(View.GONE);
			modeButton.setVisibility(View.GONE);
		} else {
			toggled = false;
			lockButton2.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
			lockButton2.setImageResource(R.drawable.vod_pad_lock);
			slideTop.setVisibility(View.VISIBLE);
			slideBottom.setVisibility(View.VISIBLE);
			controlsGroup.setVisibility(View.VISIBLE);
			screenModeButton.setVisibility(View.VISIBLE);
			modeButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setRange(int min, int max) {
		super.setRange(min, max);
	}

	@Override
	public void setError(String message) {
		super.setError(message);
		nextText.setText(message);
	}

	/**
	 * The definition that plays, on the quality control, which takes taps once several are known.
	 */
	@Override
	public void setFormatText(String text) {
		// The text lands in nextText through setError, which also runs super.setError. The arrow
		// is then recomputed.
		setError(text);
		updateTitleDrawable();
	}

	@Override
	public void reset() {
		super.reset();
		
		controlsGroup.setVisibility(View.GONE);
		lockButton2.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		extraControls.setVisibility(View.GONE);
		
		// Clearing toggled makes the next expanded onStop show lockButton2 and loadingBar.
		toggled = false;
		
		hidePanels();
	}

	@Override
	public void onComplete() {
		super.onComplete();

		controlsGroup.setVisibility(View.VISIBLE);
		lockButton2.setVisibility(View.VISIBLE);
		extraControls.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean isReady() {
		// Reports whether a panel was open and closes it as a side effect, so a second call
		// returns false.
		boolean visible = (panelContainer.getVisibility() == View.VISIBLE);
		hidePanels();
		return visible;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each call toggles the share menu: it opens it if closed and closes it if open.
		if (menuShown) {
			hidePanels();
			return;
		}
		hidePanels();
		panelContainer.setVisibility(View.VISIBLE);
		menuShown = true;
		topButton.setImageResource(R.drawable.control_share_down);
		View detail = View.inflate(controller3.getContext(), R.layout.player_more, null);
		panelContainer.addView(detail, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// All five share entries route to the controller's stateClickListener, which tells them
		// apart by view.
		panelContainer.findViewById(R.id.player_menu_weibo).setOnClickListener(controller3.stateClickListener);
		panelContainer.findViewById(R.id.player_menu_pengyouquan).setOnClickListener(controller3.stateClickListener);
		panelContainer.findViewById(R.id.player_menu_fanfan).setOnClickListener(controller3.stateClickListener);
		panelContainer.findViewById(R.id.player_menu_qzone).setOnClickListener(controller3.stateClickListener);
		panelContainer.findViewById(R.id.player_menu_sms).setOnClickListener(controller3.stateClickListener);
		controller3.ended = true;
	}

	@Override
	public void release() {
		super.release();
		fastForwardView.setEnabled(controller3.controlListener.isSeekable());
		if (adapter != null) {
			// Re-marks the playing episode in an open panel after playback changes.
			adapter.setSelectedStream(controller3.controlListener.getEpisode());
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 显示播放模式的提示
	 */
	@Override
	public void showControls() {
		tipView.setVisibility(View.VISIBLE);
		// TipHideRunnable hides the tip 3000 ms after each call.
		tipView.postDelayed(new TipHideRunnable(this), 3000);
	}

	/**
	 * 显示DLNA列表
	 */
	@Override
	public void hideControls() {
		if (dlnaPanelShown) {
			hidePanels();
			return;
		}
		hidePanels();
		panelContainer.setVisibility(View.VISIBLE);
		dlnaPanelShown = true;
		// Inflated with attachToRoot false so that the addView below attaches it with full-size
		// layout params.
		VideoDLNAWidget dlna = (VideoDLNAWidget) controller3.inflater.inflate(R.layout.video_dlna, panelContainer, false);
		dlna.init();
		dlna.selectRenderer(controller3.controlListener.getRenderDevice());
		panelContainer.addView(dlna, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		dlna.setItemClickListener(new DlnaItemClickListener(this, dlna));
		controller3.ended = true;
	}

	@Override
	public void refresh() {
		super.refresh();
		
		lockButton2.setVisibility(View.GONE);
		lockButton2.setImageResource(R.drawable.vod_pad_lock);
		subtitleView.setVisibility(View.GONE);
		if (controller3.locked && controller3.controlListener.isLive()) {
			selectButton.setVisibility(View.GONE);
		}
		bottomBar2.setVisibility(View.GONE);
		
		// Resets panelExpanded, so the next onStop takes the collapsed branch.
		controller3.panelExpanded = false;
	}

	/** The stream's episodes, in the panel's grid. */
	@Override
	public void showSelection() {
		ChannelData stream = controller3.controlListener.getStreamInfo();
		if (stream != null) {
			// The episode list is reloaded from history on every call and stored on the
			// controller, where the grid branch of showList reads it.
			controller3.episodeList = HistoryManager.loadHistory(controller3.getContext(), stream);
			showList(false, controller3.episodeList, false);
		}
	}

	/** The bullet-comment box. */
	@Override
	public void showEdit() {
		controller3.controlListener.showDanmakuShortcut();
	}

	/**
	 * 隐藏面板
	 */
	public void hidePanels() {
		panelContainer.removeAllViews();
		livePanelShown = false;
		gridPanelShown = false;
		menuShown = false;
		dlnaPanelShown = false;
		subtitlePanelShown = false;
		// With the adapter cleared, downloadEpisode is a no-op until the next showList.
		adapter = null;
		
		topButton.setImageResource(R.drawable.control_share);
		selectButton.setImageResource(R.drawable.control_select);
		speedButton.setImageResource(R.drawable.control_speed);
		
		panelContainer.setVisibility(View.GONE);
		// Cleared here, after the panel views are removed.
		controller3.ended = false;
	}

}
