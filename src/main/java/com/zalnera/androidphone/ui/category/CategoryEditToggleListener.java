/*
 * Item click listener for channel editing. It toggles a program between selected (episode 1) and
 * unselected (episode 0) and sets the holder's checkbox to match. It stores 1 or 0 under the title
 * in the adapter's positionMap, which the save button reads later, then redraws the list.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.jalvatia.v4.stream.ProgramItem;

/**
 * channel edit single item click 
 * to change the item's selected state.
 */
class CategoryEditToggleListener implements View.OnClickListener {
    
    final CategoryEditAdapter adapter;
    final ProgramItem item;
    final EditItemHolder holder;
    
    CategoryEditToggleListener(CategoryEditAdapter adapter,
            ProgramItem item, EditItemHolder holder){
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // A value of 1 means selected; anything else counts as unselected and is switched to 1.
        if(item.getEpisode() == 1){
            holder.checkBox.setChecked(false);
            item.setEpisode(0);
            adapter.positionMap.put(item.getTitle(), 0);
        }
        else{
            holder.checkBox.setChecked(true);
            item.setEpisode(1);
            adapter.positionMap.put(item.getTitle(), 1);
        }
        adapter.notifyDataSetChanged();
    }
}
