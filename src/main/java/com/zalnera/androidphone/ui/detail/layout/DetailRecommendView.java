/*
 * Recommendation section of the detail page: a header with a count, a toggle button and a
 * three-column grid fed by DetailRecommendAdapter. loadRecommend stores the program, inflates the
 * views once and submits the loading to BackgroundExecutor. bindItems then fills the count and the
 * adapter from items, and resizeGrid sets the grid height from the visible cells. Tapping a cell
 * opens a new ChannelDetailActivity for that item and closes the current one.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.RecommendItem;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.List;

public class DetailRecommendView extends LinearLayout implements
		AdapterView.OnItemClickListener {
	ScrollToTopCallback loadCallback;

	Context context;
	TextView moreButton;
	private TextView titleView;
	private GridView gridView;
	DetailRecommendAdapter adapter;
	List<RecommendItem> items;
	boolean moreEnabled = true;

	private ChannelData program;

	Handler handler = new RecommendHandler(this);
	boolean firstLoad = true;

	public DetailRecommendView(Context context) {
		super(context);
		this.context = context;
	}

	private void initViews() {
		addView(LayoutInflater.from(getContext()).inflate(
				R.layout.detail_recommend_layout, this, false));

		TextView related = (TextView) findViewById(R.id.detail_related);
		related.getPaint().setFakeBoldText(true);

		titleView = (TextView) findViewById(R.id.detail_recommend_count);
		moreButton = (TextView) findViewById(R.id.detail_recommend_dog_ear);
		moreButton.setOnClickListener(new RecommendToggleListener(this));

		gridView = (GridView) findViewById(R.id.detail_recommend_grid_view);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Needs items set and the views inflated. With three or fewer items the toggle is hidden,
	 * since the adapter already shows them all.
	 */
	final void bindItems() {
		titleView.setText("( " + items.size() + " )");
		if (items.size() <= 3) {
			moreButton.setVisibility(View.GONE);
		}
		adapter = new DetailRecommendAdapter(context, items,
				new RecommendRefreshListener(this));
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new RecommendLayoutListener(this));
	}

	final void resizeGrid() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView
				.getLayoutParams();
		if (adapter.getCount() > 0) {
			// Rows are counted in threes, rounding up, and the first cell, measured with no
			// limits, gives the row height. Example: six visible cells make two rows, so the
			// height is two row heights plus 16dp padding plus one 8dp gap.
			int recommendLine = (adapter.getCount() + 2) / 3;

			View child = adapter.getView(0, null, gridView);
			child.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int childHeight = child.getMeasuredHeight();
			int originHeight = recommendLine * childHeight
					+ DisplayUtil.dipToPx(context, 16.0);
			params.height = originHeight + (recommendLine - 1)
					* DisplayUtil.dipToPx(context, 8.0);
			gridView.setLayoutParams(params);
		}
	}

	public void loadRecommend(ChannelData program,
			ScrollToTopCallback scrollToTopCallback) {
		this.program = program;
		// A null callback keeps any earlier one.
		if (scrollToTopCallback != null)
			this.loadCallback = scrollToTopCallback;
		if (this.program != null) {
			// A null grid means the views are not yet inflated, so repeated loads reuse the
			// existing views.
			if (gridView == null)
				initViews();
			BackgroundExecutor.submit(new RecommendLoadRunnable(this, program));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		RecommendItem item = (RecommendItem) gridView.getAdapter().getItem(
				position);
		// The item id becomes a long through its string form. The context must be an Activity,
		// since it is finished after the new one starts.
		intent.putExtra("detail", new VideoInfo(NumberUtil
				.parseLong("" + item.id)));
		intent.putExtra("view_from", 28);
		context.startActivity(intent);
		((Activity) context).finish();
	}
}
