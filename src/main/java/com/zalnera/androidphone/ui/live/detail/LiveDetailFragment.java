/*
 * Builds the lower list of the live detail screen: a comment header, a date tab bar labelled from
 * today, a loading footer and a pull-to-refresh list whose refresh reloads comments. The schedule
 * comes from the channel object, or else from ScheduleLoadTask, which calls back showSchedule.
 * showSchedule and onEpisodeSelected report the chosen day and program to the CommentDataListener
 * given through setListener. Each comment load bumps requestSeq and hands the new value to its
 * CommentLoadCallback. RefreshHandler gets its first message ten seconds after each resume.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.layout.refreshlist.RefreshListener;
import com.zalnera.androidphone.ui.detail.layout.CommentActionListener;
import com.zalnera.androidphone.ui.detail.layout.FeedComment;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.feed.FeedListRequest;
import com.jalvatia.v4.feed.FeedParams;
import com.jalvatia.v4.result.JsonFeedResult;
import com.jalvatia.v4.stream.LiveDay;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.LiveProgram;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The lower half of the live detail screen: the channel's schedule by day (programs can be
 * reserved, played live or played back) and the channel's comments.
 */
public class LiveDetailFragment extends Fragment {
	/**
	 * Order matters: setDateLabels labels the button at index i as today plus (i - 2) days, so
	 * index 2 is today.
	 */
	private static final int[] DATE_BUTTONS = { R.id.btn_before_before_yesterday, R.id.btn_yesterday, R.id.btn_today,
			R.id.btn_tomorrow, R.id.btn_after_tomorrow };

	Context context;
	LiveInfo movie;
	/** The reminder's category code: sports for matches. */
	String movieType;
	/** The comment thread of this channel. */
	String movieKey;
	/** Where the screen was opened from, passed to reminders. */
	int position;
	LiveReserveStore dataHelper;
	PullToRefreshExpandableListView listView;
	CommentListAdapter commentAdapter;
	View headerView;
	View tabView;
	View footerView;
	TextView countView;
	RadioGroup dateTabGroup;
	List<LiveDay> days;
	LiveDay selectedDay;
	LiveProgram selectedEpisode;
	/** "yyyy-MM-dd HH:mm:ss" of the program being played, for the schedule's status. */
	String selectedTime;
	String liveDate;
	FeedComment selectedItem;
	final List<List<FeedComment>> commentGroups = new ArrayList<List<FeedComment>>();
	int requestSeq;
	String cursor;
	boolean dataLoaded;
	boolean refreshing;
	boolean showTabs = true;
	final RefreshHandler handler = new RefreshHandler(this);
	final CommentFooterController headerController = new CommentFooterController();
	private CommentDataListener dataListener;

	/**
	 * Picking a comment remembers it and then clicks the header's message bar, so
	 * CommentEditClickListener runs with that comment selected.
	 */
	final CommentActionListener listener = new CommentActionListener() {
		@Override
		public void onCommentSelected(FeedComment comment) {
			selectedItem = comment;
			if (headerView != null) {
				headerView.findViewById(R.id.message_bar).performClick();
			}
		}

		@Override
		public void onCommentDismissed(FeedComment comment) {
			selectedItem = null;
		}
	};

	public LiveDetailFragment() {
	}

	/**
	 * A sports live entry gets the reminder category "100". The comment key is the channel id as
	 * text, or empty when there is no channel.
	 */
	public LiveDetailFragment(LiveInfo movie, int viewFrom, boolean fromSportLive) {
		this.movie = movie;
		this.position = viewFrom;
		this.movieType = fromSportLive ? "100" : "";
		this.movieKey = movie == null ? "" : String.valueOf(movie.getId());
	}

	public void setListener(CommentDataListener listener) {
		this.dataListener = listener;
	}

	/**
	 * Before onCreateView sets context, this falls back to the hosting activity, which is null
	 * once the fragment is detached.
	 */
	public Context getSafeContext() {
		return context != null ? context : getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		dataHelper = new LiveReserveStore(context);
		// The playing time starts as now, so the schedule status follows the current moment until
		// a program is picked.
		selectedTime = NumberUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		listView = new PullToRefreshExpandableListView(context);
		listView.setGroupIndicator(null);
		commentAdapter = new CommentListAdapter(this);
		headerView = commentAdapter.createHeaderView(listView);
		headerView.findViewById(R.id.message_bar).setOnClickListener(new CommentEditClickListener(this));
		countView = (TextView) headerView.findViewById(R.id.edit_text);
		tabView = inflater.inflate(R.layout.tab_control_header, null);
		tabView.findViewById(R.id.control_bar).setVisibility(View.GONE);
		tabView.findViewById(R.id.message_bar).setVisibility(View.GONE);
		// The header's tab holder, date loading bar and tip start hidden.
		headerView.findViewById(R.id.tab_header_holder).setVisibility(View.GONE);
		headerView.findViewById(R.id.date_loading).setVisibility(View.GONE);
		headerView.findViewById(R.id.tip_layout).setVisibility(View.GONE);
		dateTabGroup = (RadioGroup) tabView.findViewById(R.id.date_group);
		setDateLabels(dateTabGroup);
		TextView footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setText("正在加载评论...");
		footerView = footer;
		// The footer is added before setAdapter and cannot be selected; loadComments makes it
		// visible again on each reload.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(commentAdapter);
		listView.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				loadComments();
			}

