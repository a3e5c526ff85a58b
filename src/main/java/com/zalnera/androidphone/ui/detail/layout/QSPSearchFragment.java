/*
 * Shows paged search results for a keyword and search type, and starts playback of a tapped
 * result. setSearchParams may run before or after the view exists. Before, the values are only
 * stored and onCreateView starts the first load; after, the list is reset and reloaded at once.
 * Pages are fetched by SearchPageLoader on BackgroundExecutor, tagged with requestId, and pulling
 * up advances pageIndex. A tap goes through a mobile-network check and then playVideo, and the
 * time spent in an external player is reported as an ActionRecord on the next onResume. Helpers
 * build range tabs and an episode grid for multi-episode lists.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannorix.minifm.LannoRixSdk;
import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.utils.DialogFactory;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.dac.ActionRecord;
import com.jalvatia.v4.media.AlbumItem;
import com.jalvatia.v4.media.MediaItem;
import com.jalvatia.v4.media.MediaPage;
import com.jalvatia.v4.play.QvodPlugin;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.io.File;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class QSPSearchFragment extends Fragment implements AdapterView.OnItemClickListener,
		PullListener {

	Context context;

	private TextView titleView;
	private View rootView;
	/**
	 * Pull-up loading starts disabled, and onPullUp also turns it off once the empty view is
	 * showing.
	 */
	PullToRefreshListView listView;
	SearchResultAdapter adapter;

	View loadingView;
	View emptyView;

	ProgressDialog downloadProgress;
	ProgressDialog playProgress;
	/**
	 * Set by setSearchParams from a type of 1, 2 or 3; any other type leaves the previous value.
	 * reloadList picks the title from it and playVideo picks the player.
	 */
	int playMode = 0;
	private VideoInfo videoInfo;
	private int channelId;

	File cacheFile;

	/**
	 * Incremented by every resetPage and passed to each SearchPageLoader, so a loader started
	 * before a reset carries an older id than the current one.
	 */
	int requestId;
	/**
	 * Zero-based page number: resetPage sets it to 0 and each pull-up adds one before reloading.
	 */
	int pageIndex;
	int retryCount;

	int searchType;
	String keyword;
	MediaPage itemList;
	int loadedCount;

	/**
	 * Wall-clock milliseconds when an external player was launched, or 0 when no play is being
	 * timed.
	 */
	long lastResumeTime;
	/**
	 * Record built by startPlayRecord for the current external play; onResume sends it at most
	 * once and then drops it.
	 */
	ActionRecord playRecord;

	Handler handler = new SearchFragmentHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity() == null ? inflater.getContext() : getActivity();

		rootView = inflater.inflate(R.layout.fragment_search_result, container,
				false);
		titleView = (TextView) rootView.findViewById(R.id.header_text);
		loadingView = rootView.findViewById(R.id.loading);
		emptyView = rootView.findViewById(R.id.empty);

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.search_result_list);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(false);
		adapter = new SearchResultAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullListener(this);

		// A search set before the view existed was only stored, so its first page is loaded here;
		// a searchType of 0 means no search was set.
		if (searchType != 0) {
			resetPage();
			reloadList();
		}

		// The progress dialogs are created only after the first load is submitted, and playVideo
		// uses playProgress, so playback needs this method to have run.
		downloadProgress = new ProgressDialog(context);
		downloadProgress.setCancelable(false);
		downloadProgress.setCanceledOnTouchOutside(false);
		downloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		playProgress = new ProgressDialog(context);
		playProgress.setCancelable(false);
		playProgress.setCanceledOnTouchOutside(false);
		playProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppLog.error("---postion clicked:" + position);
		// List positions run one ahead of itemList: position 1 is item 0, and position 0 matches
		// no item and is ignored.
		int index = position - 1;
		if (index >= 0 && itemList != null
				&& itemList.getItems().size() > index) {
			MediaItem mediaItem = itemList.getItems().get(index);
			if (mediaItem instanceof AlbumItem) {
				AlbumItem albumItem = (AlbumItem) mediaItem;
				// An album with two or more episodes is not played from a tap; one episode or a
				// null episode list falls through and plays the item's url.
				if (albumItem.getEpisodes() != null
						&& albumItem.getEpisodes().size() > 1) {
					return;
				}
			}
			checkNetworkAndPlay(itemList.getItems().get(index).getUrl(), 1);
		}
	}

	@Override
	public void onPullDown() {
		// setSearchParams resets the page a second time, because rootView is set by now, and
		// reloads from page 0 with the same type and keyword.
		resetPage();
		setSearchParams(searchType, keyword);
	}

	@Override
	public void onPullUp() {
		// reloadList shows emptyView before each load, so while it is still visible no further
		// page is requested and pull-up is switched off.
		if (emptyView.getVisibility() == View.VISIBLE) {
			listView.stopLoadMore();
			listView.setPullLoadEnable(false);
			return;
		}
		pageIndex++;
		reloadList();
	}

	public void setSearchParams(Integer type, String keyword) {
		// A null type changes nothing; searchType, keyword and playMode keep their old values.
		if (type == null) {
			return;
		}
		this.searchType = type;
		this.keyword = keyword;
		if (type == 1) {
			playMode = 1;
		} else if (type == 2) {
			playMode = 2;
		} else if (type == 3) {
			playMode = 3;
		}
		// Without a view only the values are stored, and onCreateView starts the load later.
		if (rootView != null) {
			resetPage();
			reloadList();
		}
	}

	private void resetPage() {
		// The adapter is notified right after the list is cleared, so it stops showing the old
		// rows.
		itemList = null;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		requestId++;
		pageIndex = 0;
	}

	private void reloadList() {
		// Modes other than 1, 2 and 3 leave the title as it was.
		switch (playMode) {
		case 1:
			titleView.setText(R.string.search_title_normal);
			break;
		case 2:
			titleView.setText(R.string.search_title_short_video);
			break;
		case 3:
			titleView.setText(R.string.search_title_movie);
			break;
		}
		// Both visibilities are set before the loader is submitted, and onPullUp reads emptyView's
		// state.
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		BackgroundExecutor.submit(new SearchPageLoader(this, requestId));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Whole seconds, truncated: a launch at 1,000,000 ms and a resume at 1,065,400 ms give 65.
		// The value is computed before the lastResumeTime check but is only used when
		// lastResumeTime is positive.
		int duration = (int) ((System.currentTimeMillis() - lastResumeTime) / 1000);
		if (lastResumeTime > 0) {
			if (duration > 0 && playRecord != null) {
				playRecord.setDuration(duration);
				DacService.getInstance(context).sendDefault(playRecord);
			}
		}
		// Both are cleared on every resume, so each play is reported at most once and a resume
		// without a play sends nothing.
		lastResumeTime = 0;
		playRecord = null;
	}

	private void showNetworkDialog(DialogInterface.OnClickListener listener) {
		// The listener is offered as the continue button only when Unicom is not available. With
		// Unicom, network type 3 shows an alert with only a dismiss button, and other types show
		// the exit dialog instead.
		if (NetworkUtil.getNetworkType(context) == 3) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(true);
			if (UnicomCache.isUnicomAvailable(context)) {
				builder.setMessage(R.string.unicom_3g_alert);
				builder.setNegativeButton(R.string.kook, null);
			} else {
				builder.setMessage(R.string.not_wifi_alert);
				builder.setPositiveButton(R.string.continue_play, listener);
				builder.setNegativeButton(R.string.cancel, null);
			}
			builder.setTitle(R.string.alert);
			builder.setIcon(R.drawable.logo);
			builder.show();
		} else {
			if (UnicomCache.isUnicomAvailable(context)) {
				DialogFactory.createExitDialog(getActivity()).show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(true);
				builder.setMessage(R.string.not_wifi_alert);
				builder.setPositiveButton(R.string.continue_play, listener);
				builder.setNegativeButton(R.string.cancel, null);
				builder.setTitle(R.string.alert);
				builder.setIcon(R.drawable.logo);
				builder.show();
			}
		}
	}

	/**
	 * Splits the sorted episode keys into chunks of 15 and adds one radio button per chunk,
	 * labelled with its first and last key and tagged with its chunk index. Keys 1 to 32 give
	 * 1~15, 16~30 and 31~32, tagged 0, 1 and 2.
	 */
	void addRangeButtons(final LinearLayout gridContaner,
			final RadioGroup rangeGroup, final TreeMap<Integer, String> episodes) {
		Set<Integer> indices = episodes.keySet();
		int index = 0;
		int range = 0;
		int start = 0;
		for (Iterator<Integer> ite = indices.iterator(); ite.hasNext();) {
			int i = ite.next();
			if (index % 15 == 0) {
				start = i;
			}
			// A chunk opens at every 15th key and closes on its 15th key or on the final key, so
			// the last chunk may be shorter.
			if (index % 15 == 14 || index == indices.size() - 1) {
				RadioButton button = new RadioButton(context);
				button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
				button.setSingleLine();
				button.setTextColor(context.getResources().getColorStateList(
						R.color.range_selection_color));
				button.setPadding(15, 15, 15, 15);
				button.setTag(range);
				button.setText("" + start + "~" + i);
				rangeGroup.addView(button);
				if (range == 0) {
					// RadioGroup assigns an id to a child added without one, so checking by id
					// works after addView; only the first chunk is pre-checked.
					rangeGroup.check(button.getId());
				}
				range++;
			}
			index++;
		}
		// The listener is attached after the initial check, so that check does not reach the new
		// RadioSelectionListener.
		rangeGroup.setOnCheckedChangeListener(new RadioSelectionListener(this, gridContaner, episodes));
	}

	/**
	 * Fills gridContaner with the episodes of chunk range, five per row. from is range * 15 and to
	 * is capped at the last index: with 32 episodes, range 2 gives from 30, to 31 and count 2.
	 */
	void fillEpisodeGrid(LinearLayout gridContaner,
			TreeMap<Integer, String> episodes, int range) {
		if (gridContaner.getChildCount() > 0) {
			gridContaner.removeAllViewsInLayout();
		}
		int size = episodes.size();
		int from = range * 5 * 3;
		int to = Math.min(size - 1, from + 15 - 1);
		int count = to - from + 1;
		LinearLayout rowContainer = null;
		int n = 0;
		int max = 5;
		int index = 0;
		for (Iterator<Integer> ite = episodes.keySet().iterator(); ite.hasNext();) {
			int i = ite.next();
			if (index >= from && index <= to) {
				// A new row starts at every fifth episode shown.
				if (n % max == 0) {
					rowContainer = new LinearLayout(context);
					LayoutParams rowParams = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					rowParams.gravity = Gravity.CENTER;
					rowContainer.setLayoutParams(rowParams);
					rowContainer.setOrientation(LinearLayout.HORIZONTAL);
					rowContainer.setPadding(5, 5, 5, 5);
					rowContainer.setGravity(Gravity.CENTER);
				}

				TextView buttonView = new TextView(context);
				buttonView.setText("" + i);
				buttonView.setTextSize(15);
				LayoutParams params = new LayoutParams(0,
						LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				params.gravity = Gravity.CENTER;
				buttonView.setLayoutParams(params);
				buttonView.setGravity(Gravity.CENTER);
				buttonView.setPadding(10, 10, 10, 10);
				buttonView.setTag(i);
				String url = episodes.get(i);
				// Each cell plays its own url through FilterClickListener, and the episode key
				// serves as both its text and its tag.
				buttonView.setOnClickListener(new FilterClickListener(this, url));
				rowContainer.addView(buttonView);

				// A row is attached when its fifth cell is added or when the chunk's last cell is
				// added.
				if (n % max == max - 1 || n == count - 1) {
					gridContaner.addView(rowContainer);
				}

				n++;
			}
			index++;
		}
		// A short last row is padded with empty weighted cells so its cells keep the width of a
		// full row; a count of 2 adds 3 blanks.
		if (count % max != 0) {
			LinearLayout lastRow = (LinearLayout) gridContaner
					.getChildAt(gridContaner.getChildCount() - 1);
			int lastn = count % max;
			for (int i = 0; i < max - lastn; i++) {
				TextView buttonView = new TextView(context);
				LayoutParams params = new LayoutParams(0,
						LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				params.gravity = Gravity.CENTER;
				buttonView.setLayoutParams(params);
				buttonView.setGravity(Gravity.CENTER);
				lastRow.addView(buttonView);
			}
		}
	}

	void checkNetworkAndPlay(final String videoUri, final int mode) {
		// On a mobile network, playback waits for the dialog, with the uri and mode carried by
		// ConfirmDialogListener; otherwise it starts at once.
		if (NetworkUtil.isMobileNetwork(context)) {
			showNetworkDialog(new ConfirmDialogListener(this, videoUri, mode));
		} else {
			playVideo(videoUri, mode);
		}
	}

	/**
	 * playMode 2 plays through QvodPlugin, after stopping the LannoRix play service. When the plugin
	 * is neither installed nor downloaded, the user is asked to get it first. Every other mode
	 * hands the URI to any ACTION_VIEW activity and starts the timer and record that onResume
	 * reports. mode is used only by the plugin.
	 */
	final void playVideo(String uri, int mode) {
		if (playMode == 2) {
			// Either an installed or a downloaded plugin is enough to play.
			if (QvodPlugin.isInstalled(context) || QvodPlugin.isDownloaded(context)) {
				playProgress.setMessage(getString(R.string.QVOD_MODE_INFO));
				playProgress.show();
				LannoRixSdk.getInstance().stopPlayService();
				QvodPlugin.play(context, uri, mode, new DownloadCallback(this));
			} else {
				AlertDialog dialog = new AlertDialog.Builder(context)
						.setTitle(R.string.QVOD_MODE_TITLE)
						.setMessage(R.string.QVOD_MODE_ALERT)
						.setPositiveButton(
								R.string.QVOD_MODE_PLAY_ACTION,
								new DownloadConfirmListener(this))
						.setNegativeButton(android.R.string.no, null).create();
				// Back and outside touches can't dismiss this dialog, so the user has to pick one
				// of its buttons.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		} else {
			Uri videoUri = Uri.parse(uri);
			startActivity(new Intent(Intent.ACTION_VIEW, videoUri));
			lastResumeTime = System.currentTimeMillis();
			startPlayRecord();

		}
	}

	final void startPlayRecord() {
		// A new record with a random session id is made for every external play.
		playRecord = new ActionRecord(AbstractXmlTask.createRequestInfo(context));
		playRecord.setSessionId(UUID.randomUUID().toString());
		playRecord.actionType = "2";
		playRecord.actionState = "0";
		// category mirrors searchType 1 to 3 as a string; other types leave it unset.
		switch (searchType) {
		case 1:
			playRecord.category = "1";
			break;
		case 2:
			playRecord.category = "2";
			break;
		case 3:
			playRecord.category = "3";
			break;
		}
		playRecord.elapsedTime = 0;
		playRecord.source = "3";
		// Video fields are filled only when videoInfo is set, while channelId is always sent as
		// its decimal string.
		if (videoInfo != null) {
			playRecord.setVideoId(videoInfo.getId());
			playRecord.setVideoTitle(videoInfo.getTitle());
			playRecord.setVideoType(videoInfo.type);
		}
		playRecord.setChannelId(String.valueOf(channelId));

	}

}
