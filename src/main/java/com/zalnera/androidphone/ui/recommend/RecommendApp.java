/*
 * Shows a recommended-apps block of four image-and-title columns, and builds it only when
 * AppConfig.isCldctrlSoftShow allows it for this context. initViews inflates recommend_app and
 * collects each column's view, image and title into three parallel arrays. It then sizes the
 * images as squares from the screen width and starts a RecommendLoadThread that is given this
 * view. The content starts hidden; setContentVisible toggles it, and setChannelInfo sets the
 * header title or hides the header. Inside ChannelDetailActivity the header loses its arrow and
 * uses a fixed title; elsewhere the whole block gets a RecommendAppClickListener.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.stream.SearchResult;

public class RecommendApp extends RelativeLayout {
	
	SearchResult recommendData;
	
	private View contentView;
	
	MoreItem channelInfo;

	private TextView titleView;
	
	private final int horizontalPadding = 20;
	private final int verticalPadding = 5;
	
	private View headerView;
	
	final Context context;
	
	public RecommendApp(Context context) {
		super(context);
		this.context=context;
		initViews();
	}

	public RecommendApp(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initViews();
	}
	
	/**
	 * Parallel arrays indexed 0 to 3, filled from column_1 to column_4, so slot i of each array
	 * belongs to the same column.
	 */
	final View[] itemViews = new View[4];
	final AsyncImageView[] itemImages = new AsyncImageView[4];
	final TextView[] itemTitles = new TextView[4];
	
	private void initViews() {
		// When the switch is off nothing is inflated and contentView stays null, which is why
		// setContentVisible checks it before use.
		if(!AppConfig.isCldctrlSoftShow(getContext())){
			return;
		}
		contentView = inflate(getContext(), R.layout.recommend_app, null);
		addView(contentView);
		headerView = contentView.findViewById(R.id.header_view);
		headerView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.home_list_spacing_top), 0, context.getResources().getDimensionPixelSize(R.dimen.home_list_spacing_bottom));
		titleView = (TextView) contentView.findViewById(R.id.title);
		setContentVisible(false);
		if (context instanceof ChannelDetailActivity) {
			contentView.findViewById(R.id.arrow).setVisibility(View.GONE);
			titleView.setTextSize(16);
			titleView.setText(R.string.recommend_app_from_channel);
		} else {
			contentView.setOnClickListener(new RecommendAppClickListener(this));
		}
		View grid = contentView.findViewById(R.id.grid);
		itemViews[0] = contentView.findViewById(R.id.column_1);
		itemImages[0] = (AsyncImageView) itemViews[0].findViewById(R.id.image);
		itemTitles[0] = (TextView) itemViews[0].findViewById(R.id.app_title);
		itemViews[1] = contentView.findViewById(R.id.column_2);
		itemImages[1] = (AsyncImageView) itemViews[1].findViewById(R.id.image);
		itemTitles[1] = (TextView) itemViews[1].findViewById(R.id.app_title);
		itemViews[2] = contentView.findViewById(R.id.column_3);
		itemImages[2] = (AsyncImageView) itemViews[2].findViewById(R.id.image);
		itemTitles[2] = (TextView) itemViews[2].findViewById(R.id.app_title);
		itemViews[3] = contentView.findViewById(R.id.column_4);
		itemImages[3] = (AsyncImageView) itemViews[3].findViewById(R.id.image);
		itemTitles[3] = (TextView) itemViews[3].findViewById(R.id.app_title);
		
		// Square image side: the screen width minus both horizontal paddings, split four ways,
		// less 40 px. With a 1080 px screen: (1080 - 40) / 4 - 40 = 220. The cast means this view
		// must live in an Activity context.
		final int width = (ScreenUtil.getScreenWidth((Activity) getContext()) - horizontalPadding*2)/4 - 40;
		for (int i = 0; i < itemViews.length; i++) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemImages[i].getLayoutParams();
			lp.height = width;
			lp.width = width;
			itemImages[i].setLayoutParams(lp);
			
			itemViews[i].setPadding(horizontalPadding, verticalPadding, horizontalPadding, 20);
		}
		
		grid.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		
		new RecommendLoadThread(this, this).start();
	}
	
	void setContentVisible(boolean showing) {
		if (contentView != null) {
			contentView.setVisibility(showing ? VISIBLE : GONE);
		}
	}

	public void setChannelInfo(MoreItem channel) {
		this.channelInfo = channel;
		// A null channel or a blank title hides the whole header instead of keeping the default
		// title text.
		if (null != channel && !TextUtils.isEmpty(channel.title)) {
			titleView.setText(channel.title);
		} else {
			headerView.setVisibility(View.GONE);
		}
	}
	
	protected View.OnClickListener clickListener = new RecommendAppDownloadListener(this);
}
