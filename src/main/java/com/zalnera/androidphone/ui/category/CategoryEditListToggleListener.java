/*
 * Checkbox click listener for the edit list. It flips a program between selected (episode 1) and
 * unselected (episode 0), keeps the checkbox in step, and stores the new state under the title in
 * the adapter's positionMap. It then refreshes the list.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.jalvatia.v4.stream.ProgramItem;

/**
 * checkbox listener to select or deselect the item.
 */
class CategoryEditListToggleListener implements View.OnClickListener {

    final CategoryEditAdapter adapter;
    final ProgramItem item;
    final EditCheckHolder holder;

    CategoryEditListToggleListener(CategoryEditAdapter adapter, ProgramItem item,
            EditCheckHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Only 1 counts as selected; any other value, 0 included, is switched to selected by the
        // click.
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
