/*
 * Shows a paged list of channels with a collapsible tag filter bar above it. onResume starts
 * loading when the list is empty. startLoading runs one ChannelListLoader for channel pages and
 * one ChannelLoadThread for tags, while the footer shows progress. showTags fills the tag bar from
 * the tags field and preselects the tag passed in the launching intent. The scroll listener calls
 * back through loadMoreIfNeeded so the next page loads when the list bottom comes into view.
 * Tapping a channel opens its detail screen.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.TranslateLinearTextListView;
import com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.channel.Tag;

import java.util.ArrayList;

public class ChannelListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	ListFooter footer;
	ChannelListLoader channelLoader;
	final BaseAdapter adapter = new ChannelListAdapter(this);
	ArrayList<Channel2> channels;
	ArrayList<Tag> tags;
	int selectedTag = 0;
	TranslateLinearTextListView tagBar;
	private ImageView expandArrow;
	//标签条是否展开
	boolean expanded = false;
	private RelativeLayout filterContainer;
	int tagId = 0;
	private ChannelLoadThread tagLoader;
	/**
	 * Once true, checkLoadMore stops starting new page loads.
	 */
	boolean loadFinished;
	
	/**
	 * 显示或者收起标签列表
	 */
	public void toggleFilter() {
		if (!expanded) {
			//如果折叠了就需要展开
			expandArrow.setImageResource(R.drawable.channel_succeed_bg);
			expanded = true;
			android.widget.RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) filterContainer.getLayoutParams();
			rlp.bottomMargin = 0;
			filterContainer.postInvalidate();
		} else {
			//收起
			expandArrow.setImageResource(R.drawable.channel_faild_bg);
			expanded = false;
			android.widget.RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) filterContainer.getLayoutParams();
			// Example: contentTop 40, topPadding 10 and height 120 give a margin of -70. The
			// container then shifts so that only the part above the tag content stays on screen.
			rlp.bottomMargin = tagBar.contentTop + tagBar.topPadding - tagBar.getHeight();
			filterContainer.postInvalidate();
		}
	}
	
	/**
	 * 展开标签列表
	 */
	public void expandFilter() {
		expanded = true;
		expandArrow.setImageResource(R.drawable.channel_succeed_bg);
		android.widget.RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) filterContainer.getLayoutParams();
		rlp.bottomMargin = 0;
		filterContainer.postInvalidate();
	}

	/**
	 * 收起标签列表
	 */
	public void collapseFilter() {
		expanded = true;
		toggleFilter();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.channel_list_activity);
		
		
		channels = new ArrayList<Channel2>();
		
		listView = (ListView) findViewById(R.id.list_view);
		// Inflated without a parent because ListView takes ownership when it is added as a footer.
		// Passing false keeps the footer row from being selectable, so it never reaches
		// onItemClick.
		footer = (ListFooter) getLayoutInflater().inflate(R.layout.channel_list_footer, null);
		// The footer goes in before setAdapter because older ListView versions reject footers
		// added after an adapter is set.
		listView.addFooterView(footer, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(scrollListener);
		
		filterContainer = (RelativeLayout) findViewById(R.id.filterContainer);
		expandArrow = (ImageView) findViewById(R.id.expandIcon);
		expandArrow.setOnClickListener(new ChannelListClickListener(this));
		
		tagBar = (TranslateLinearTextListView) findViewById(R.id.tagList);
		tagBar.setOnClickListener(null);
		tagBar.setItemSelectListener(new ChannelTabListener(this));
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// This id is compared against each Tag.tagId in showTags to pick the initially
			// selected tag; 0 is used when no extra is given.
			tagId = bundle.getInt("tagid", 0);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static channel list held by the library's ChannelListLoader. This is a
		// different class from this package's ChannelListLoader field.
		com.jalvatia.v4.channel.ChannelListLoader.channels.clear();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With a footer present, getAdapter returns the wrapping adapter. Positions still map
		// straight to channels because no header views are added.
		Channel2 channel = (Channel2) listView.getAdapter().getItem(position);
		Intent intent = new Intent(ChannelListActivity.this, MyChannelDetailActivity.class);
		intent.putExtra("entertainment_follow", channel);
		intent.putExtra("entertainment_view_visiable", 1);
		intent.putExtra("view_from", 33);
		startActivity(intent);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (channels.isEmpty()) {
			startLoading();
		}
		
		// Refreshes the rows on every resume, even when no load is started, so that changes made
		// on the detail screen are redrawn.
		adapter.notifyDataSetChanged();
	}
	
	final void startLoading() {
		// Each loader is only created while its field is null, so repeated calls from scrolling or
		// resuming never run two of the same kind at once.
		synchronized (this) {
			if (channelLoader == null) {
				footer.showLoading();	
				channelLoader = new ChannelListLoader(this);
				channelLoader.start();
			}
			
			if (tagLoader == null) {
				tagLoader = new ChannelLoadThread(this);
				tagLoader.start();
			}
		}
	}
	
	final void showTags() {
	
		ArrayList<String> list = new ArrayList<String>();
		// Slot 0 is the catch-all "all" entry, so each real tag is shifted by one.
		list.add("全部");
		int index = 0;
		for (int i=0; i<tags.size(); i++) {
			Tag tag = tags.get(i);
			if (tag != null) {
				list.add(tag.tagName);
				if (tag.tagId == tagId) {
					// Example: if tagId matches tags.get(2), index becomes 3. If nothing matches,
					// index stays 0 and "all" is selected.
					index = i + 1;
				}
			}
		}
		tagBar.setItems(list, -1, -1);
		tagBar.setSelectedIndex(index);
		tagBar.setVisibility(View.VISIBLE);
		filterContainer.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		AppLog.debug("onStart");
	}
	
	void checkLoadMore(AbsListView view) {
		if (channelLoader == null && !loadFinished) {
			// getCount includes the footer row. With 20 channels, the count is 21, so the load
			// starts once position 20, the footer, becomes visible.
			if (view.getLastVisiblePosition() >= (view.getCount() - 1)) {
				//自动加载下一页频道
				startLoading();
			}
		}
	}

	/**
	 * 静态入口, 检查是否需要加载更多
	 */
	static void loadMoreIfNeeded(ChannelListActivity activity, AbsListView view) {
		activity.checkLoadMore(view);
	}
	
	private final AbsListView.OnScrollListener scrollListener = new ChannelListScrollListener(this);
}
