/*
 * Search results screen for the keyword given in its launching intent. Results are kept as two
 * streams, primary and secondary, each held as a PageChannelInfo plus a video list that
 * SearchResultAdapter shows as groups 0 and 1 of an ExpandableListView. resetList clears both
 * streams and starts a SearchThread, and requestSourcePage starts a search for the next page of
 * one stream. populateTabs merges the two results' NavType lists into the tab strip once per
 * search. updateGroupVisibility hides a group's more entry once its videos reach the count for the
 * current page.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HorizontalTextListView;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.stream.NavType;
import com.jalvatia.v4.stream.PageChannelInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 搜索结果
 * 
 */
public class SearchResultActivity extends BaseActivity {

	/**
	 * 启动后台搜索
	 */
	private SearchThread searchTask;

	ExpandableListView listView;
	SearchHistoryView historyView;
	SearchResultAdapter adapter;
	HorizontalTextListView tabList;

	RelativeLayout container;
	AutoCompleteTextView searchInput;
	View voiceButton;
	VoiceSearchView voiceView;
	View footerView;
	View emptyView;

	Button searchButton;
	String keyword;
	int source = 1;
	/**
	 * Null until a response arrives; clearResults sets both back to null.
	 */
	PageChannelInfo primaryResult, secondaryResult;
	com.jalvatia.v4.api2.SearchReporter dataLoader;
	ArrayList<NavType> primaryItems = new ArrayList<NavType>();
	ArrayList<NavType> secondaryItems = new ArrayList<NavType>();
	ArrayList<NavType> mergedItems;

	private LayoutInflater inflater;
	private boolean tabsLoaded = false;

	ArrayList<com.jalvatia.v4.stream.VideoInfo> primaryVideos = new ArrayList<com.jalvatia.v4.stream.VideoInfo>();
	ArrayList<com.jalvatia.v4.stream.VideoInfo> secondaryVideos = new ArrayList<com.jalvatia.v4.stream.VideoInfo>();

	/**
	 * 0 for the all tab, otherwise a NavType id that countForPage matches; resetList enables the
	 * live channel only when it is 0.
	 */
	int page = 0;
	String selectedTab = "全部";
	boolean updating = false;

	final Handler handler = new ResultHandler(this);

	/**
	 * 列表中是否含有指定id的条目
	 */
	Boolean hasItemWithId(ArrayList<NavType> items, int pageType) {
		// Boxed result; false for a null or empty list, and the loop stops at the first matching
		// id.
		Boolean exists = false;
		if (items != null) {
			Iterator<NavType> iterator = items.iterator();
			while (iterator.hasNext()) {
				NavType t = iterator.next();
				if (t.getId() == pageType) {
					exists = true;
					break;
				}
			}
		}
		return exists;
	}

	/**
	 * 将两次请求结果合并后，返回显示顺序对应的分页id数组
	 */
	private ArrayList<NavType> mergeResults(PageChannelInfo primaryResult,
			PageChannelInfo secondaryResult) {
		ArrayList<NavType> items = null;
		if (primaryResult != null || secondaryResult != null) {
			items = new ArrayList<NavType>();
			if (primaryResult != null) {
				// items now aliases primaryResult.navTypes, so the count sums and appends below
				// change that result's own list.
				items = primaryResult.navTypes;
				primaryItems.addAll(items);
			}
			if (secondaryResult != null) {
				ArrayList<NavType> moreItems = secondaryResult.navTypes;
				secondaryItems.addAll(moreItems);
				// If primaryResult is null, items is still the new empty list, so this loop is
				// skipped and every secondary type is appended.
				for (int i = 0; i < items.size(); i++) {
					int primaryCount = items.get(i).count;
					for (int j = 0; j < moreItems.size(); j++) {
						if (moreItems.get(j).getId() == items.get(i).getId()) {
							// E.g. primary id 3 with count 5 and secondary id 3 with count 2 give
							// one entry of count 7; the same NavType object held in primaryItems
							// shows 7 too.
							items.get(i).count = moreItems.get(j).count + primaryCount;
							// Removing from moreItems removes from secondaryResult.navTypes
							// itself, so the matched type is not appended again; break means only
							// the first match counts.
							moreItems.remove(j);
							break;
						}
					}
				}
				// Secondary ids with no primary match follow all primary entries.
				items.addAll(moreItems);
			}
		}
		return items;
	}

