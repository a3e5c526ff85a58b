/*
 * Handles playlist taps through the panel's adapter: in replace mode the tapped episode goes to
 * downloadEpisode with true; otherwise its state, if any, is marked selected, the episode is
 * passed to the control listener's setEpisode, and the panels are hidden.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.widget.AdapterView;

import com.jalvatia.v4.stream.PositionedAdItem;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener
{
    final PlayerControlLayout panel;
    final boolean replaceMode;

    PlaylistItemClickListener(PlayerControlLayout panel, boolean replaceMode)
    {
        this.panel = panel;
        this.replaceMode = replaceMode;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
    {
        PositionedAdItem item = panel.adapter.getStream(position);
        // Positions for which the adapter returns no stream are ignored.
        if (null != item)
        {
            if (replaceMode)
            {
                panel.downloadEpisode(item, true);
            }
            else
            {
                // Episodes without a state are still passed on, just not marked.
                if (item.getState() != null)
                    item.getState().setSelected(true);
                panel.controller3.controlListener.setEpisode(item);

                panel.hidePanels();
            }
        }
    }
}
