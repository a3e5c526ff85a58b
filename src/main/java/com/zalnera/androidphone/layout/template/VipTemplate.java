/*
 * Builds the VIP page from a MoreItem: an optional recommendation cover first, then one
 * VipItemTemplate per non-null section. setData builds the children through populate and binds
 * them through refreshData; setCallback only reaches children that already exist, so it must come
 * after setData.
 */
package com.zalnera.androidphone.layout.template;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.CoverInfo;
import com.jalvatia.v4.stream.VipSection;

import java.util.ArrayList;

public class VipTemplate extends BaseView {
	private ArrayList<CoverInfo> recommendList;
	private boolean				hasRecommend	= false;
	private ArrayList<VipSection> bannerList;
	private Context context;
	private MoreItem dataSet;
	public VipTemplate(Context context, int tag) {
		super(context, tag);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);

	}


	/**
	 * Appends children on every call; hasRecommend records that child 0 is the cover, which
	 * refreshData relies on.
	 */
	public void populate() {
		if (dataSet == null || (bannerList == null && recommendList == null)) {
			AppLog.error("data set null");
		} else {
			if (recommendList != null && recommendList.size() > 0) {
				RecommendCover cover = new RecommendCover(context);
				cover.setSourceTag("t_vertical_2");
				cover.setItems(recommendList);
				addView(cover);
				hasRecommend = true;
			}
			if (bannerList != null) {
				int size = bannerList.size();
				for (int i = 0; i < size; i++) {
					VipSection rec = bannerList.get(i);
					if (rec != null) {
						VipItemTemplate tmpt = new VipItemTemplate(context, dataSet.source);
						tmpt.setData(rec);
						addView(tmpt);
					}
				}
			}
		}
	}

	@Override
	public void setCallback(TemplateCallback callback) {
		super.setCallback(callback);
		int rows = getChildCount();
		for (int i = 0; i < rows; i++) {
			if (getChildAt(i) instanceof VipItemTemplate) {
				VipItemTemplate template = (VipItemTemplate) getChildAt(i);
				if (template != null) { 
					template.setCallback(callback);
				}
			}
		}
	}

	@Override
	public void setData(AdBase dataSet) {
		if (dataSet == null) {
			AppLog.error("data set error");
		} else {
			// Casts to MoreItem, so any other AdBase type fails here.
			this.dataSet = (MoreItem) dataSet;
			bannerList = (ArrayList<VipSection>) this.dataSet.sections;
			recommendList = (ArrayList<CoverInfo>) this.dataSet.recommends;
			if (bannerList == null && recommendList == null) { 
				AppLog.error("data set error");
			} else {
				populate();
				refreshData(this.dataSet);
			}
		}
	}

	/**
	 * Maps the position-th child template to its bannerList index, skipping null sections as
	 * populate did; e.g. [A, null, B] with position 1 returns 2. Returns the list size when no
	 * such section exists.
	 */
	private int sectionIndex(int position) {
		int size = bannerList.size();
		for (int j = 0; j < size; j++) {
			if (bannerList.get(j) != null && position-- == 0) {
				return j;
			}
		}
		return size;
	}

	@Override
	public void setItems(ArrayList<? extends AdBase> items) {

	}

	@Override
	public void refreshData(AdBase dataSet) {
		if (dataSet == null) {
			AppLog.error("data set error");
		} else {
			this.dataSet = (MoreItem) dataSet;
			// Only sections are rebound; recommends are not reread, so the cover keeps its first
			// items.
			bannerList = (ArrayList<VipSection>) this.dataSet.sections;
			if (bannerList == null) {
				AppLog.error("data set error");
			} else {
				source = this.dataSet.source;
				int rows = getChildCount();
				for (int i = 0; i < rows; i++) {
					View view = getChildAt(i);
					if (hasRecommend && view instanceof RecommendCover) {
						continue;
					}
					if (view instanceof VipItemTemplate) {
						int index = 0;
						// The cover shifts templates by one child, so the index is corrected
						// before mapping.
						if (hasRecommend) {
							index = i - 1;
						} else {
							index = i;
						}
						index = sectionIndex(index);
						// Out-of-range results, including the size returned when no section
						// matches, are skipped.
						if (index < 0 || index >= bannerList.size()) {
							continue;
						}
						VipItemTemplate tmpt = (VipItemTemplate) getChildAt(i);
						VipSection rec = bannerList.get(index);
						if (tmpt != null && rec != null) {
							tmpt.refreshData(rec);
						}
					}
				}
			}
		}
		
	}

}
