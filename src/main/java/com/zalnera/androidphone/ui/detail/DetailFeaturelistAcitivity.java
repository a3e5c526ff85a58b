/*
 * Lists videos linked to a detail page and opens ChannelDetailActivity for the tapped one. If the
 * intent carries a "series" list, it is shown directly. Otherwise pages are loaded in the
 * background for the "contype" and "cid" extras, with a loading footer, and the scroll listener
 * and handler drive further pages.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.DetailFeatureAdapter;
import com.jalvatia.v4.stream.AdInfo;
import com.jalvatia.v4.stream.ItemLink;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.List;

public class DetailFeaturelistAcitivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ListView listView;

	/**
	 * Page numbers start at 1 for the first request.
	 */
	int page = 1;

	List<AdInfo> items;

	boolean loading;

	View footerView;

	String contype;

	String cid;

	DetailFeatureAdapter adapter;

	boolean finished;

	boolean hasMore;

	final AbsListView.OnScrollListener scrollListener = new FeatureListScrollListener(this);

	Handler mHandler = new FeatureListHandler(this);

	/**
	 * Calls made while a page is loading are ignored. Otherwise the footer is shown and a
	 * FeatureListLoadTask is submitted.
	 */
	final void loadNextPage() {
		if (loading)
			return;

		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
		}
		loading = true;
		BackgroundExecutor.submit(new FeatureListLoadTask(this));
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title_bar_title);
		int textId = 0;
		// The title comes from contype "1" or "2", or from the presence of a series; with none of
		// these, the layout's own title is kept.
		if ("1".equals(contype)) {
			textId = R.string.detail_related_title;
		} else if ("2".equals(contype)) {
			textId = R.string.detail_also_like_title;
		} else if (series != null) {
			textId = R.string.detail_book_title;
		}
		if (textId != 0)
			titleView.setText(textId);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		// The loading footer and an empty adapter are set up only in paged mode; a series list
		// does not page.
		if (series == null) {
			View footer = getLayoutInflater().inflate(R.layout.list_footer, null);
			listView.addFooterView(footer);
			((TextView) footer.findViewById(R.id.list_footer_text)).setText(R.string.loading);
			footerView = footer;
			footerView.setVisibility(View.GONE);
			DetailFeatureAdapter adapter = new DetailFeatureAdapter(null, this);
			listView.setAdapter(adapter);
		}
	}

	private List<ItemLink> series;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_feature_list);
		contype = getIntent().getStringExtra("contype");
		cid = getIntent().getStringExtra("cid");
		series = (List<ItemLink>) getIntent().getSerializableExtra("series");
		initViews();
		if (series != null) {
			adapter = new DetailFeatureAdapter(series, true, this);
			listView.setAdapter(adapter);
		} else {
			loadNextPage();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null && position < adapter.getCount()) {
			long detailId = 0;
			if (series != null) {
				// The id comes from the series entry or the loaded item at that position. An id
				// that cannot be parsed becomes 0, and the tap is then ignored.
				detailId = NumberUtil.parseLong(series.get(position).id, 0);
			} else {
				detailId = NumberUtil.parseLong(items.get(position).vid, 0);
			}
			if (detailId != 0) {
				VideoInfo videoInfo = new VideoInfo(detailId);
				Intent intent = new Intent(this, ChannelDetailActivity.class);
				intent.putExtra("detail", videoInfo);
				startActivity(intent);
			}
		}
	}

}
