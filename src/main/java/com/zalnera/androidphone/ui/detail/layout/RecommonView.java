/*
 * Deprecated layout that inflates recommonview and shows review rows built by DoubanListAdapter in
 * two places, the other_recommend_list container and the other_recommend_content group. Pages are
 * requested by submitting a RecommendLoader to BackgroundExecutor, guarded by the loading flag.
 * The title and expander come from recommendData and detailInfo once updateTitle runs.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.review.Movie2;
import com.jalvatia.v4.review.ReviewList;
import com.jalvatia.v4.stream.ChannelData;

@Deprecated
public class RecommonView extends LinearLayout {

	private ViewGroup container;
	ChannelData detailInfo;
	Movie2 recommendData;
	TextView titleView;
	int page = 1;
	boolean loading;
	boolean loaded;

	Handler handler = new RecommendHandler2(this);

	private LayoutInflater inflater;

	public RecommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.recommonview, this);
		container = (ViewGroup) findViewById(R.id.other_recommend_list);
		titleView = (TextView) findViewById(R.id.other_recommend_title);
		findViewById(R.id.re_header).setOnClickListener(new ReviewOpenListener(this));
		findViewById(R.id.detail_list).setVisibility(View.GONE);
	}

	void loadRecommend(int page) {
		// Only one load runs at a time: a call made while loading is true is dropped rather than
		// queued, and this method never clears the flag, so whatever finishes the load has to.
		if (!loading) {
			loading = true;
			BackgroundExecutor.submit(new RecommendLoader(this, page));
		}
	}

	/**
	 * Rows are made by calling the adapter's getView directly with no view to recycle, and each
	 * row's tag must be a ViewHolder for its click listener.
	 */
	void populateContainer(ReviewList reviews) {
		DoubanListAdapter adapter = new DoubanListAdapter(getContext(), reviews);
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View itemView = adapter.getView(i, null, container);
			ViewHolder holder = (ViewHolder) itemView.getTag();
			itemView.setOnClickListener(new ReviewLaunchListener(this, holder));
			container.addView(itemView);
		}
		container.setVisibility(View.VISIBLE);
		// With no reviews, the recommon_layout placeholder inside container is shown in place of
		// rows.
		if (count == 0) {
			container.findViewById(R.id.recommon_layout).setVisibility(
					View.VISIBLE);
		}
	}

	final void updateTitle() {
		if (recommendData != null) {
			// Uses recommendData's url text as the title when it is non-empty, and otherwise
			// detailInfo's title, which then must be non-null.
			String title = !TextUtils.isEmpty(recommendData.getUrl()) ? recommendData
					.getUrl() : detailInfo.getTitle();
			titleView.setText(title);
			View expander = findViewById(R.id.other_recommend_header);
			// Each call installs a fresh ExpandToggleListener on the header.
			expander.setOnClickListener(new ExpandToggleListener(this, expander));
		}
	}

	/**
	 * Builds rows the same way as populateContainer, but into other_recommend_content, with
	 * ReviewLaunchListenerAlt and no empty placeholder.
	 */
	final void populateGroup(ReviewList reviews) {
		ViewGroup recommendContent = (ViewGroup) findViewById(R.id.other_recommend_content);
		DoubanListAdapter adapter = new DoubanListAdapter(getContext(), reviews);
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View itemView = adapter.getView(i, null, recommendContent);
			ViewHolder holder = (ViewHolder) itemView.getTag();
			itemView.setOnClickListener(new ReviewLaunchListenerAlt(this, holder));
			recommendContent.addView(itemView);
		}
		recommendContent.setVisibility(View.VISIBLE);
	}
}
