/*
 * Save-button listener for channel editing. It takes the adapter's positionMap of edited titles
 * and writes each edited program's new state through channelManager.updateProgram. It then closes
 * the activity, whether or not anything changed.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.jalvatia.v4.stream.ProgramItem;

/**
 * channel edit save button listener.
 */
class CategoryEditSaveListener implements View.OnClickListener {

    final CategoryEditActivity activity;

    CategoryEditSaveListener(CategoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The map is keyed by program title, so programs that share a title get the same stored
        // state.
        activity.idIndexMap = activity.adapter.positionMap;

        // With a null or empty map, the loop is skipped and the activity just finishes.
        if (activity.idIndexMap != null
                && !activity.idIndexMap.isEmpty()) {

            for(int i=0; i<activity.channel.programs.size();i++){
                ProgramItem item = activity.channel.programs.get(i);

                // if this item was edited
                if(activity.idIndexMap.containsKey(item.getTitle())){

                    // store the item's new selected state
                    activity.channelManager.updateProgram(
                            activity.channel.getUrl(),item.getTitle(),
                            activity.idIndexMap.get(item.getTitle()));

                }
            }
        }

        activity.finish();
    }
}
