/*
 * Shows a channel's detail screen: a video player fragment on top and a comment/detail fragment
 * below, with a portrait half-height mode and a landscape full-screen mode. onCreate builds the
 * views first and then reads a VideoInfo from the launch intent. It starts a background load of
 * the channel, and the load's results come back through updateChannelInfo, onChannelLoaded,
 * setSubsetList and messages to the handler. Playing an episode either goes to the embedded player
 * or, for a virtual channel, to a web page or an external viewer, depending on the category's open
 * mode. screenMode, channelIndex and the loading flags are shared by these paths and decide which
 * views are visible.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.minifm.LannoRixSdk;
import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.PlayErrorType;
import com.zalnera.androidphone.layout.PlayerCallback;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.VideoScaleMode;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.layout.CommentFragment;
import com.zalnera.androidphone.ui.detail.layout.DetailSelectCallback;
import com.zalnera.androidphone.ui.detail.views.ChannelSelectDialog;
import com.zalnera.androidphone.ui.detail.views.DownloadCompleteReceiver;
import com.zalnera.androidphone.ui.detail.views.EpisodeSelectDialog;
import com.zalnera.androidphone.ui.detail.views.ShareDialog;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidphone.ui.ms.remote.RemoteDownloadListPopup;
import com.zalnera.androidphone.ui.usercenter.VipActivity;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.utils.Safe360Checker;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.api2.PassportClient;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.dac.ActionRecord;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.videolist.VideoDataHelper;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.UUID;

public class ChannelDetailActivity extends FragmentActivity {

	public static final String TAG = ChannelDetailActivity.class.getSimpleName();

	ChannelData channelInfo;

	VideoInfo detailInfo;

	CommentFragment detailFragment;

	VideoPlayerFragment playerFragment;

	private ShareDialog sharePopup;

	LinearLayout detailContainer;

	private View contentView;

	CategoryIndex detailParams;

	private DownloadCompleteReceiver downloadReceiver;

	private int viewFrom = -1;

	/**
	 * Starts in half-screen mode; updateLayoutMode reads this field to size the player and choose
	 * the screen orientation.
	 */
	PlayMode screenMode = PlayMode.MODE_HALFPLAY;

	/**
	 * loadStarted stays true once a channel load has begun, so half-screen layout shows the detail
	 * container. loading blocks a second category load while one is running.
	 */
	boolean loadStarted = false, loading;

	private View playerContainer;

	/**
	 * Type of the category currently shown, used with VideoUtils.findCategory to look up its
	 * AdGroup.
	 */
	int channelIndex;

	/**
	 * Sub-item id from the "sub_channel_vid" extra; -1 when the extra is missing or not a number.
	 */
	long subVid = -1;

	private float density;

	private DetailSelectCallback detailListener;

	/**
	 * When true, the header hides its subset list; updateChannelInfo recomputes it for each loaded
	 * channel.
	 */
	private boolean noSubsets;

	private DownloadClient downloadManager;

	private int playerHeight;

	private TextView titleView;

	private Thread loadThread;

	private DMCRenderListPopup dmcPopup;

	private RemoteDownloadListPopup remotePopup;

	private Safe360Checker playerHelper;

	/**
	 * Handler for messages such as 1001 and 1002, which load failures and offline checks send.
	 */
	final Handler handler = new ChannelDetailHandler(this);
	
	private boolean needVip = false;

	private PlayerCallback playerListener = new ChannelPlayerCallback(this);

	/**
	 * Opens CategoryWebActivity for a virtual category with a Playlist2 that carries only the url
	 * and the channel's type id. The action record is reported after the launch.
	 */
	void startWebDetail(ActionRecord record, Intent intent, String url) {
		Playlist2 playlist = new Playlist2();
		playlist.url = url;
		playlist.setTypeId(channelInfo.getTypeId());
		intent.putExtra("view_from", viewFrom);
		intent.putExtra("videoPlayer_ChannelInfo", channelInfo);
		intent.putExtra("virtual", true);
		intent.setClass(this, CategoryWebActivity.class);
		intent.putExtra("_type", playlist);
		startActivity(intent);
		DacService.getInstance(getApplicationContext()).report(record);
	}

	/**
	 * Ignores null data, but replaces channelInfo before any check. So when the virtual category
	 * is missing, the new data is kept even though the fragment is not updated.
	 */
	void updateChannelInfo(ChannelData data) {
		if (data != null) {
			channelInfo = data;
			// Any videoType other than 0 starts with subsets hidden.
			noSubsets = data.videoType != 0;
			if (channelInfo.isVirtual()) {
				if (VideoUtils.findCategory(channelInfo, channelIndex) == null) {
					handler.sendEmptyMessage(1001);
					return;
				}
				// For a virtual channel of type 0, subsets show only if at least one category has
				// status "0". For example, statuses "1","0" keep them shown, and "1","1" hide
				// them.
				if (channelInfo.videoType == 0) {
					noSubsets = true;
					for (AdGroup c : channelInfo.getCategories()) {
						if ("0".equals(c.status)) {
							noSubsets = false;
							break;
						}
					}
				}
			}
			// Regardless of the rules above, a null or empty subset list always hides the subsets.
			if (channelInfo.getSubsets() == null || channelInfo.getSubsets().isEmpty()) {
				noSubsets = true;
			}
			detailFragment.onDetailLoaded(channelInfo, subVid, detailParams);
			detailFragment.getHeaderController().setSubsetsHidden(noSubsets);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For paid or VIP content, the user info is parsed again after the result. A parsed but
		// disabled account opens VipActivity. A null or disabled result sets needVip, so null sets
		// the flag without opening the page.
		if (requestCode == 10010) {
			if ("1".equals(channelInfo.getVipFlag()) || 1 == channelInfo.pay) {
				AdDetail adDetail = PassportClient.parseUserInfo(this, UserPrefs.getVip(this));
				if (adDetail != null && !adDetail.enabled) {
					ActivityNavigator.launch(this, VipActivity.class, null);
				}
				if (adDetail == null || !adDetail.enabled) {
					needVip = true;
				}
			}
		} else if (requestCode == 801) {
			playerFragment.refreshPlayState();
		} else if (requestCode == 10011) {
			if (UserPrefs.isLoggedIn(this)) {
				detailFragment.getHeaderController().refreshInfo();
			}
		} else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (sharePopup != null) {
				sharePopup.shareViaActivity();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// In full-screen mode, Back only drops to half screen; otherwise it leaves with result
		// code 2.
		if (screenMode != null && screenMode == PlayMode.MODE_FULLPLAY) {
			switchToHalfScreen();
			// 全屏模式下 返回到 半屏模式下
			if (playerFragment.getController() != null) {
			}
		} else {
			try {
				setResult(2);
				super.onBackPressed();
			} catch (Exception e) {
				// If the default Back handling throws, the activity is finished directly instead.
				finish();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 硬件加速
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_channel_detail);
		density = getResources().getDisplayMetrics().density;
		// The player height is 16:9 of the screen width, but at least 180dp. Example: width 1080
		// and density 3 give 607 (integer 9720/16) against 540, so 607. Width 480 and density 2
		// give 270 against 360, so 360.
		playerHeight = (int) Math.max(getResources().getDisplayMetrics().widthPixels * 9 / 16, 180f * density);
		downloadManager = DownloadClient.getInstance(this);
		try {
			String longValue = getIntent().getStringExtra("sub_channel_vid");
			subVid = longValue == null ? -1 : Long.parseLong(longValue);
		} catch (Exception e) {
			subVid = -1;
		}
		// initViews must run before the popups and loadIntentData, because both use contentView,
		// and loadIntentData also uses detailContainer.
		initViews();
		if (DownloadConfig.getInstance(this).isDmcAvailable()) {
			dmcPopup = new DMCRenderListPopup(this, contentView);
			remotePopup = new RemoteDownloadListPopup(this, contentView);
		}
		try {
			loadIntentData();
		} catch (Exception e) {
			// Any exception while reading the intent is turned into message 1001 instead of a
			// crash.
			handler.sendEmptyMessage(1001);
		}
		BaseActivity.register(this);
		// The receiver is created here but registered in onResume and unregistered in onPause, so
		// those two calls must stay paired.
		downloadReceiver = new DownloadCompleteReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dmcPopup and remotePopup exist only when DMC was available in onCreate, hence the null
		// checks.
		if (dmcPopup != null) {
			dmcPopup.dismiss();
			dmcPopup = null;
		}
		if (remotePopup != null) {
			remotePopup.dismiss();
		}
		if (playerHelper != null && playerHelper.isBound()) {
			playerHelper.unbindSafeService();
		}
		if (playerFragment != null)
			playerFragment.stopPlayerTask();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys hide the player controls, and the key is still passed on to the default
		// handling.
		if (playerFragment != null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			playerFragment.hideController();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseActivity.pauseStats(this);
		if (playerFragment != null) {
			playerFragment.resumePlayback();
		}
		if (null != downloadReceiver)
			unregisterReceiver(downloadReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.resumeStats(this);
		// When coming back to the foreground, the header's selected item is passed to the
		// selection listener again.
		if (detailListener != null
				&& detailFragment != null
				&& detailFragment.getHeaderController() != null
				&& detailFragment.getHeaderController().getSelectedComment() != null)
			detailListener.onItemSelected(detailFragment.getHeaderController().getSelectedComment());
		if (null != downloadReceiver) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalnera.androidphone.gnb.download.complete");
			registerReceiver(downloadReceiver, filter);
			downloadReceiver.refresh();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (playerFragment != null)
			playerFragment.resetPlayer();
	}

	/**
	 * For a non-virtual channel, this only notifies the player listener and calls startPlayback.
	 * For a virtual channel, the category's open mode decides where playback goes.
	 */
	private void playEpisode(VideoInfo video, AdItem playlist, boolean lock) {
		playerListener.onItemSelected(playlist);
		if (channelInfo.isVirtual()) {
			// if "2", then virtual channel
			Intent intent = new Intent();
			AdGroup category = VideoUtils.findCategory(channelInfo, channelIndex);
			if (category != null) {
				// Mode "2" is rewritten to "3" before resolveSwitch. So the later "2" branch runs
				// only when resolveSwitch itself returns "2". The change is stored on the shared
				// AdGroup, so later calls see the resolved mode.
				if ("2".equals(category.openMode)) {
					category.openMode = "3";
				}
				category.openMode = VideoUtils.resolveSwitch(getApplicationContext(), category.openMode, "" + channelInfo.getVid());
				// Before handing off to an external app, the LannoRix play service is stopped.
				if ("3".equals(category.openMode)) {
					LannoRixSdk.getInstance().stopPlayService();
				}
				// The record is tagged as action "3", play status "0", with a fresh random uuid.
				// It carries the subset id and title when a playlist is given.
				ActionRecord mActionRecord = new ActionRecord(AbstractXmlTask.createRequestInfo(getApplicationContext()));
				mActionRecord.setUuid(UUID.randomUUID().toString());
				mActionRecord.playStatus = "0";
				mActionRecord.actionType = "3";
				mActionRecord.setViewFrom(String.valueOf(viewFrom));
				if (playlist != null) {
					mActionRecord.subsetId = String.valueOf(playlist.getId());
					mActionRecord.subsetTitle = playlist.getTitle();
				}
				mActionRecord.setVid(video.getVid());
				mActionRecord.setTitle(video.getTitle());
				mActionRecord.setSourceTag(video.sourceTag);
				if ("2".equals(category.openMode)) { // start virtual category
					// When not locked and on mobile data, a confirmation dialog runs the web
					// launch. Otherwise the web page opens at once.
					if (!lock) {
						if (NetworkUtil.isMobileNetwork(getApplicationContext())) {
							AppHelper.showMobileDataDialog(this, new ChannelLaunchClickListener(this, mActionRecord, intent, playlist));
						} else {
							startWebDetail(mActionRecord, intent, playlist.url);
						}
						return;
					} else {
						// A locked virtual category still loads into the player, but then shows
						// VIRTUAL_FORBIDDEN instead of leaving the screen.
						playerFragment.playChannelVideo(channelInfo, playlist, viewFrom, null);
						AdGroup category2 = VideoUtils.findCategory(channelInfo, channelIndex);
						playerFragment.updateVideoInfo(category2);
						playerFragment.showError(PlayErrorType.VIRTUAL_FORBIDDEN);
						return;
					}
				} else if ("3".equals(category.openMode)) { // start open
					if (!lock) {
						if (NetworkUtil.isMobileNetwork(getApplicationContext())) {
							AppHelper.showMobileDataDialog(this, new ChannelOpenClickListener(this, playlist, intent, mActionRecord));
						} else {
							// The external ACTION_VIEW launch and its report are skipped when the
							// playlist url is empty.
							if (!TextUtils.isEmpty(playlist.url)) {
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(playlist.url));
								startActivity(intent);
								DacService.getInstance(getApplicationContext()).report(mActionRecord);
							}
						}
						return;
					} else {
						playerFragment.playChannelVideo(channelInfo, playlist, viewFrom, null);
						AdGroup category2 = VideoUtils.findCategory(channelInfo, channelIndex);
						playerFragment.updateVideoInfo(category2);
						playerFragment.showError(PlayErrorType.VIRTUAL_FORBIDDEN);
						return;
					}
				}
			}
			// A virtual category with any other open mode, or no category at all, plays in the
			// player and then also goes through startPlayback.
			playerFragment.playChannelVideo(channelInfo, playlist, viewFrom, null);
			AdGroup category2 = VideoUtils.findCategory(channelInfo, channelIndex);
			playerFragment.updateVideoInfo(category2);
		}
		startPlayback(playlist);
	}

	/**
	 * Reapplies the layout, resets a player that is already playing, and then starts the given
	 * item and refreshes the play state.
	 */
	private void startPlayback(AdItem ai) {
		updateLayoutMode();
		if (playerFragment.isPlaying()) {
			playerFragment.resetPlayer();
		}
		playerFragment.playChannelVideo(channelInfo, ai, viewFrom, null);
		playerFragment.refreshPlayState();
	}

	/**
	 * Offline stops the click before anything else. A missing channel or playlist shows the
	 * no-info toast. The analytics event name depends on whether the click came from the
	 * image_play view.
	 */
	void onPlayClick(AdItem playlist, View view, boolean lock) {
		if (!NetworkUtil.isNetworkAvailable(this)) { // network offline
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
			return;
		}
		if (channelInfo != null) {
			if (playlist != null) {
				if (view != null && view.getId() == R.id.image_play) {
					LoginUtils.recordUmengEventName(this, "detail_button_play");
				} else {
					LoginUtils.recordUmengEventName(this, "detail_subset_play");
				}
				playEpisode((channelInfo != null ? channelInfo : detailInfo), playlist, lock);
			} else {
				Toast.makeText(this, R.string.no_video_info, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.no_video_info, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores the loaded entries and switches from the loading indicator to the content. The player
	 * is then primed with a null item, and the header shows the channel.
	 */
	void setSubsetList(ArrayList<AdItem> result) {
		channelInfo.setEntries(result);
		detailContainer.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		playerFragment.playChannelVideo(channelInfo, null, viewFrom, null);
		detailFragment.getHeaderController().showDetail(channelInfo);
	}

	private void switchToHalfScreen() {
		screenMode = PlayMode.MODE_HALFPLAY;
		updateLayoutMode();
	}

	private void initViews() {
		contentView = findViewById(R.id.result_parent);
		playerContainer = findViewById(R.id.channel_player_container);
		// The container gets the computed playerHeight before the fragment is attached.
		playerContainer.getLayoutParams().height = playerHeight;
		titleView = (TextView) findViewById(R.id.channel_title);
		detailContainer = (LinearLayout) findViewById(R.id.detail_loading_indicator);

		playerFragment = new VideoPlayerFragment();
		playerFragment.setCallback(playerListener);
		getSupportFragmentManager().beginTransaction().add(R.id.channel_player_fragment, playerFragment).commit();

		updateLayoutMode();
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		VideoInfo videoDetail = (VideoInfo) intent.getSerializableExtra("detail");
		viewFrom = intent.getIntExtra("view_from", -1);
		// Each launch starts in half-screen mode, whatever mode was set before.
		screenMode = PlayMode.MODE_HALFPLAY;

		if (videoDetail != null) {
			detailInfo = videoDetail;
			// The title is cleared so the loaded channel data supplies it; the loading indicator
			// stays visible until that load ends.
			detailInfo.setTitle("");
			channelInfo = null;
			detailContainer.setVisibility(View.VISIBLE);
			if (NetworkUtil.isNetworkAvailable(this)) {
				loadChannelData();
			} else {
				handler.sendEmptyMessage(1002);
			}
		}

		detailListener = new ChannelViewCallback(this);
		// The comment fragment key is built from the detail's vid and "Movie".
		detailFragment = new CommentFragment(VideoDataHelper.combineKey("" + detailInfo.getVid(), "Movie"), detailListener);
		getSupportFragmentManager().beginTransaction().add(R.id.result_parent, detailFragment).commit();
		contentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Finishes only while the player container is visible; a player that is still loading is reset
	 * first.
	 */
	final void dismissPlayer() {
		if (playerContainer.getVisibility() == View.VISIBLE) {
			if (playerFragment.isLoading()) {
				playerFragment.resetPlayer();
			}
			finish();
		}
	}

	private void loadChannelData() {
		// Set before the thread starts, so half-screen layout shows the detail container from then
		// on.
		loadStarted = true;
		loadThread = new ChannelLoadThread(this, this);
		loadThread.start();
	}

	final void updateLayoutMode() {
		AppLog.error("change the layout---------" + screenMode + "  ");
		// Full screen fills the parent, forces landscape, sets fullscreen and hides the details.
		// Half screen uses playerHeight in portrait. Both modes keep the screen on.
		if (screenMode == PlayMode.MODE_FULLPLAY) {
			playerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			detailContainer.setVisibility(View.GONE);
		} else if (screenMode == PlayMode.MODE_HALFPLAY) {
			playerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight));
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (loadStarted) {
				detailContainer.setVisibility(View.VISIBLE);
			}
		}
		playerFragment.setPlayMode(screenMode == PlayMode.MODE_FULLPLAY ? VideoScaleMode.FULL : VideoScaleMode.HALF);
	}

	public DownloadCompleteReceiver getDownloadReceiver() {
		return downloadReceiver;
	}

	/**
	 * A null result keeps the current entries, but the index is still updated.
	 */
	public void onChannelLoaded(int index, ArrayList<AdItem> result) {
		if (result != null) {
			channelInfo.setEntries(result);
		}
		channelIndex = index;
	}

	public void onEpisodeSelected(AdGroup category) {
		// Reloads only if the category type changed or the content is hidden, so a category that
		// failed to load can be picked again. Only one load runs at a time.
		if (!loading && category != null && (channelIndex != category.type || contentView.getVisibility() != View.VISIBLE)) {
			loading = true;
			detailContainer.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			channelIndex = category.type;
			BackgroundExecutor.submit(new ChannelLoadTask(this, category));
		}
	}

	/**
	 * When offline, the indicator shown above is hidden again, and message 1002 reports the state.
	 */
	public void retryLoad() {
		detailContainer.setVisibility(View.VISIBLE);
		if (NetworkUtil.isNetworkAvailable(this)) {
			loadChannelData();
		} else {
			handler.sendEmptyMessage(1002);
			detailContainer.setVisibility(View.GONE);
		}
	}

	public void showCastDevicePopup() {
		// The current cast device name is passed along, or null when there is no player fragment.
		new ChannelSelectDialog(this, new ChannelDataCallback(this), playerFragment == null ? null : playerFragment.getCastDeviceName()).showDialog();
	}

	public void showEpisodePopup() {
		ArrayList<AdGroup> categories = channelInfo.getCategories();
		new EpisodeSelectDialog(this, categories, channelIndex, new ChannelVideoCallback(this)).showDialog();
	}

	public int getChannelIndex() {
		return channelIndex;
	}

	/**
	 * The dialog is kept in sharePopup so onActivityResult can finish the share.
	 */
	public void showSharePopup() {
		AdItem currentSubset = detailFragment.getHeaderController().getSelectedComment();
		sharePopup = new ShareDialog(this, "video", channelInfo, currentSubset);
		sharePopup.showDialog();
	}

}
