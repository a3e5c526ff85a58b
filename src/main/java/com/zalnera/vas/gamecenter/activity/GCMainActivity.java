/*
 * Runs the game center's home screen. The screen has a banner pager, a list of running downloads,
 * a horizontal strip of downloaded or ready-to-install games with a count, a catalog list headed
 * by a recommended game card, and a new-message tip. onCreate asks the loaders for the banners,
 * the catalog and the featured game, while onResume and the DownloadListener2 callbacks rebuild
 * the download views from DownloadStore. In onResume and onDownloadAdded the rebuild runs in this
 * order: loadDownloaded fills downloadingMap, refreshDownloading sizes the running list,
 * loadLaunchMap builds downloadedTasks, refreshGameList filters the catalog and refills
 * pendingInfos, and refreshDownloadedList prunes the strip. Because loadLaunchMap runs before
 * refreshGameList, it merges the pendingInfos left by the previous refreshGameList call.
 */
package com.zalnera.vas.gamecenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.vas.gamecenter.VasBaseActivity;
import com.zalnera.vas.gamecenter.widget.GCInstallReceiver;
import com.zalnera.vas.gamecenter.widget.GCTopBar;
import com.zalnera.vas.gamecenter.widget.HorizontalListView;
import com.zalnera.vas.gamecenter.widget.SwitchPoint;
import com.jalvatia.v4.gallery.GalleryItem;
import com.jalvatia.v4.data.BannerLoader;
import com.jalvatia.v4.data.DownloadStore;
import com.jalvatia.v4.data.GameListLoader;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.msg.MsgData;
import com.jalvatia.v4.xml.DataList;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.util.Logger;
import com.jalvatia.v4.util.ReadRecorder;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.util.PrefsUtil;
import com.jalvatia.v4.util.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class GCMainActivity extends VasBaseActivity implements DownloadListener2 {

	View recommendView;

	ViewPager gallery;
	/**
	 * Entries for the downloaded strip, keyed by appSid and kept in insertion order; rebuilt by
	 * loadLaunchMap and pruned by refreshDownloadedList.
	 */
	LinkedHashMap<String, DownloadInfo> downloadedTasks = new LinkedHashMap<String, DownloadInfo>();
	/**
	 * Running downloads keyed by appSid; loadDownloaded replaces the whole map on each call.
	 */
	LinkedHashMap<String, DownloadInfo> downloadingMap = new LinkedHashMap<String, DownloadInfo>();
	ArrayList<GameData> gameList;
	ArrayList<MsgData> msgItems;
	Activity activity;
	private GCInstallReceiver installReceiver;
	/**
	 * Catalog games that are installed but untracked, or whose apk is already in the download
	 * folder; refilled by refreshGameList and merged into downloadedTasks by loadLaunchMap.
	 */
	private ArrayList<DownloadInfo> pendingInfos = new ArrayList<DownloadInfo>();
	private Boolean firstRun = true;

	DataList<GameData> gameListData;
	DataList<GalleryItem> galleryList;
	DataList<MsgData> msgList;
	private HorizontalListView downloadedList;
	private ListView downloadList;

	private ListView gameListView;
	private TextView downloadedCount;

	private GCTopBar topBar;

	private View msgTip;
	private Button msgButton;
	private View msgDot;

	Dialog dialog;
	GalleryItem dialogItem;

	Handler handler = new BannerHandler(this);

	PagerAdapter galleryAdapter = new BannerPagerAdapter(this);

	private BaseAdapter downloadedAdapter = new DownloadedGamesAdapter(this);

	private BaseAdapter downloadingAdapter = new DownloadingListAdapter(this);

	private BaseAdapter gameAdapter = new GameListAdapter(this);

	SwitchPoint switchPoint;

	int pageIndex;

	GameData recommended;

	GameData pendingGame;

	/** The download client that the game downloads go through. */
	DownloadClient downloadManager;

	/** While true, the banner advances every 3 seconds. */
	static boolean autoScroll;

	/** Games left off the end of the game list. */
	int hiddenCount;

	/**
	 * A game counts as tracked when its id is a key of either map, so the result depends on both
	 * maps having been loaded for the current store state.
	 */
	boolean isTracked(String key) {
		if (downloadingMap.containsKey(key) || downloadedTasks.containsKey(key)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fills mapA in place and returns that same map; a null list leaves it unchanged. A later
	 * entry with an existing appSid replaces the value but keeps the key's original position in
	 * the LinkedHashMap.
	 */
	private LinkedHashMap<String, DownloadInfo> mergeInto(LinkedHashMap<String, DownloadInfo> mapA,
			ArrayList<DownloadInfo> listB) {
		if (listB != null) {
			for (DownloadInfo info : listB) {
				mapA.put(info.appSid, info);
			}
			return mapA;
		} else {
			return mapA;
		}
	}

	/**
	 * Copies the catalog fields a download record needs; the store id is not set here.
	 */
	private DownloadInfo toDownloadInfo(GameData game) {
		DownloadInfo apkInfo = new DownloadInfo();
		apkInfo.appPackage = game.apkPackage;
		apkInfo.appIcon = game.logo;
		apkInfo.uri = game.apk;
		apkInfo.appSid = game.gameId;
		apkInfo.notificationPackage = game.apkPackage;
		apkInfo.title = game.name;
		apkInfo.appLink = game.link;

		// For a gameId of 123 the hint is 123.apk, the same name refreshGameList and
		// refreshDownloadedList look for in DownloadStore.downloadDir.
		String apkName = game.gameId + ".apk";
		apkInfo.hint = apkName;

		return apkInfo;
	}

	/**
	 * Looks up and sizes every view on the screen and attaches the adapters and listeners; sizes
	 * are passed through ScreenUtil.toPixels, so ScreenUtil.initWidth must have run first.
	 */
	private void initViews() {
		topBar = (GCTopBar) findViewById(ResourceUtil.getViewId("gc_titlebar"));
		topBar.getTitleView().setText(ResourceUtil.getString("gc_gamecenter"));
		RelativeLayout messageButton = (RelativeLayout) getLayoutInflater()
				.inflate(ResourceUtil.getLayoutId("gc_topbar_msg_button"), null);
		messageButton
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
		topBar.getRightContainer().addView(messageButton);

		// msgButton
		msgButton = (Button) messageButton
				.findViewById(ResourceUtil.getViewId("gc_topbar_msg_bt"));
		RelativeLayout.LayoutParams buttonLayout = (RelativeLayout.LayoutParams) msgButton
				.getLayoutParams();
		buttonLayout.width = ScreenUtil.toPixels(122f);
		buttonLayout.height = ScreenUtil.toPixels(63f);
		msgButton.setLayoutParams(buttonLayout);
		msgButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		msgDot = messageButton.findViewById(ResourceUtil.getViewId("gc_topbar_msg_dot"));
		RelativeLayout.LayoutParams dotLayout = (RelativeLayout.LayoutParams) msgDot
				.getLayoutParams();
		dotLayout.width = ScreenUtil.toPixels(20f);
		dotLayout.height = ScreenUtil.toPixels(20f);
		msgDot.setLayoutParams(dotLayout);

		msgButton.setOnClickListener(new MainMessageEntryClickListener(this));

		// gallery
		gallery = (ViewPager) findViewById(ResourceUtil.getViewId("gc_main_gallery"));
		gallery.setAdapter(galleryAdapter);
		RelativeLayout.LayoutParams galleryLayout = (RelativeLayout.LayoutParams) gallery
				.getLayoutParams();
		galleryLayout.height = ScreenUtil.toPixels(360f);
		gallery.setLayoutParams(galleryLayout);

		switchPoint = (SwitchPoint) findViewById(ResourceUtil.getViewId("gc_main_dot"));

		gallery.setOnPageChangeListener(new BannerPageChangeListener(this));
		gallery.setOnTouchListener(new BannerTouchListener(this));

		// msgTip
		this.msgTip = findViewById(ResourceUtil.getViewId("gc_main_msg_tip"));

		// downloaded
		downloadedCount = (TextView) findViewById(ResourceUtil
				.getViewId("gc_main_downloaded_count"));
		// The count starts at zero until refreshDownloadedList sets the real size.
		downloadedCount.setText(ResourceUtil.getFormattedString(this, "gc_main_downloaded_count", 0));

		downloadList = (ListView) findViewById(ResourceUtil.getViewId("gc_main_download_list"));

		downloadList.setAdapter(downloadingAdapter);

		downloadedList = (HorizontalListView) findViewById(ResourceUtil
				.getViewId("gc_main_downloaded_list"));
		downloadedList.bindAdapter(downloadedAdapter);
		RelativeLayout.LayoutParams downloadedListLayout = (RelativeLayout.LayoutParams) downloadedList
				.getLayoutParams();

		downloadedListLayout.height = ScreenUtil.toPixels(215f);
		downloadedList.setLayoutParams(downloadedListLayout);

		downloadedList.setOnTouchListener(new DownloadedListTouchListener(this));

		downloadedList.setOnItemClickListener(new DownloadItemClickListener(this));

		// gamelist
		gameListView = (ListView) findViewById(ResourceUtil.getViewId("gc_main_game_list"));

		gameListView.setAdapter(gameAdapter);

		gameListView.setFocusable(false);

		recommendView = findViewById(ResourceUtil.getViewId("gc_main_game_recommend_view"));

	}

	/**
	 * When update is true, this activity is registered as listener for every record in
	 * downloadingMap, so call loadDownloaded first.
	 */
	void refreshDownloading(boolean update) {
		// The adapter reads downloadingMap, so that map must already be loaded for the new rows
		// and height to match it.
		downloadingAdapter.notifyDataSetChanged();
		if (update) {

			for (DownloadInfo info : downloadingMap.values()) {

				DownloadStore.addListener(activity, info.id, this);
			}
		}
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) downloadList
				.getLayoutParams();
		int listHeight = 0;
		// Each row is built and measured with a zero spec (unspecified size) so that the list's
		// height can be set to the total of all its rows; for example, three 100 px rows with a 2
		// px divider give 300 + 2 × 2 = 304 px.
		for (int i = 0; i < downloadingAdapter.getCount(); i++) {
			View item = downloadingAdapter.getView(i, null, downloadList);
			item.measure(0, 0);
			listHeight += item.getMeasuredHeight();
		}
		// There is one divider fewer than rows, and Math.max keeps an empty list at height 0
		// instead of a negative value.
		listHeight += downloadList.getDividerHeight()
				* Math.max(0, downloadingAdapter.getCount() - 1);
		layout.height = listHeight;
		downloadList.setLayoutParams(layout);
	}

	/**
	 * Shows the dot and tip only when msgItems holds at least one new message; the tip shows the
	 * first message's icon and the total count.
	 */
	final void refreshMsgTip() {
		if (msgItems == null || msgItems.size() <= 0) {
			msgDot.setVisibility(View.GONE);
			msgTip.setVisibility(View.GONE);
		} else {
			msgDot.setVisibility(View.VISIBLE);
			msgTip.setVisibility(View.VISIBLE);
			// The tip is re-found, sized and given its click listener only when the held view is
			// detached from the layout.
			if (msgTip.getParent() == null) {
				msgTip = findViewById(ResourceUtil.getViewId("gc_main_msg_tip"));
				AsyncImageView icon = (AsyncImageView) msgTip
						.findViewById(ResourceUtil.getViewId("gc_main_msg_tip_icon"));
				RelativeLayout.LayoutParams icon_params = (RelativeLayout.LayoutParams) icon
						.getLayoutParams();
				icon_params.width = ScreenUtil.toPixels(67f);
				icon_params.height = ScreenUtil.toPixels(67f);
				icon.setLayoutParams(icon_params);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgTip
						.getLayoutParams();
				params.width = ScreenUtil.toPixels(400f);
				params.height = ScreenUtil.toPixels(80f);

				msgTip.setLayoutParams(params);
				msgTip.setOnClickListener(new MainMessageClickListener(this));
			}
			((AsyncImageView) msgTip.findViewById(ResourceUtil
					.getViewId("gc_main_msg_tip_icon"))).display(msgItems.get(0).icon);
			((TextView) msgTip.findViewById(ResourceUtil.getViewId("gc_main_msg_tip_tv")))
					.setText(ResourceUtil.getFormattedString(this, "gc_main_msg_new", msgItems.size()));
		}

	}

	/**
	 * A fresh map is built so that records which have left the store's downloading list stop
	 * counting in isTracked.
	 */
	final void loadDownloaded() {
		downloadingMap = new LinkedHashMap<String, DownloadInfo>();

		downloadingMap = mergeInto(downloadingMap, DownloadStore.getDownloadingList(activity));
	}

	/**
	 * Rebuilds downloadedTasks in a fixed order: the launch entry, then the pending-game
	 * placeholder, then the store's downloaded list, then pendingInfos.
	 */
	final void loadLaunchMap() {
		downloadedTasks = new LinkedHashMap<String, DownloadInfo>();
		// built-in entry, always listed first
		DownloadInfo launchInfo = new DownloadInfo();
		launchInfo.id = -2;
		launchInfo.title = ResourceUtil.getFormattedString(this, "gc_mario_jump");
		launchInfo.appSid = "com.drarelin.base.StartupActivity";
		downloadedTasks.put("com.drarelin.base.StartupActivity", launchInfo);
		if (pendingGame != null) {
			// A placeholder is added only when downloadingMap does not already hold this game.
			if (!downloadingMap.containsKey(pendingGame.gameId)) {
				// id -1 marks the pending game that has no download record yet
				DownloadInfo pendingInfo = new DownloadInfo();
				pendingInfo.id = -1;
				pendingInfo.appIcon = pendingGame.logo;
				pendingInfo.notificationPackage = pendingGame.apkPackage;
				pendingInfo.title = pendingGame.name;
				pendingInfo.appSid = pendingGame.gameId;
				pendingInfo.uri = pendingGame.apk;
				downloadedTasks.put(pendingInfo.appSid, pendingInfo);
			}
		}
		// A downloaded record with the same appSid as the placeholder replaces it in place, so the
		// id -1 value only survives while the store has no finished record for that game.
		downloadedTasks = mergeInto(downloadedTasks, DownloadStore.getDownloadedList(activity));
		downloadedTasks = mergeInto(downloadedTasks, pendingInfos);
	}

	/**
	 * Prunes downloadedTasks and updates the strip. The launch entry is always kept and installed packages
	 * stay. Any other entry with no installed package and no apk file on disk is removed and its
	 * store record deleted.
	 */
	final void refreshDownloadedList() {
		// An explicit Iterator is used so that entries can be removed during the walk without a
		// ConcurrentModificationException.
		Iterator<DownloadInfo> iterator = downloadedTasks.values().iterator();
		while (iterator.hasNext()) {
			DownloadInfo info = iterator.next();
			PackageInfo pack;
			try {
				pack = getPackageManager().getPackageInfo(info.notificationPackage,
						PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e1) {
				pack = null;
			}

			// The package lookup above has already run, but the launch entry is skipped before any
			// of its results are used.
			if ("com.drarelin.base.StartupActivity".equals(info.appSid)) {
				continue;
			}

			// A placeholder whose game now has a store record is dropped from the strip, except
			// when that record's apk is missing and its status is 0; then the record is deleted
			// and the placeholder stays. With no store record, the placeholder stays.
			if (info.id == -1) {
				DownloadInfo pendingInfo = DownloadStore.findByGameId(activity, info.appSid);
				if (pendingInfo != null) {
					File apk = new File(DownloadStore.downloadDir + "/" + pendingInfo.hint);
					if (apk.exists() == false
							&& DownloadStore.getStatus(pendingInfo) == 0) {

						DownloadStore.delete(activity, pendingInfo.id);
					} else {
						iterator.remove();
					}
				}
			} else if (pack == null) {
				// Reached only for an entry whose package is not installed; the entry is kept
				// while its apk file is still in the download folder.
				String apkName = info.hint;
				File apk = new File(DownloadStore.downloadDir + "/" + apkName);
				if (!apk.exists()) {
					iterator.remove();
					DownloadStore.delete(activity, info.id);
				}
			}
		}
		downloadedAdapter.notifyDataSetChanged();
		downloadedList.bindAdapter(downloadedAdapter);

		// The launch entry is never removed, so once loadLaunchMap has run the strip stays visible
		// and the count includes that entry.
		if (downloadedTasks.size() > 0) {
			downloadedList.setVisibility(View.VISIBLE);
		} else {
			downloadedList.setVisibility(View.GONE);
		}
		downloadedCount.setText(ResourceUtil.getFormattedString(GCMainActivity.this,
				"gc_main_downloaded_count", downloadedTasks.size()));
	}

	/**
	 * Does nothing until the game list loader has stored gameListData.
	 */
	final void refreshGameList() {
		if (gameListData == null) {
			return;
		}
		// The list is copied so that the removals below leave the loaded data untouched.
		gameList = new ArrayList<GameData>(gameListData.dataList);
		if (gameList != null && gameList.size() > 0) {

			// The first catalog game is the recommended card, and the loop below starts at index
			// 1.
			recommended = gameList.get(0);
			PackageInfo pack = null;
			try {

				pack = getPackageManager().getPackageInfo(recommended.apkPackage,
						PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.error(e.toString());
			}
			// Cleared here and refilled by the checks below, so stale entries from an earlier call
			// drop out.
			pendingInfos.clear();

			// An installed, untracked game or one whose apk is already downloaded becomes a
			// ready-to-install entry for the strip.
			if ((pack != null && !isTracked(recommended.gameId))
					|| new File(DownloadStore.downloadDir + "/" + recommended.gameId + ".apk")
							.exists()) {

				DownloadInfo info = toDownloadInfo(recommended);
				pendingInfos.add(info);

			}

			// At this point pendingInfos can only hold the recommended game, so the card is shown
			// when that game is untracked, not installed and not already downloaded.
			if (!isTracked(recommended.gameId) && pack == null && pendingInfos.size() <= 0) {
				recommendView.setVisibility(View.VISIBLE);
				// The card's contents are filled in only when the held view is detached from the
				// layout.
				if (recommendView.getParent() == null) {
					recommendView = findViewById(ResourceUtil
							.getViewId("gc_main_game_recommend_view"));
					GCMainViewHolder holder = new GCMainViewHolder(this);
					holder.image = (AsyncImageView) recommendView.findViewById(ResourceUtil
							.getViewId("gc_main_game_rec_item_icon"));
					holder.dot = (ImageView) recommendView.findViewById(ResourceUtil
							.getViewId("gc_main_game_rec_item_icon_cover"));
					holder.title = (TextView) recommendView.findViewById(ResourceUtil
							.getViewId("gc_main_game_rec_item_title"));
					holder.info = (TextView) recommendView.findViewById(ResourceUtil
							.getViewId("gc_main_game_rec_item_tip"));
					holder.time = (TextView) recommendView.findViewById(ResourceUtil
							.getViewId("gc_main_game_rec_item_desc_1"));
					holder.extra = (TextView) recommendView.findViewById(ResourceUtil
							.getViewId("gc_main_game_rec_item_desc_2"));
					holder.hint = (TextView) recommendView.findViewById(ResourceUtil
							.getViewId("gc_main_game_rec_item_minidesc"));
					holder.actionButton = (Button) recommendView.findViewById(ResourceUtil
							.getViewId("gc_main_game_rec_item_download_bt"));
					RelativeLayout.LayoutParams icon_params = (RelativeLayout.LayoutParams) holder.image
							.getLayoutParams();
					icon_params.width = ScreenUtil.toPixels(123f);
					icon_params.height = ScreenUtil.toPixels(123f);
					holder.image.setLayoutParams(icon_params);
					recommendView.setTag(holder);
					holder.image.display(recommended.logo);
					holder.title.setText(recommended.name);
					holder.dot.setVisibility(View.INVISIBLE);
					recommendView.setOnTouchListener(new GameItemTouchListener(this));
					// Tag "1" shows a NEW badge and tag "3" a HOT badge; any other tag hides the
					// badge.
					if ("1".equals(recommended.tag)) {
						holder.info.setVisibility(View.VISIBLE);
						holder.info.setText("NEW");
						holder.info
								.setBackgroundResource(ResourceUtil
										.getDrawableId("gc_main_tip_new"));
					} else if ("3".equals(recommended.tag)) {
						holder.info.setVisibility(View.VISIBLE);
						holder.info.setText("HOT");
						holder.info
								.setBackgroundResource(ResourceUtil
										.getDrawableId("gc_main_tip_hot"));
					} else {
						holder.info.setVisibility(View.GONE);
					}
					holder.actionButton.setOnClickListener(new RecommendClickListener(this, recommended));
					recommendView.setOnClickListener(new GameDetailOpenListener(this));
					// The first line shows the player count followed by the download-count label;
					// the second line joins size, version and type with " | ".
					holder.time.setText(new StringBuilder(String
							.valueOf(recommended.players)).append(
							ResourceUtil.getFormattedString(this, "gc_download_count")).toString());
					StringBuilder sb = new StringBuilder();
					sb.append(recommended.apkSize).append("M")
							.append(" | ").append(ResourceUtil
									.getFormattedString(this, "gc_version"))
							.append(recommended.apkVersion).append(" | ")
							.append(recommended.type);
					holder.extra.setText(sb);
					holder.hint.setText(recommended.subtitle);
				}
			} else {
				recommendView.setVisibility(View.GONE);
			}

			// The recommended game at index 0 is never removed by this loop.
			for (int i = 1; i < gameList.size(); i++) {
				GameData game = gameList.get(i);
				PackageInfo pack2 = null;
				try {

					pack2 = getPackageManager().getPackageInfo(game.apkPackage,
							PackageManager.GET_ACTIVITIES);
				} catch (PackageManager.NameNotFoundException e) {

				}
				// The pendingInfos check runs before the removal below, so an installed game can
				// be added to pendingInfos and also dropped from the list.
				if ((pack2 != null && !isTracked(game.gameId))
						|| new File(DownloadStore.downloadDir + "/" + game.gameId + ".apk")
								.exists()) {

					DownloadInfo info = toDownloadInfo(game);
					pendingInfos.add(info);

				}

				// Stepping i back after a removal makes the loop look at the element that shifted
				// into slot i. For example, with [R, A, B] and A installed, A is removed at i = 1,
				// then i goes to 0 and back to 1, which now holds B.
				if (isTracked(game.gameId) || pack2 != null) {
					gameList.remove(i);
					i--;
				}
			}

		}
		// The list's height is set to the total of its rows and dividers, as in
		// refreshDownloading, so every game is laid out.
		gameAdapter.notifyDataSetChanged();
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) gameListView
				.getLayoutParams();
		int listHeight = 0;
		for (int i = 0; i < gameAdapter.getCount(); i++) {
			View item = gameAdapter.getView(i, null, gameListView);
			item.measure(0, 0);
			listHeight += item.getMeasuredHeight();
		}
		listHeight += gameListView.getDividerHeight()
				* Math.max(0, gameAdapter.getCount() - 1);
		layout.height = listHeight;
		gameListView.setLayoutParams(layout);
	}

	/**
	 * Shows a short toast and returns false when NetworkUtil reports no connection.
	 */
	final boolean checkNetwork() {
		boolean result;
		if (!NetworkUtil.isAvailable(this)) {
			Toast.makeText(this, ResourceUtil.getString("gc_network_error"),
					Toast.LENGTH_SHORT).show();
			result = false;
		} else
			result = true;
		return result;
	}

	/**
	 * Builds and shows the banner dialog from dialogItem, which must be set before this call.
	 */
	final void showDialog() {
		// Skipped while the activity is finishing, so no dialog is shown for a window that is
		// closing.
		if (isFinishing()) {
			return;
		}
		dialog = new Dialog(this, ResourceUtil.getStyleId("gcDialog"));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(ResourceUtil.getLayoutId("gc_main_dialog"));
		((TextView) dialog.findViewById(ResourceUtil.getViewId("gc_main_dialog_title")))
				.setText(dialogItem.title);
		ImageView image = (ImageView) dialog.findViewById(ResourceUtil
				.getViewId("gc_main_dialog_img"));
		ImageLoader.getInstance().displayImage(dialogItem.image, image);
		// Queued on the image view so that the height adjustment runs on the UI thread after the
		// dialog's views are attached.
		image.post(new BannerHeightAdjuster(this, image));
		image.setOnClickListener(new ActionDialogClickListener(this));

		Button finish = (Button) dialog.findViewById(ResourceUtil
				.getViewId("gc_main_dialog_button_left"));
		Button begin = (Button) dialog.findViewById(ResourceUtil
				.getViewId("gc_main_dialog_button_right"));
		finish.setOnClickListener(new DismissDialogListener(this));

		begin.setOnClickListener(new AddTaskClickListener(this));
		dialog.show();

	}

	/**
	 * A download finished; the placeholder and strip are rebuilt from the store.
	 */
	@Override
	public void onDownloadFinished(int id) {
		// downloadingMap is reloaded before loadLaunchMap, whose placeholder check reads it.
		loadDownloaded();
		refreshDownloading(false);
		loadLaunchMap();

		refreshDownloadedList();

	}

	/**
	 * Progress, failure and pause only redraw the running list and resize it; with update false,
	 * no listeners are registered again.
	 */
	@Override
	public void onProgress(int id, float fileLength, float loaded) {
		refreshDownloading(false);
	}

	@Override
	public void onFailure(int id, int errorCode) {
		refreshDownloading(false);
	}

	/**
	 * DownloadListener2's start event for one download.
	 */
	@Override
	public void onDownloadStarted(int id) {

		// Registers listeners for any new running record, then refreshes the catalog so the
		// started game drops out of it.
		loadDownloaded();
		refreshDownloading(true);

		refreshGameList();
	}

	@Override
	public void onDownloadPaused(int id) {

		refreshDownloading(false);
	}

	@Override
	public void onDownloadDeleted(int id) {

		// Only the running list and the catalog are refreshed; the maps keep their last loaded
		// contents.
		refreshDownloading(false);

		refreshGameList();

	}

	/**
	 * loadDownloaded must come before loadLaunchMap, whose placeholder check reads downloadingMap.
	 * refreshGameList uses isTracked, so it runs after both maps are loaded.
	 */
	@Override
	public void onDownloadAdded(int id) {
		loadDownloaded();
		refreshDownloading(true);

		loadLaunchMap();
		refreshGameList();
		refreshDownloadedList();
	}

	static boolean initialized = false;

	/**
	 * ScreenUtil.initWidth runs before initViews because every size set there goes through
	 * ScreenUtil.toPixels.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the screen's sizes are scaled from a 720 wide design to this screen's width
		ScreenUtil.initWidth(this);
		setContentView(ResourceUtil.getLayoutId("gc_main_activity"));
		activity = GCMainActivity.this;
		// Downloads go through the download client of the GameCenter instance.
		downloadManager = com.jalvatia.v4.game.GameCenter.getInstance(this).getDownloadManager();

		// Only the day of the month is compared with the stored value. A stored 14 and today 15
		// loads the header banner; the same day skips it, and the default 0 never matches a real
		// day, so the first run loads it.
		Time time = new Time();
		time.setToNow();
		int day = time.monthDay;

		if (day != PrefsUtil.getInt(this, PrefsUtil.PREFS_NAME, "game_center_date",
				0)) {
			BannerLoader.loadDialogBanner(this, new HeaderDataCallback(this));
		}
		// Today's day is stored whether or not the banner was requested.
		PrefsUtil.putInt(this, PrefsUtil.PREFS_NAME, "game_center_date", day);

		initViews();

		BannerLoader.loadBanners(this,
				new CoverDataCallback(this));

		GameListLoader.loadGames(this, new GameListDataCallback(this));

		GameListLoader.loadFeaturedGame(this, new FeaturedDataCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the message load with the banner handler, then marks new messages from msgList as
		// it stands now.
		ReadRecorder.loadMessages(this, handler);
		msgItems = ReadRecorder.getNewMessages(msgList);
		refreshMsgTip();
		// Same order as onDownloadAdded: the maps are loaded before the lists that read them.
		loadDownloaded();
		refreshDownloading(true);
		loadLaunchMap();
		refreshGameList();
		refreshDownloadedList();
	}

	/**
	 * Registers for package install and removal broadcasts while the activity is visible; the
	 * "package" data scheme is needed because those broadcasts carry a package: URI, and a filter
	 * without it would not match them.
	 */
	@Override
	protected void onStart() {
		installReceiver = new GCInstallReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(installReceiver, filter);
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.info("GC_Detail_onStop!");
		// Unregisters the receiver that onStart registered, so each start and stop pair registers
		// it once.
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
		super.onStop();
	}
}
