/*
 * Shows a paged list of videos for one category. onCreate needs either a serialized Playlist2
 * under "type" or a non-empty "position" in a bundle, and finishes otherwise. It then sets up the
 * list and, when the network is available, attaches a template container with a header view and a
 * listener. loadNextPage submits a CategoryChannelLoaderThread to BackgroundExecutor, and the
 * loading flag keeps a second page from starting. Results arrive in onLoadResult, which appends
 * them, advances pageIndex, picks an adapter once and then only refreshes it. Scrolling near the
 * end posts message 8 to the handler, filter changes post message 11 through scheduleRefresh, and
 * reload clears everything to start again from page 1.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.CategoryFilterTemplate;
import com.zalnera.androidphone.layout.template.container.TemplateContainerListener;
import com.zalnera.androidphone.layout.template.container.TemplateContainerUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class CategoryListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Read from Playlist2.getCount(). It decides gridMode and is passed to both adapters.
	 */
	int categoryId;
	private String categoryName;
	private Playlist2 categoryType;
	/**
	 * Accumulates videos across pages. It is emptied only by reload.
	 */
	private ArrayList<VideoInfo> items = new ArrayList<VideoInfo>();
	private TextView titleText;
	private TextView footerText;
	private View footerProgress;
	ListView listView;

	ViewGroup topContainer;
	ViewGroup bottomContainer;
	private BaseAdapter adapter;
	/**
	 * The next page to request. It starts at 1, goes up by one for each result and goes back to 1
	 * on reload.
	 */
	int pageIndex = 1;

	private boolean gridMode;
	/**
	 * While true, loadNextPage returns at once and maybeLoadMore posts nothing.
	 */
	private boolean loading = false;
	private String listKey;
	/**
	 * The total reported by the last load. While it is 0, scrolling never asks for more.
	 */
	private int totalCount;
	private final AbsListView.OnScrollListener scrollListener = new CategoryListScrollListener(this);
	public PullToRefreshListView refreshListView;
	CategoryChannelLoaderThread loadTask;
	TemplateContainerUtils templateContainerUtils;
	CategoryFilterTemplate filterTemplate;
	View progressView;
	View emptyView;
	View templateView;
	/**
	 * Incremented in reload and again in loadNextPage, so each loader gets a new id.
	 */
	int requestId;
	final Handler handler = new CategoryListHandler(this);
	TemplateContainerListener containerListener = new CategoryListTemplateListener(this);

	String position = null;
	private String param = null;
	String filterParam;

	/**
	 * True only when the intent carried a "type" Playlist2. Choosing a filter through setFilter
	 * clears it.
	 */
	boolean hasTypeExtra = true;

	Bundle filterBundle = null;

	/**
	 * Ignores an empty position or param. Without a filter template it only stores the values.
	 * With one, it selects the category, copies the template's value and params, and schedules a
	 * refresh.
	 */
	public void setFilter(String position, String param) {
		if (TextUtils.isEmpty(position) || TextUtils.isEmpty(param)) {
			return;
		}
		this.position = position;
		this.param = param;
		if(filterTemplate != null) {
			filterTemplate.setInitialValue(position);
			filterTemplate.selectCategory(position, false);
			hasTypeExtra = false;
			filterParam = filterTemplate.getSelectedValue();
			filterBundle = filterTemplate.getParams();
			scheduleRefresh();
			showListView();
		}
	}


	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.category_list_activity_main);
		topContainer = (ViewGroup) this.findViewById(R.id.category_list_top_container);
		bottomContainer = (ViewGroup) this.findViewById(R.id.category_fragment_container_res);
		categoryType = (Playlist2) this.getIntent().getSerializableExtra("type");
		Bundle bundle = getIntent().getBundleExtra("position");
		if (bundle != null) {
			position = bundle.getString("position");
			param = bundle.getString("param");
		}
		// Without a type, a non-empty position is the only way to know what to show.
		if (categoryType == null && (position == null || "".equals(position))) {
			finish();
			return;
		}
		if (categoryType == null) {
			hasTypeExtra = false;
			// A blank Playlist2 keeps the later reads of count, name and title from hitting null.
			categoryType = new Playlist2();
		} else {
			hasTypeExtra = true;
		}
		categoryId = this.categoryType.getCount();
		categoryName = this.categoryType.name;
		gridMode = ScreenUtil.isGridCategory(categoryId);
		titleText = (TextView) findViewById(R.id.category_list_activity_title);
		titleText.setText(categoryType.getTitle());
		progressView = this.findViewById(R.id.category_list_progress_bar);
		progressView.setVisibility(View.VISIBLE);
		emptyView = this.findViewById(R.id.category_list_empty_view);
		emptyView.setVisibility(View.GONE);
		LayoutInflater inflater = LayoutInflater.from(this);
		templateView = inflater.inflate(R.layout.channel_sno_main_template_layout, null);
		// Must run before checkNetwork, which uses the footer text created here.
		initListView();

		templateContainerUtils = new TemplateContainerUtils(this, categoryName, 40);
		if (!this.checkNetwork()) {
			updateEmptyState(0);
		} else {
			templateContainerUtils.setHeaderView(templateView);
			templateContainerUtils.attach(containerListener);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			Object obj = parent.getItemAtPosition(position);
			if (obj != null && obj instanceof VideoInfo) {
				VideoInfo video = (VideoInfo) obj;
				openDetail(video);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * Type 0 shows the empty image and text. Any other value shows the retry image and text. In
	 * both cases the progress view and footer are hidden and a tap on the empty view is handled.
	 */
	void updateEmptyState(int type) {
		if (emptyView == null) {
			return;
		}
		ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
		if (imageView != null) {
			if (type == 0) {
				imageView.setImageResource(R.drawable.cm_empty);
			} else {
				imageView.setImageResource(R.drawable.cm_load_out);
			}
		}
		TextView hintTextView = (TextView) emptyView.findViewById(R.id.empty_view_hint_text);
		if (hintTextView != null) {
			if (type == 0) {
				hintTextView.setText(getString(R.string.category_list_empty));
			} else {
				hintTextView.setText(getString(R.string.video_empty_retry));
			}
		}
		emptyView.setOnClickListener(new CategoryListClickListener(this));
		progressView.setVisibility(View.GONE);
		footerText.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	// requests the next page once the list is scrolled near its end
	void maybeLoadMore(AbsListView view) {
		// Example: with 50 in total, 20 loaded and the footer counted, getCount is 21. A load
		// starts once the last visible position reaches 17, unless a load is running or message 8
		// is already queued.
		if (!loading
				&& !handler.hasMessages(8)
				&& totalCount > 0
				&& items.size() < totalCount
				&& view.getLastVisiblePosition() >= view.getCount() - 4) {
			LoginUtils.recordUmengEvent(this, "category_list_scroll",categoryType.getTitle());
			Message msg = handler.obtainMessage();
			msg.what = 8;
			handler.sendMessageDelayed(msg, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(templateContainerUtils != null) {
			templateContainerUtils.notifyDataChanged();
		}
	}

	void onLoadResult(CategoryChannelLoaderThread loader) {
		// A null loader or channel list returns early, so the loading flag stays set.
		if (loader == null || loader.channels == null) {
			return;
		}
		items.addAll(loader.channels);
		pageIndex++;
		totalCount = loader.total;
		listKey = loader.label;
		if (items == null || items.isEmpty()) {
			onLoadEmpty();
		} else {
			// The grid adapter is used only in grid mode while the filter value is null or "0".
			// The choice is made once per adapter, because later pages only notify it. This needs
			// filterTemplate to be set by now.
			if (gridMode && ( filterTemplate.getFilterValue() == null
					|| "0".equals(filterTemplate.getFilterValue()) )) {
				if (adapter == null) {
					adapter = new CategoryAdapter(this, categoryId, items, 2, listKey);
					((CategoryAdapter)adapter).setItemClickListener(new CategoryItemTagClickListener(this));
					listView.setDivider(new ColorDrawable(0));
					listView.setPadding(0, 6, 0, 0);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				if (adapter == null) {
					listView.setPadding(0, 0, 0, 0);
					adapter = new CategoryAdapter2(this, categoryId, items, 2, filterTemplate.getFilterValue(), listKey);
					listView.setDivider(getResources().getDrawable(R.drawable.content_list_divider));
					listView.setDividerHeight(1);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
			
			// The footer shows the total once everything is loaded. Otherwise it shows the total
			// and what remains: with 50 in total and 20 loaded, 30 remain.
			if (items.size() >= totalCount) {
				footerText.setVisibility(View.VISIBLE);
				footerText.setText(getString(R.string.category_list_footer_textview_has_all_text, totalCount));
			} else {
				footerText.setVisibility(View.VISIBLE);
				footerText.setText(getString(R.string.category_list_footer_textview_has_result_text, totalCount,
						(totalCount - items.size())));
			}
		}
		setLoading(false);
	}

	void openDetail(VideoInfo info) {
		if (info != null) {
			Intent intent = new Intent(this, ChannelDetailActivity.class);
			intent.putExtra("detail", info);
			intent.putExtra("view_from", 2);
			startActivity(intent);
		}
	}

	/**
	 * On a mobile network the url goes through a confirmation dialog first. Otherwise it opens
	 * directly with ACTION_VIEW, and a failure to start the activity is logged.
	 */
	void openUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				if (NetworkUtil.isMobileNetwork(getApplicationContext())) {
					AppHelper.showUpgradeDialog(getApplicationContext(), new CategoryUrlDialogListener(this, url));
				} else {
					Uri uri = Uri.parse(url);
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}
	}

	/**
	 * Passes the url and title to the web screen inside a Playlist2 under "_type".
	 */
	final void openCategoryWeb(String url, String title) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(getApplicationContext(), CategoryWebActivity.class);
			Playlist2 playlist = new Playlist2();
			playlist.url = url;
			playlist.setTitle(title);
			intent.putExtra("_type", playlist);
			intent.putExtra("view_from", 1);
			startActivity(intent);
		}
	}

	/**
	 * Swaps which of the two lists is on screen, touching visibility only when it actually
	 * changes.
	 */
	final void showRefreshView() {
		if (refreshListView != null && refreshListView.getVisibility() != View.VISIBLE) {
			refreshListView.setVisibility(View.VISIBLE);
		}
		if (listView != null && listView.getVisibility() != View.GONE) {
			listView.setVisibility(View.GONE);
		}
	}

	final void showListView() {
		if (refreshListView != null && refreshListView.getVisibility() != View.GONE) {
			refreshListView.setVisibility(View.GONE);
		}
		if (listView != null && listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void initListView() {
		listView = (ListView) this.findViewById(R.id.category_list_activity_listview);
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(this);
		View footerView = this.getLayoutInflater()
				.inflate(R.layout.category_list_activity_listview_item_footer, null);
		// The footer is added before any adapter is set, which older ListView versions require. A
		// placeholder CategoryAdapter is set next, and the list stays invisible until data
		// arrives.
		listView.addFooterView(footerView);
		listView.setAdapter(new CategoryAdapter(this));
		footerText = (TextView) footerView.findViewById(R.id.category_list_footer_text);
		footerText.setVisibility(View.GONE);
		footerProgress = footerView.findViewById(R.id.category_list_footer_progress_bar);
		footerProgress.setVisibility(View.GONE);
		listView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Dropping the adapter makes the next onLoadResult choose the grid or list adapter again for
	 * the current filter. Clearing loading lets loadNextPage run.
	 */
	final void reload() {
		items.clear();
		if (adapter != null) {
			adapter = null;
			listView.setAdapter(null);
		}
		if (!this.checkNetwork()) {
			updateEmptyState(0);
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
		} else {
			setLoading(false);
			pageIndex = 1;
			requestId++;
			this.loadNextPage();
		}
	}

	/**
	 * When offline, this also hides the footer and clears the loading flag, so a later attempt is
	 * not blocked.
	 */
	final boolean checkNetwork() {
		if (!AppHelper.getInstance().checkNetwork((Context) this)) {
			footerText.setVisibility(View.GONE);
			this.setLoading(false);
			return false;
		}
		return true;
	}

	final void loadNextPage() {
		if (loading) {
			return;
		}
		// The footer shows a loading message only for later pages. The first page relies on the
		// progress view.
		if (pageIndex > 1) {
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(R.string.category_list_loading);
		} else {
			footerText.setVisibility(View.GONE);
		}
		// The flag is set before the task is submitted, so a scroll event cannot start a second
		// load meanwhile.
		setLoading(true);
		loadTask = new CategoryChannelLoaderThread(this, ++requestId);
		BackgroundExecutor.submit(loadTask);
	}

	final void onLoadEmpty() {
		if (items.isEmpty()) {
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(getString(R.string.category_list_footer_textview_empty_text));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Leaves loading set, so maybeLoadMore and loadNextPage stay idle until something clears
		// it.
		setLoading(true);
	}

	final void onLoadEmptyRetry() {
		if (items.isEmpty()) {
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(getString(R.string.category_list_footer_textview_empty_text));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setLoading(true);
	}

	final void scheduleRefresh() {
		listView.setVisibility(View.VISIBLE);
		// Any pending message 11 is removed first, so several quick filter changes lead to a
		// single refresh.
		if (handler.hasMessages(11)) {
			handler.removeMessages(11);
		}
		handler.sendEmptyMessage(11);
	}


	public void setLoading(boolean loading) {
		this.loading = loading;
	}
}
