/*
 * An entry tile built from XML attributes that shows an icon, a title and an optional count. When
 * tapped, it starts the Activity named by its class-name attribute and records a tracking event
 * through DiscoverRoute, keyed by its title. When the recommend attribute is set, AppConfig
 * decides whether the whole tile is visible, and updateRecommendVisibility reports whether it made
 * that decision.
 */
package com.zalnera.androidphone.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.jalvatia.v4.stats2.DeviceReporter;

class DiscoverEntryItemLayout extends RelativeLayout implements View.OnClickListener {
	private final Context context;
	private AsyncImageView iconView;
	private TextView titleView;
	private TextView countView;
	/**
	 * Protected so that same-package code such as UnicomReceiver can log it; its text is also the
	 * lookup key in DiscoverRoute.
	 */
	protected String title;
	private int count;
	private String iconUrl;
	private Drawable icon;
	private String className;
	private boolean recommendEnabled;

	public DiscoverEntryItemLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public DiscoverEntryItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (attrs != null) {
			TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.DiscoverEntryItemLayout);

			className = ta.getString(0);
			count = ta.getInt(3, 0);
			title = ta.getString(2);
			// Index 1 is read both as a string and as a drawable. initViews prefers the drawable
			// and loads the string as a URL only when no drawable resolved.
			iconUrl = ta.getString(1);
			icon = ta.getDrawable(1);
			recommendEnabled = ta.getBoolean(4, false);
			ta.recycle();
		}

		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.discover_entry_item_layout, null);
		addView(contentView);
		iconView = (AsyncImageView) contentView.findViewById(R.id.icon);
		titleView = (TextView) contentView.findViewById(R.id.name);
		countView = (TextView) contentView.findViewById(R.id.count);
		if (icon != null) {
			iconView.setImageDrawable(icon);
		} else {
			if (!TextUtils.isEmpty(iconUrl)) {
				iconView.display(iconUrl);
			}
		}
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		// A count of 0 (the default) or less hides the count view; a count of 3 shows "3".
		if (count > 0) {
			countView.setText("" + count);
		} else {
			countView.setVisibility(View.GONE);
		}
		contentView.setOnClickListener(this);
		updateRecommendVisibility();
	}

	/**
	 * Returns true when the recommend flag made this method set the visibility, and false when it
	 * left visibility alone so that the caller can choose.
	 */
	protected boolean updateRecommendVisibility() {
		if (recommendEnabled) {
			if(AppConfig.isCldctrlSoftShow(context)){
				AppLog.debug("DiscoverEntryItemLayout,title = " + title + "  app recommend enabled ");
				setVisibility(VISIBLE);
			}else{
				AppLog.debug("DiscoverEntryItemLayout,title = " + title + "  app recommend disabled ");
				setVisibility(GONE);
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(className)) {
			if (context instanceof Activity) {
				try {
					// forName throws for an unknown name and asSubclass throws ClassCastException
					// for a class that is not an Activity. Either exception is caught below, and
					// DiscoverRoute.launch is then skipped because it comes after the launch.
					Class<? extends Activity> clazz = Class.forName(className).asSubclass(Activity.class);
					ActivityNavigator.launch((Activity) context, clazz);
					DiscoverRoute.launch(context, title);
				} catch (Exception e) {
					DeviceReporter.logDebug("DiscoverEntryItemLayouterror: "+e.toString());
				}
			}
		}
	}
}
