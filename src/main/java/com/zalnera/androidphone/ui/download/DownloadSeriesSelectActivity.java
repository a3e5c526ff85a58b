/*
 * Lets the user pick episodes of one channel to download. onCreate shows a loading view and
 * submits a SeriesFetchThread with the channel_vid extra (0 if absent) to BackgroundExecutor.
 * Loaded episodes arrive through deliverEpisodes, which stores them on albumInfo and hides the
 * loading view. showSelectView chooses one of four selection views from the channel's video type,
 * its type string and whether every entry has an eight-digit date, then fills the container with
 * it. parseDates splits those dates into years and months ordered by stringComparator.
 */
package com.zalnera.androidphone.ui.download;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.series.BasePlaySelectView;
import com.zalnera.androidphone.ui.download.series.MoviesDownloadView;
import com.zalnera.androidphone.ui.download.series.SerialsDownloadView;
import com.zalnera.androidphone.ui.download.series.ShortVideoDownView;
import com.zalnera.androidphone.ui.download.series.VarietyDownloadView;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadSeriesSelectActivity extends FragmentActivity {
	ChannelData albumInfo;
	View loadingView;
	private FrameLayout container;
	/**
	 * Year keys in yearMonths order; parseDates appends them only after every entry parsed, so an
	 * early false return leaves the list empty.
	 */
	private final List<String> years = new ArrayList<String>();
	/**
	 * Maps each four-character year to its set of two-character months. stringComparator is
	 * static, so it is initialised before this instance field even though it is declared below it.
	 */
	private final TreeMap<String, TreeSet<String>> yearMonths = new TreeMap<String, TreeSet<String>>(
			stringComparator);
	public static final Comparator<String> stringComparator = new ReverseStringComparator();
	final Handler handler = new SeriesSelectHandler(this);

	/**
	 * Returns early if the activity is finishing, so no view is added to a closing window.
	 * parseDates runs first so years and yearMonths are ready for the variety view. Video type 0
	 * with type "1" gets the movie view. Other type-0 channels get the variety view when all dates
	 * are valid and the short-video view otherwise. Any other video type gets the serials view.
	 */
	final void showSelectView() {
		if (isFinishing()) {
			return;
		}
		
		AppLog.error(albumInfo.getTitle());
		parseDates(albumInfo);
		ArrayList<PositionedAdItem> history = HistoryManager.loadHistory(this,
				albumInfo);
		BasePlaySelectView baseView = null;
		if (VideoUtils.getVideoType(albumInfo) == 0) {
			if (albumInfo.getType().equals("1")) {
				baseView = new MoviesDownloadView(this, albumInfo, history);
			} else {
				if (allDatesValid(albumInfo)) {
					baseView = new VarietyDownloadView(this, null, years,
							yearMonths, history, albumInfo);
				} else {
					baseView = new ShortVideoDownView(this, null, null, null, history, albumInfo);
				}
			}
		} else {
			baseView = new SerialsDownloadView(this, null, history, albumInfo);
		}
		
		if(baseView != null) {
			FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			container.addView(baseView, vp);
		}
	}

	// Entry point for the classes of this package that load the episodes
	static void deliverEpisodes(DownloadSeriesSelectActivity activity, ArrayList albums) {
		activity.onEpisodesLoaded(albums);
	}

	/**
	 * Replaces the channel's entries and hides the loading view; it does not build the selection
	 * view.
	 */
	private void onEpisodesLoaded(ArrayList<AdItem> albums) {
		albumInfo.setEntries(albums);
		loadingView.setVisibility(View.GONE);
	}


	
	/**
	 * True only when there is at least one entry and each entry is non-null with an
	 * eight-character date key made of eight digits. For example, "12345678" passes, while
	 * "1234-567" has the right length but fails the digit check.
	 */
	private boolean allDatesValid(ChannelData p) {
		if (p != null && p.getEntries() != null && p.getEntries().size() > 0) {
			String date;

			Pattern pattern = Pattern.compile("\\d{8}");
			Matcher matcher;

			AdItem album;
			for (int i = 0; i < p.getEntries().size(); i++) {
				album = p.getEntries().get(i);
				if (album == null) {
					return false;
				}
				date = album.getDateKey();
				if (TextUtils.isEmpty(date) || date.length() != 8) {
					AppLog.error("nodate?->" + date + "  title->"
							+ album.getCode());
					return false;
				}
				matcher = pattern.matcher(date);
				if (!matcher.find()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Parses the dates of the video list into years and their months.
	 */
	private boolean parseDates(ChannelData p) {
		if (yearMonths != null) {
			years.clear();
			yearMonths.clear();
		} else {
			return false;
		}
		if (p != null && p.getEntries() != null && p.getEntries().size() > 0) {
			String date;
			String year, month;

			Pattern pattern = Pattern.compile("\\d{8}");
			Matcher matcher;

			TreeSet<String> months;
			AdItem album;

			for (int i = 0; i < p.getEntries().size(); i++) {
				album = p.getEntries().get(i);
				if (album == null) {
					return false;
				}
				date = album.getDateKey();
				if (TextUtils.isEmpty(date) || date.length() != 8) {
					AppLog.error("nodate?->" + date + "  title->"
							+ album.getCode());
					return false;
				}
				matcher = pattern.matcher(date);
				// Characters 0 to 3 become the year and 4 to 5 the month. For example, "12345678"
				// files month "56" under year "1234", and the last two digits are dropped.
				if (matcher.find()) {
					date = matcher.group();
					year = date.substring(0, 4);
					month = date.substring(4, 6);
					if (yearMonths.containsKey(year)) {
						months = yearMonths.get(year);
						months.add(month);
					} else {
						months = new TreeSet<String>(stringComparator);
						months.add(month);
						yearMonths.put(year, months);
					}
				} else {
					// A non-digit date empties the map and stops parsing.
					yearMonths.clear();
					return false;
				}
			}

			for (String y : yearMonths.keySet()) {
				years.add(y);
			}

			return true;
		}
		return false;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_series_select);
		loadingView = findViewById(R.id.series_list_loading);
		container = (FrameLayout) findViewById(R.id.download_series_container);
		
		BackgroundExecutor.submit(new SeriesFetchThread(this, getIntent().getLongExtra("channel_vid", 0)));

		BaseActivity.register(this);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		BaseActivity.pauseStats(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		BaseActivity.resumeStats(this);
		
	}

}