	/**
	 * 按被点击的条目读取对应数据
	 */
	void requestSourcePage(int type) {
		// Type 0 requests the page after primaryResult's page, type 1 the page after
		// secondaryResult's; any other type requests page 1.
		int pageNum = 1;
		// The chosen result must already be loaded, since pageNum reads its page field.
		if (type == 0) {
			pageNum = primaryResult.page + 1;
		} else if (type == 1) {
			pageNum = secondaryResult.page + 1;
		}
		// Sent as a more-request, so the loading container is not shown again.
		startSearchTask(true, type, pageNum);
	}

	/**
	 * 打开对应视频的详情
	 */
	void openDetail(com.jalvatia.v4.stream.VideoInfo info) {
		Intent intent = new Intent(this, ChannelDetailActivity.class);
		intent.putExtra("detail", info);
		intent.putExtra("view_from", 4);
		startActivity(intent);
	}

	/**
	 * 开始搜索
	 */
	private void startSearchTask(Boolean more, int stype, int pageNo) {
		// A null or blank keyword starts nothing and leaves the screen as it is.
		if (keyword == null || keyword.trim().equals(""))
			return;

		if (searchTask != null) {
			searchTask = null;
		}
		// 显示数据加载界面
		if (!more) {
			container.setVisibility(View.VISIBLE);
		}
		// pageNo is the page within a stream, page is the current page id, and stype is -1 on a
		// fresh search or 0 or 1 from requestSourcePage.
		searchTask = new SearchThread(this, keyword, pageNo, page, stype);
		searchTask.start();
	}

	void resetSearch(String keyword) {
		this.keyword = keyword;
		tabsLoaded = false;
		tabList.setItems(new ArrayList<String>());
		emptyView.setVisibility(View.GONE);
		// page must be 0 before resetList so the live channel is enabled for the new keyword;
		// tabsLoaded set to false lets populateTabs rebuild the tabs.
		page = 0;
		selectedTab = "全部";
		resetList();
	}

	private void initViews() {
        voiceView = (VoiceSearchView)findViewById(R.id.voice_view);
        voiceButton = findViewById(R.id.voice_button);
		searchInput = (AutoCompleteTextView) findViewById(R.id.input);
		searchInput.setOnFocusChangeListener(new FocusChangeListener(this));
		searchInput.setOnEditorActionListener(new EditorActionListener(this));
		searchInput.addTextChangedListener(new QueryTextWatcher(this));
		searchInput.setText(keyword);
		// keyword must be non-null here; the cursor goes after its last character.
		searchInput.setSelection(keyword.length());

        voiceView.setCallback(new VoiceResultDisplay(this));
		voiceButton.setOnClickListener(new ClearTextClickListener(this));

		searchButton = (Button) findViewById(R.id.clear_button);
		searchButton.setOnClickListener(new SearchClickListener(this));

		footerView = getLayoutInflater().inflate(R.layout.loading_footer, null);
		footerView.setVisibility(View.INVISIBLE);
		container = (RelativeLayout) findViewById(R.id.loading_container);
		listView = (ExpandableListView) findViewById(R.id.list);
		adapter = new SearchResultAdapter(this, primaryVideos, secondaryVideos);
		adapter.setOnMoreClickListener(new ReloadForwarder(this));
		adapter.setSubItemListener(new VideoSelectForwarder(this));
		listView.setAdapter(adapter);
		listView.addFooterView(footerView);
		listView.setOnTouchListener(new ResultTouchListener(this));
		listView.setOnScrollListener(new ResultScrollListener(this));
		expandAll();

		tabList = (HorizontalTextListView) findViewById(R.id.tabs);
		tabList.setListener(new TabSelectListener(this));
		emptyView = findViewById(R.id.empty);
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
	}

