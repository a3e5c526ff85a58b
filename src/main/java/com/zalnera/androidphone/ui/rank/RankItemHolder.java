/*
 * Caches the child views of one rank_list_item row so RankListViewAdapter looks them up once per
 * inflated row and reuses them through the view tag.
 */
package com.zalnera.androidphone.ui.rank;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 排行的条目内容
 */

class RankItemHolder {
	TextView titleView;
	TextView subtitleView;
	TextView dateView;
	TextView countView;
	ImageView thumbView;
	ImageView rankIconView;

	TextView leftHintView;
	TextView rightHintView;
}
