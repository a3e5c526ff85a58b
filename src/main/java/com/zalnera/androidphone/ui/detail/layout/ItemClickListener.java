/*
 * Handles taps in the episode lists and grids: the tapped view's tag holds its item, each adapter
 * that is set is refreshed so it redraws its highlight, and the play listener then receives the
 * view and item. Any exception, such as a tag of another type, is swallowed and the tap is
 * dropped.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.AdapterView;

import com.jalvatia.v4.stream.PositionedAdItem;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final DetailSelectView view;
    
    ItemClickListener(DetailSelectView view)
    {
        this.view = view;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        try
        {
            PositionedAdItem item = (PositionedAdItem) v.getTag();
            if (view.listAdapter != null)
            {
                view.listAdapter.notifyDataSetChanged();
            }
            if (view.gridAdapter != null)
            {
                view.gridAdapter.notifyDataSetChanged();
            }
            if (view.episodeAdapter != null)
            {
                view.episodeAdapter.notifyDataSetChanged();
            }
            if (view.playListener != null)
            {
                view.playListener.onItemSelected(v, item);
            }
        }
        catch (Exception ignored)
        {
        }
    }
}
