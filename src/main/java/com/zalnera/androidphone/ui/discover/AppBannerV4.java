/*
 * Builds a banner view from XML attributes. The constructor copies a background, the title's text,
 * color and size, and the badge's visibility, text, background, color and size into fields.
 * setupViews then inflates view_app_banner_v4 and applies those fields to its title and tips
 * TextViews. Fields are applied only once, so later changes to them do not reach the views.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

public class AppBannerV4 extends LinearLayout{
	private final Context context;
	private Drawable background;
	private String titleText;
	private ColorStateList titleColor;
	private float titleSize;
	private boolean showBadge;
	private Drawable badgeBackground;
	private String badgeText;
	private ColorStateList badgeColor;
	private float badgeSize;
	
	public AppBannerV4(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (attrs != null) {
			// The getters take positions within R.styleable.AppBannerV4, so each index must match
			// that array's order.
			TypedArray ta = this.context.obtainStyledAttributes(attrs,
					R.styleable.AppBannerV4);
			background = ta.getDrawable(0);
			showBadge = ta.getBoolean(3, false);
			badgeText = ta.getString(2);
			badgeBackground = ta.getDrawable(1);
			titleText = ta.getString(6);
			titleColor = ta.getColorStateList(5);
			// The default of 14 is in pixels. Both setters treat exactly 14 as "not set", so an
			// attribute that resolves to 14 px also leaves the layout's own text size.
			titleSize = ta.getDimensionPixelSize(4, 14);
			badgeColor = ta.getColorStateList(7);
			badgeSize = ta.getDimensionPixelSize(8, 14);
			ta.recycle();
		}
		// Runs after the attributes are read because it depends on them. Without attrs every field
		// keeps its Java default and the layout's own values show.
		setupViews();
	}

	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null parent the inflated root's own layout parameters are dropped, and addView
		// gives it this LinearLayout's default parameters.
		View contentView = inflater.inflate(R.layout.view_app_banner_v4, null);
		addView(contentView);
		if (background != null) {
			contentView.setBackgroundDrawable(background);
		}
		setTitleView(contentView);
		setBadgeView(contentView);
	}

	private void setBadgeView(View contentView) {
		TextView tipsView = (TextView) contentView.findViewById(R.id.tips);
		if (showBadge) {
			tipsView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(badgeText)) {
				tipsView.setText(badgeText);
			}
			if (badgeBackground != null) {
				tipsView.setBackgroundDrawable(badgeBackground);
			} else {
				// Resource 0 clears any background the layout gave the badge.
				tipsView.setBackgroundResource(0);
			}
			if (badgeSize != 14.0f) {
				tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeSize);
			}
			if (badgeColor != null) {
				tipsView.setTextColor(badgeColor);
			}
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}

	private void setTitleView(View contentView) {
		TextView titleView = (TextView) contentView.findViewById(R.id.title);
		if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
		}
		if (titleSize != 14.0f) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		}
		if (titleColor != null) {
			titleView.setTextColor(titleColor);
		}
	}
}
