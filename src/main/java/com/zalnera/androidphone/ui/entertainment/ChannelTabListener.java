/*
 * Handles tag-bar selection for ChannelListActivity. Reselecting the current tag returns true and
 * reloads nothing. A new tag clears the channel lists, refreshes the adapter and starts loading,
 * then returns false.
 */
package com.zalnera.androidphone.ui.entertainment;

import com.zalnera.androidphone.layout.TextItemSelectFilter;
import com.jalvatia.v4.channel.ChannelListLoader;

/**
 * 频道标签点击监听
 */
class ChannelTabListener implements TextItemSelectFilter {

    private final ChannelListActivity activity;

    ChannelTabListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canSelect(int index) {
        activity.tagBar.setSelectedIndex(index);
        // Index 0 stands for tag id 0, and later indices are offset by one into tags: index 3
        // reads tags.get(2).tagId.
        int tagId = index == 0 ? 0 : activity.tags.get(index - 1).tagId;
        if (tagId == activity.tagId) {
            return true;
        }
        activity.tagId = tagId;
        // Both the loader's shared channels list and the activity's own list are cleared, so no
        // rows of the previous tag remain.
        ChannelListLoader.channels.clear();
        activity.channels.clear();
        activity.selectedTag = 0;
        activity.adapter.notifyDataSetChanged();
        if (activity.channels.isEmpty()) {
            activity.startLoading();
        }
        return false;
    }

}