			@Override
			public void onLoadMore() {
				// Load-more only ends the spinner; new comments come only through a full refresh.
				listView.onLoadMoreComplete();
			}
		});
		// Both loads start as the view is made; the schedule may answer later, through
		// ScheduleLoadTask.
		loadSchedule();
		loadComments();
		return listView;
	}

	private void loadSchedule() {
		// programs is used before schedules, and the schedule is fetched only when both are null
		// and a channel exists.
		days = movie == null ? null : (movie.programs != null ? movie.programs : movie.schedules);
		if (days == null && movie != null) {
			// The channel came without its schedule (from a search, a scan or a reminder): it is
			// fetched, and the header shows loading meanwhile.
			new ScheduleLoadTask(this, movieKey).execute();
			return;
		}
		showSchedule(days);
	}

	void showSchedule(List<LiveDay> schedule) {
		days = schedule;
		if (days == null) {
			// A missing schedule becomes an empty list, so listeners never receive null days.
			days = new ArrayList<LiveDay>();
		}
		// The listener is set before check, so checking today reaches DateTabCheckListener.
		dateTabGroup.setOnCheckedChangeListener(new DateTabCheckListener(this));
		dateTabGroup.check(R.id.btn_today);
		if (dataListener != null) {
			// selectedEpisode may still be null here, and the date passed is today in yyyy-MM-dd.
			dataListener.onDataLoaded(NumberUtil.formatDate(new Date(), "yyyy-MM-dd"), selectedEpisode, days);
		}
	}

	private void loadComments() {
		// requestSeq is bumped before the request so the callback made below carries the newest
		// number. The groups are cleared and the cursor reset so the reload starts from the first
		// comments.
		requestSeq++;
		commentGroups.clear();
		cursor = null;
		dataLoaded = true;
		footerView.setVisibility(View.VISIBLE);
		FeedParams params = new FeedParams();
		params.setVideoId(movieKey);
		new FeedListRequest(getSafeContext(), params).request(JsonFeedResult.class,
				new CommentLoadCallback(this, requestSeq));
		commentAdapter.notifyDataSetChanged();
	}

	/** Labels the five date tabs: two days back to two days on, today in words. */
	void setDateLabels(RadioGroup group) {
		// For example, i = 0 is labelled with the date two days back as MM-dd, i = 4 with the date
		// two days on, and i = 2 with the word for today.
		for (int i = 0; i < DATE_BUTTONS.length; i++) {
			RadioButton button = (RadioButton) group.findViewById(DATE_BUTTONS[i]);
			if (button != null) {
				button.setText(i == 2 ? "今天"
						: NumberUtil.formatDate(DateUtils3.addDays(new Date(), i - 2), "MM-dd"));
			}
		}
	}

	/** Scrolls the schedule to the program on air on the selected day. */
	void locateCurrentEpisode() {
		if (selectedDay == null || selectedDay.getEpisodes() == null) {
			return;
		}
		Date now = new Date();
		List<LiveProgram> episodes = selectedDay.getEpisodes();
		for (int i = 0; i < episodes.size(); i++) {
			LiveProgram p = episodes.get(i);
			// Start and end times are joined to the day's date as yyyy-MM-dd HH:mm:ss, and a
			// program whose times fail to parse is skipped.
			Date start = NumberUtil.parseDate(selectedDay.getDate() + " " + p.getStartTime(), "yyyy-MM-dd HH:mm:ss");
			Date end = NumberUtil.parseDate(selectedDay.getDate() + " " + p.getEndTime(), "yyyy-MM-dd HH:mm:ss");
			// A program counts as on air when start <= now < end; the first such program is
			// selected as child i of group 0.
			if (start != null && end != null && !now.before(start) && now.before(end)) {
				listView.setSelectedChild(0, i, true);
				return;
			}
		}
	}

	/** A program picked in the schedule: it becomes the one played. */
	void onEpisodeSelected(String date, LiveProgram episode) {
		// The day's date and the program's start time are joined in the same form onCreateView
		// sets.
		selectedTime = date + " " + episode.getStartTime();
		if (dataListener != null) {
			dataListener.onDataLoaded(date, episode, days);
		}
		commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// RefreshHandler gets message 0 ten seconds after each resume, and onPause removes it so
		// nothing runs while the screen is paused.
		handler.sendEmptyMessageDelayed(0, 10000L);
	}

	@Override
	public void onPause() {
		handler.removeMessages(0);
		super.onPause();
	}
}
