/*
 * Bottom dialog for picking an episode of a variety channel, grouped by year and month. The full
 * constructor stores the channel data, inflates the layout in initViews, then refreshView shows
 * the episode count, the month radios of the first year in months and, when the channel has
 * groups, the group buttons. parseMonths rebuilds months and yearMonthMap from eight-digit date
 * keys. Tapping a list row records that row's item and view and dismisses the dialog, and dismiss
 * then posts a RefreshRunnable. Subclasses override initViews, refreshView and showVideos to
 * change what the list shows and how rows react.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.layout.DetailSelectView;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VarietyPlayView extends BasePlaySelectView implements AdapterView.OnItemClickListener {

	protected ChannelDetailActivity activity;
	protected ItemActionListener detailProvider;
	/**
	 * parseMonths fills this list with the year keys of yearMonthMap; its first entry is shown on
	 * monthButton and picks which year's months refreshView shows.
	 */
	protected List<String> months;
	/**
	 * Maps a four-character year to its two-character months; sets made by parseMonths are ordered
	 * by DetailSelectView.stringComparator.
	 */
	protected TreeMap<String, TreeSet<String>> yearMonthMap;
	protected ArrayList<PositionedAdItem> videos;
	protected PositionedAdItem selectedVideo;
	protected RadioGroup monthGroup;
	protected TextView monthButton;
	protected TextView countText;
	protected View selectPanel;
	protected ProgressBar loadingBar;
	protected TextView statusText;
	protected TextView sortButton;
	protected ListView listView;

	/**
	 * Set to the first entry of months by initViews and showFirstMonth.
	 */
	protected String currentMonth;
	/**
	 * Set together with clickedItem by onItemClick just before the dialog is dismissed.
	 */
	protected View selectedView;
	/**
	 * Set to true by VarietyDownloadView once its parent constructor has returned.
	 */
	protected boolean downloadMode = false;
	protected AdItem clickedItem;
	SelectListDialog dataSource;

	/**
	 * Builds no views; the caller must set activity and run initViews before any view field is
	 * used.
	 */
	public VarietyPlayView(Context context) {
		super(context);
	}

	/**
	 * Created lazily by showVideos; it stays null in subclasses that override showVideos.
	 */
	private EpisodeAdapter adapter;

	/**
	 * initViews must run before refreshView, which writes to countText and monthGroup.
	 */
	public VarietyPlayView(ChannelDetailActivity activity,
			ItemActionListener detailActionListener, List<String> months,
			TreeMap<String, TreeSet<String>> yearMonthMap,
			ArrayList<PositionedAdItem> videos, PositionedAdItem selectedVideo,
			ChannelData infoResponse) {
		super(activity);
		this.activity = activity;
		this.detailProvider = detailActionListener;
		this.months = months;
		this.yearMonthMap = yearMonthMap;
		this.videos = videos;
		this.selectedVideo = selectedVideo;
		this.videoInfo = infoResponse;
		initViews();
		refreshView();
	}

	/**
	 * Shows the first entry of months on monthButton, adding the dropdown arrow only when there is
	 * more than one; a non-null months must not be empty.
	 */
	void showFirstMonth() {
		if (months != null) {
			currentMonth = months.get(0);
			monthButton.setText(currentMonth);
			if (months.size() > 1) {
				monthButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ico_select_d, 0);
			}
		}
	}
	
	/**
	 * 显示年月组
	 */
	protected void showMonthRadios(String year) {
		// Old buttons are removed first, and the listener is attached before any button is added,
		// so the default check at the end reaches it.
		this.monthGroup.removeAllViews();
		this.monthGroup.setOnCheckedChangeListener(this.monthCheckListener);
		if (yearMonthMap != null && yearMonthMap.size() > 0) {
			// year must be a key of yearMonthMap, since a missing key gives a null set here.
			TreeSet<String> monthStrs = yearMonthMap.get(year);
			Iterator<String> iterator = monthStrs.iterator();
			// 10 dp turned into pixels with the screen density, e.g. 20 px at density 2.0.
			int padding = (int) (10 * this.getContext().getResources().getDisplayMetrics().density);// 按钮内边距
			int i = 0;
			while (iterator.hasNext()) {
				
				RadioButton button = new RadioButton(this.getContext());
				button.setPadding(padding, padding, padding, padding);
				button.setTextSize(16.0f);
				// Each month button is 60 by 36 dp with 10 dp of space on its right.
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtil.dpToPx(activity,60), DisplayUtil.dpToPx(activity,36));
				params.setMargins(0, 0, DisplayUtil.dpToPx(activity,10), 0);
				button.setLayoutParams(params);
				button.setGravity(Gravity.CENTER);
				String date = iterator.next();
				button.setText(date + "月");
				button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
				button.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.pgc_episode_back));
				button.setSingleLine();
				button.setTextColor(getContext().getResources().getColorStateList(R.color.pgc_episode_text));
				// The tag is the year string followed by the month string, so buttons built from
				// parseMonths data carry six characters.
				button.setTag(year + date);
				this.monthGroup.addView(button);
				i = i + 1;
			}
			// Checking the first button fires monthCheckListener for that month; sets built by
			// parseMonths always hold at least one month, so a child exists.
			CompoundButton button = (CompoundButton) this.monthGroup.getChildAt(0);
			button.setChecked(true);// 默认第一个选中
		}
	}

	/**
	 * The first call builds the EpisodeAdapter and, when the channel has groups, replaces its
	 * items with videoInfo's video list; later calls only reset the items to the given videos.
	 */
	protected void showVideos(ArrayList<PositionedAdItem> videos) {
		if (adapter == null) {
			adapter = new EpisodeAdapter(this,videos);
			if(videoInfo.hasItems()){
				adapter.setItems(videoInfo.getVideoList());
			}
			this.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			adapter.setItems(videos);
		}
	}

	/**
	 * These field initializers run before the constructor body, so both listeners exist when
	 * initViews and showMonthRadios attach them.
	 */
	protected final RadioGroup.OnCheckedChangeListener monthCheckListener = new VarietyRadioListener(this);

	protected final View.OnClickListener episodeClickListener = new VarietyItemClickListener(this);

	Handler handler = new VarietyHandler(this);
	/**
	 * 解析日期
	 */
	protected boolean parseMonths(ChannelData resultBean) {
		// Returns false when yearMonthMap is null, when there are no entries, or when any entry or
		// date key is rejected; true only after every entry is parsed.
		boolean result = false;
		if (this.yearMonthMap != null) {
			months.clear();
			yearMonthMap.clear();
			if (resultBean == null || resultBean.getEntries() == null
					|| resultBean.getEntries().size() <= 0) {
				return result;
			}
			// Compiled once per call and reused for each entry's key.
			Pattern p = Pattern.compile("\\d{8}");
			for (int i = 0; i < resultBean.getEntries().size(); i++) {
				AdItem videoAdItem = resultBean.getEntries().get(i);
				if (videoAdItem != null) {
					String date = videoAdItem.getDateKey();
					// A missing or wrong-length key aborts with false, keeping years already put
					// in yearMonthMap while months stays empty.
					if (TextUtils.isEmpty(date) || date.length() != 8) {
						AppLog.error("nodate?->" + date + "  title->"
								+ videoAdItem.getCode());
						return result;
					}
					Matcher m = p.matcher(date);
					if (m.find()) {
						// Eight digits split into year and month, e.g. "12345678" gives year
						// "1234" and month "56"; the last two digits are not used.
						date = m.group();
						String year = date.substring(0, 4);
						String month = date.substring(4, 6);
						// Duplicate months collapse because the months of each year are kept in a
						// set.
						if (yearMonthMap.containsKey(year)) {
							yearMonthMap.get(year).add(month);
						} else {
							TreeSet<String> monthSet = new TreeSet<String>(
									DetailSelectView.stringComparator);
							monthSet.add(month);
							yearMonthMap.put(year, monthSet);
						}
					} else {
						// Eight characters that are not all digits clear the map before returning
						// false.
						yearMonthMap.clear();
						return result;
					}
				} else {
					// A null entry also returns false, keeping whatever the map already holds.
					return result;
				}
			}
			// Years are copied in the TreeMap's key order, so months.get(0) is the first year in
			// that order.
			for (String year : yearMonthMap.keySet()) {
				months.add(year);
			}
			result = true;
		}
		return result;
	}

	/**
	 * 显示集数和日期
	 */
	protected void refreshView() {
		// Does nothing until videos is non-empty and months and yearMonthMap are set; months must
		// also be non-empty because its first year is shown.
		if (videos == null || videos.size() == 0 || months == null
				|| yearMonthMap == null) {
			return;
		}
		int count = videos.size();
		countText.setText("全部" + count + "集");
		showMonthRadios(months.get(0));
		// With groups, the season row is shown, itemList and selectedIndex are loaded from the
		// channel and the activity, and group buttons are built with episodeClickListener.
		if (videoInfo.hasItems()) {
			findViewById(R.id.season_scroll).setVisibility(TextView.VISIBLE);
			findViewById(R.id.season_line).setVisibility(TextView.VISIBLE);
			itemList = videoInfo.getItems();
			selectedIndex = activity.getChannelIndex();
			attachEpisodeListener();
		}

	}

	@Override
	public void dismiss() {
		// The base dismissal runs first; the RefreshRunnable is posted to the current thread's
		// queue, so it runs after this call returns.
		super.dismiss();
		new Handler().post(new RefreshRunnable(this));
	}

	protected void initViews() {
		// Needs activity to be set, since the inflater, the header height and all dp values come
		// from it.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.detail_channel_select, null);
		this.setContentView(content);
		int topHeight = activity.findViewById(R.id.detail_info_view).getLayoutParams().height;
		// Dialog height is the screen height less the activity's info header and 25 dp, e.g. a
		// 2000 px screen with a 600 px header at density 3 gives 2000 - 600 - 75 = 1325 px.
		int contentHeight = DisplayUtil.getScreenHeight(activity) - topHeight  - DisplayUtil.dpToPx(activity,25);
		content.getLayoutParams().height = contentHeight;
		View closeBtn = findViewById(R.id.select_close);
		closeBtn.setOnClickListener(new CloseClickListener(this));
		AppHelper.postToParent(closeBtn);
		countText = (TextView) findViewById(R.id.select_count);
		monthGroup = (RadioGroup) findViewById(R.id.month_group);
		((RelativeLayout.LayoutParams)findViewById(R.id.hor_scroll).getLayoutParams()).leftMargin = DisplayUtil.dpToPx(activity,12);
		optionContainer = (LinearLayout) findViewById(R.id.select_option_content);
		// Starts in browse state with the count shown and the option and selection panels hidden;
		// the download views switch these afterwards.
		countText.setVisibility(TextView.VISIBLE);
		optionContainer.setVisibility(TextView.GONE);
		listView = (ListView) findViewById(R.id.list_select);
		// Rows call onItemClick; VarietyDownloadView's showVideos replaces this with its own
		// download click listener.
		listView.setOnItemClickListener(this);
		itemContainer = (LinearLayout) findViewById(R.id.season_group);
		monthButton = (TextView) findViewById(R.id.season_txt);
		// monthButton gets the first year and a click handler only when months is present; the
		// dropdown arrow is added when there is more than one year.
		if (months != null) {
			currentMonth = months.get(0);
			monthButton.setText(currentMonth);
			if (months.size() > 1) {
				monthButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ico_select_d, 0);
			}
			monthButton.setOnClickListener(new SelectorClickListener(this));
		}
		selectPanel = findViewById(R.id.select_content);
		selectPanel.setVisibility(TextView.GONE);
		loadingBar = (ProgressBar) findViewById(R.id.down_pb);
		statusText = (TextView) findViewById(R.id.down_status);
		sortButton = (TextView) findViewById(R.id.sort_txt);
		sortButton.setOnClickListener(new DownloadListClickListener(this));
		updateProgress(statusText, loadingBar);
	}

	/**
	 * Rebuilds the group buttons through the base populateItems, wiring each one to
	 * episodeClickListener.
	 */
	protected void attachEpisodeListener() {
		populateItems(episodeClickListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's tag must be an AdItem; the item and view are stored before dismiss posts the
		// refresh.
		clickedItem = (AdItem) view.getTag();
		selectedView = view;
		dismiss();
	}

	@Override
	public void show() {
		super.show();
		
	}

}
