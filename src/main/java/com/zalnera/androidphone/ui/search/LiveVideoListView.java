/*
 * Horizontal strip of live-channel search results that loads further pages when scrolled to its
 * end. search resets the keyword, pager, page and hasMore, empties the item container, scrolls
 * back and calls loadMore. loadMore starts a LiveVideoFetchThread only while hasMore is true, and
 * addItems appends one clickable view per LiveInfo. The scroll view's end callback is a
 * LiveListReloadListener, and that listener, the fetch thread, the handler and the item listeners
 * are all built with this view.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.LiveListResult;
import com.jalvatia.v4.stream.LiveInfo;

import java.util.ArrayList;

/**
 * 直播频道搜索结果列表
 * 
 */
public class LiveVideoListView extends LinearLayout {

	private LayoutInflater inflater;
	Context context;
	private LinearLayout container;
	CustomHorizontalScrollView scrollView;

	LiveListResult pager = new LiveListResult();
	int page = 0;
	/**
	 * True after each search; while false, loadMore only logs and starts no fetch.
	 */
	boolean hasMore = true;
	String keyword;
	boolean loading = false;

	final Handler handler = new LiveVideoHandler(this);

	OnVideoSelectedListener loadListener;
    LiveVideoSelectListener selectListener;

	public LiveVideoListView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public LiveVideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Builds one result item. The icon uses the image url and falls back to the default one when it is empty. The time
	 * line shows the live start label followed by the start time, or is blank when there is none.
	 */
	private View createItemView(LiveInfo info) {
		View v = inflater.inflate(R.layout.live_item_view, null);
		AsyncImageView imageView = (AsyncImageView) v
				.findViewById(R.id.live_icon);
		String url = TextUtils.isEmpty(info.getImageUrl()) ? info.getDefaultImageUrl() : info.getImageUrl();
		imageView.display(url, R.drawable.ic_vod_thumbnail_default);
		TextView textView = (TextView) v.findViewById(R.id.text);
		textView.setText(info.getTitle());
		TextView timeView = (TextView) v.findViewById(R.id.live_time);
		if (!TextUtils.isEmpty(info.getStartTime())) {
			timeView.setText(context.getString(R.string.live_start_time)
					+ info.getStartTime());
		} else {
			timeView.setText("");
		}
		// Each item gets its own listener bound to its LiveInfo, so a tap carries that channel.
		OnClickListener listener = new LiveItemClickListener(this, info);
		v.setOnClickListener(listener);
		return v;
	}

	/**
	 * Appends after the existing items in list order; an empty list adds nothing.
	 */
	void addItems(ArrayList<LiveInfo> items) {
		for (LiveInfo item : items) {
			View v = createItemView(item);
			container.addView(v);
		}
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		addView(inflater.inflate(R.layout.live_result, null));
		container = (LinearLayout) findViewById(R.id.extra);
		scrollView = (CustomHorizontalScrollView) findViewById(R.id.scroller);
		scrollView.setScrollEndListener(new LiveListReloadListener(this));
	}

	final void loadMore() {
		if (hasMore) {
			LiveVideoFetchThread thread = new LiveVideoFetchThread(this);
			thread.start();
		} else {
			AppLog.debug("No more live videos!");
		}
	}

	public void resetScroll() {
		// Posted, so the scroll runs later on the UI thread instead of immediately.
		scrollView.post(new ScrollToTopRunnable(this));
	}

	public void setLoadListener(OnVideoSelectedListener loadListener) {
		this.loadListener = loadListener;
	}

    public void setSelectListener(LiveVideoSelectListener listener) {
        this.selectListener = listener;
    }

	public void search(String keyword) {
		this.keyword = keyword;
		// All paging state is reset before loadMore, so the first fetch uses the new keyword, page
		// 0 and hasMore true.
		pager = new LiveListResult();
		resetScroll();
		container.removeAllViews();
		page = 0;
		hasMore = true;
		loadMore();
	}
}