	final void resetList() {
		clearResults();
		listView.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		// Both groups show their more entry again, because updateGroupVisibility only ever turns
		// it off.
		adapter.setShowMore(0, true);
		adapter.setShowMore(1, true);
		if (page == 0) {
			adapter.setLiveChannel(true, keyword);
		} else {
			adapter.setLiveChannel(false, keyword);
		}
		// Fresh request: stream -1, page 1, and more is false so the loading container is shown.
		startSearchTask(false, -1, 1);
	}

	final void expandAll() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * Hides a group's "more" once the loaded video count reaches that result's count for the page.
	 */
	final void updateGroupVisibility() {
		// E.g. on the all tab, a primary total of 12 with 12 videos loaded hides group 0's more.
		if (primaryResult != null
				&& countForPage(primaryResult, page) <= primaryVideos.size()) {
			adapter.setShowMore(0, false);
		}
		if (secondaryResult != null
				&& countForPage(secondaryResult, page) <= secondaryVideos.size()) {
			adapter.setShowMore(1, false);
		}
	}

	/**
	 * The all tab (page 0) counts every result; another tab counts the results of its type.
	 */
	private static int countForPage(PageChannelInfo result, int page) {
		if (page == 0) {
			return result.getTotal();
		}
		if (result.navTypes != null) {
			for (NavType type : result.navTypes) {
				if (type.getId() == page) {
					return type.count;
				}
			}
		}
		// A page id missing from the result gives 0, and 0 never exceeds the video count, so that
		// group's more is hidden.
		return 0;
	}

	final void clearResults() {
		// Lists are cleared in place, keeping the same objects the adapter was built with.
		primaryVideos.clear();
		primaryResult = null;
		secondaryVideos.clear();
		secondaryResult = null;
	}

	final boolean isConnected() {
		return AppHelper.getInstance().checkNetwork(this);
	}

	/**
	 * Tabs are built once per search, guarded by tabsLoaded. The first tab is always "全部",
	 * followed by the name of each merged entry, skipping null entries.
	 */
	final void populateTabs() {
		if (!tabsLoaded && (primaryResult != null || secondaryResult != null)) {
			mergedItems = mergeResults(primaryResult, secondaryResult);
			int total = (primaryResult != null ? primaryResult.getTotal() : 0);
			if (secondaryResult != null) {
				total += secondaryResult.getTotal();
			}
			ArrayList<String> items = new ArrayList<String>();
			items.add("全部");
			// Tab order follows mergedItems, primary types first and then unmatched secondary
			// ones, all after the all tab at index 0.
			for (int i = 0; i < mergedItems.size(); i++) {
				NavType type = mergedItems.get(i);
				if (type != null) {
					items.add(type.getName());
				}
			}
            tabList.setItemsWithLayout(items, -1, -1, R.layout.horizontal_text_item);
			tabList.setSelectedIndex(0);
			tabsLoaded = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		inflater = LayoutInflater.from(this);
		dataLoader = new com.jalvatia.v4.api2.SearchReporter(this);
		Intent intent = getIntent();
		keyword = intent.getStringExtra("keyword");
		// keyword is read before initViews, which puts it into the input and needs it non-null.
		initViews();
		source = intent.getIntExtra("source", 1);
		// Starts the first search once views and source are set; page is still 0, so the live
		// channel shows.
		resetList();
        listView.setOnChildClickListener(new ResultChildClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			if (searchButton != null) {
				// Routed through the button so the search key acts exactly like tapping it; the
				// key is consumed even when there is no button.
				searchButton.performClick();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
