/*
 * Switches the search results to the picked tab and restarts the list.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.androidphone.layout.ItemSelectFilter;

class TabSelectListener implements ItemSelectFilter {

    final SearchResultActivity activity;

    TabSelectListener(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemSelect(int index) {
        activity.hideKeyboard();

        activity.tabList.setSelectedIndex(index);
        int pos;
        String name;
        // Index 0 is the all tab with id 0; index n uses mergedItems entry n-1.
        if (index == 0) {
            pos = 0;
            name = "全部";
        } else {
            pos = activity.mergedItems.get(index - 1).getId();
            name = activity.mergedItems.get(index - 1).getName();
        }

        // Picking the current tab returns true without a reload.
        if (pos == activity.page) {
            return true;
        }

        activity.page = pos;
        activity.selectedTab = name;
        // Drops queued result messages from the previous tab before the list resets.
        activity.handler.removeMessages(1);
        activity.resetList();
        return false;
    }

}
