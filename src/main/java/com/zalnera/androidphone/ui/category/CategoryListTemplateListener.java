/*
 * Receives template-container callbacks while the category screen is built, and places the
 * resulting views into the activity. The "t_filter_1" filter template is adopted once, given a
 * callback, optionally preset from position, and added to bottomContainer. The list arrives in
 * onListReady and goes into topContainer. The shared flag hasTypeExtra decides whether the plain
 * list or the refresh view is shown, and onDataReady sets it to true.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.CategoryFilterTemplate;
import com.zalnera.androidphone.layout.template.VipTemplate;
import com.zalnera.androidphone.layout.template.container.TemplateContainerListener;
import com.jalvatia.v4.model.MoreItem;

import java.util.ArrayList;

class CategoryListTemplateListener implements TemplateContainerListener {
    final CategoryListActivity activity;

    CategoryListTemplateListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplateReady(MoreItem item, String entity) {
    }

    @Override
    public void onItemReady(View item, String entity) {
        if ("t_filter_1".equals(entity)) {
            // Only the first filter template is kept; once filterTemplate is set, later ones are
            // ignored.
            if (item instanceof CategoryFilterTemplate && activity.filterTemplate == null) {
                activity.filterTemplate = (CategoryFilterTemplate) item;
                if (activity.filterTemplate != null) {
                    activity.filterTemplate.setCallback(new CategoryTemplateCallback(this));
                    // A non-empty position presets and selects that category in the template and
                    // clears hasTypeExtra. Without a position, the flag follows isUnlimited().
                    if (activity.position != null && !"".equals(activity.position)) {
                        activity.filterTemplate.setInitialValue(activity.position);
                        activity.filterTemplate.selectCategory(activity.position, false);
                        activity.hasTypeExtra = false;
                    } else if (activity.filterTemplate.isUnlimited()) {
                        activity.hasTypeExtra = true;
                    } else {
                        activity.hasTypeExtra = false;
                    }
                    // The selection and params are copied into the activity before
                    // scheduleRefresh, so the refresh uses the template's current choice.
                    if (!activity.hasTypeExtra) {
                        activity.filterParam = activity.filterTemplate.getSelectedValue();
                        activity.filterBundle = activity.filterTemplate.getParams();
                        activity.scheduleRefresh();
                    }
                    activity.bottomContainer.addView(activity.filterTemplate);
                }
            }
        } else if ("t_vertical_2".equals(entity) && item instanceof VipTemplate) {
            ((VipTemplate) item).setCallback(new CategoryTemplateActionHandler(this));
        }
    }

    @Override
    public void onListReady(PullToRefreshListView listView) {
        activity.progressView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        if (listView != null) {
            activity.refreshListView = listView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            activity.topContainer.addView(activity.refreshListView, params);
            // A limited filter template forces the plain list, even if onDataReady set
            // hasTypeExtra to true earlier.
            if (activity.filterTemplate != null && !activity.filterTemplate.isUnlimited()) {
                activity.hasTypeExtra = false;
            }
            if (!activity.hasTypeExtra) {
                activity.showListView();
            } else {
                activity.showRefreshView();
            }
        }
    }

    @Override
    public void onDataReady(ArrayList<MoreItem> moreItems) {
        activity.hasTypeExtra = true;
    }

    @Override
    public void onStateChanged(int state) {
        activity.progressView.setVisibility(View.GONE);
    }
}
