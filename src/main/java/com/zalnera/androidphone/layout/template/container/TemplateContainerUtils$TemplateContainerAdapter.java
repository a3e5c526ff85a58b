package com.zalnera.androidphone.layout.template.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.layout.template.BaseView;
import com.zalnera.androidphone.layout.template.TemplateHelper;
import com.zalnera.androidphone.ui.recommend.RecommendCover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TemplateContainerUtils$TemplateContainerAdapter extends BaseAdapter {

    private ArrayList<LayoutItem> layoutItems;
    private Context context;
    final TemplateContainerUtils utils;
    private int viewTypeCount;
    private HashMap<Integer, View> coverViews;
    ArrayList<com.jalvatia.v4.model.MoreItem> items;

	public TemplateContainerUtils$TemplateContainerAdapter(
			TemplateContainerUtils utils, Context ctx) {
		this.utils = utils;
		layoutItems = new ArrayList<LayoutItem>();
		viewTypeCount = 0;
		coverViews = new HashMap<Integer, View>();
		items = new ArrayList<com.jalvatia.v4.model.MoreItem>();
		context = ctx;
	}

	/**
	 * Items of the same kind share a view type, which is the index of the first such item. For
	 * example, banner, grid with 4 children, grid with 4 and grid with 6 give types 0, 1, 1, 2 and
	 * a count of 3.
	 */
	private void buildLayout() {
		layoutItems.clear();

		ArrayList<com.jalvatia.v4.model.MoreItem> vb = new ArrayList<com.jalvatia.v4.model.MoreItem>();

		int n = items.size();
		for (int i = 0; i < n; i++) {
			com.jalvatia.v4.model.MoreItem cur = null;

			LayoutItem layoutItem = new LayoutItem(this);
			cur = items.get(i);
			layoutItem.item = cur;
			int nv = vb.size();
			if (nv == 0) {

			    vb.add(cur);
			    layoutItem.viewType = 0;
			} else {
			    boolean exists = false;
			    for (int j = 0; j < nv; j++) {

				com.jalvatia.v4.model.MoreItem vmi = vb.get(j);
				if (isSameKind(vmi, cur)) {
				    exists = true;
				    layoutItem.viewType = j;
				    break;
				}
			    }

			    if (!exists) {
				vb.add(cur);
				layoutItem.viewType = vb.size() - 1;
			    }
			}
			layoutItems.add(layoutItem);
		}
		viewTypeCount = vb.size();
	}

	void updateCovers(int first, int last) {
		if (coverViews != null) {
		    for ( Integer key : coverViews.keySet()) {
			RecommendCover cover = (RecommendCover) coverViews.get(key);
	
			if (cover != null) {
	
			    // Covers outside first-1..last are paused, and those inside resume. With first=3
			    // and last=6, keys 2 to 6 play while 1 and 7 pause.
			    if (key < first - 1 || key > last) {
				if (!cover.isPaused()) {
				    cover.stopAutoScroll();
				}
			    } else {
	
				if (cover.isPaused()) {
				    cover.startAutoScroll();
				}
			    }
			}
		    }
		}
	}

	private void removeCover(View v) {

		// A recycled cover may still be stored under its old position, so every entry pointing to
		// it is dropped before it is stored again.
		Iterator<Map.Entry<Integer, View>> it = coverViews.entrySet().iterator();
		while (it.hasNext()) {
		    Map.Entry<Integer, View> entry = it.next();
		    View vv = entry.getValue();
		    if (vv == v) {
			it.remove();
		    }
		}
	}
	
	/**
	 * Same kind means the same type name and the same sizes of h and i, with null differing from
	 * non-null. t_slide_1 only needs the same name. A reused convertView is relied on to match
	 * this.
	 */
	private boolean isSameKind(com.jalvatia.v4.model.MoreItem mi1, com.jalvatia.v4.model.MoreItem mi2) {
		boolean result = true;
		if (mi1 == null || mi2 == null) {
		    result = false;
		} else if (mi1.tid.equals(mi2.tid)) {
		    if ("t_slide_1".equals(mi1.tid)) {
		    } else {
	
			if ((mi1.items == null && mi2.items != null)
				|| (mi1.items != null && mi2.items == null)
				|| (mi1.items != null && mi2.items != null && (mi1.items.size() != mi2.items
					.size())))
			    result = false;
	
			if ((mi1.recommends == null && mi2.recommends != null)
				|| (mi1.recommends != null && mi2.recommends == null)
				|| (mi1.recommends != null && mi2.recommends != null && (mi1.recommends.size() != mi2.recommends
					.size())))
			    result = false;
		    }
		} else {
		    result = false;
		}
		return result;
	}

	public void setItems(ArrayList<com.jalvatia.v4.model.MoreItem> list) {
		int n = 0;
		// A null list keeps the current items, but the covers and the layout are still rebuilt.
		if (list != null) {
		    n = list.size();
		    // Elements are copied into the adapter's own list, so later changes to templates don't
		    // show until the next setItems.
		    items.clear();
		}
		for (int i = 0; i < n; i++) {
		    items.add(list.get(i));
		}
		coverViews.clear();
		buildLayout();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (items == null || items.get(position) == null || layoutItems == null)
		    return 0;
	
		int n = layoutItems.size();
		for (int k = 0; k < n; k++) {
		    LayoutItem li = layoutItems.get(k);
		    if (li != null && (items.get(position) == li.item)) {
			return li.viewType;
		    }
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View result = null;
	
		if (items != null && items.size() != 0) {
		    com.jalvatia.v4.model.MoreItem mi = items.get(position);
		    if ("t_slide_1".equals(mi.tid)) {
			    RecommendCover recommendCover = null;
			if (convertView != null) {
			    recommendCover = (RecommendCover) convertView;
			    result = recommendCover;

			    removeCover(result);
			} else {
			    recommendCover = new RecommendCover(context);
			    result = recommendCover;
			}
			// Keyed by adapter position; updateCovers pauses and resumes covers by this key.
			coverViews.put(position, result);

			recommendCover.setSourceName(mi.source);
	
			    ArrayList it = mi.items;
			if (it != null && !it.isEmpty()) {
	
			    recommendCover.setSourceTag(utils.url);
			    recommendCover.setItems(it);
			    if (this.utils.listener != null) {
	
				// Only reported when the slide has children.
				utils.listener.onItemReady(result, mi.tid);
			    }
			}
		    } else {
			BaseView tmplView = null;
			if (convertView == null) {
	
			    tmplView = TemplateHelper
				    .createViewByName(context, mi.tid);
			    result = tmplView;
			    tmplView.setLabel(utils.url);
			    tmplView.setChannelId(utils.channelId);
			    tmplView.setData(items.get(position));
			} else {
	
			    tmplView = (BaseView) convertView;
			    result = tmplView;
			    tmplView.setChannelId(utils.channelId);
			    tmplView.refreshData(items.get(position));
			}
			if (this.utils.listener != null) {
	
			    // Called on every bind, so the same view may be reported many times.
			    utils.listener.onItemReady(result, items.get(position).tid);
			}

		    }
		}
	
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// The list needs at least one view type, even when there are no items.
		return viewTypeCount > 0 ? viewTypeCount : 1;
	}

}
