/*
 * Receives a pick from the variety play popup and forwards the view and item to the select view's
 * play listener, reloading the select view first when videoInfo needsRefresh. A null item, a null
 * view or an absent play listener drops the pick.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.detail.views.ItemActionListener;
import com.jalvatia.v4.stream.AdItem;

class VarietyPlayItemListener implements ItemActionListener
{
    final PlayListClickListener parent;
    
    VarietyPlayItemListener(PlayListClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onItemAction(View v, AdItem item, boolean fullscreen)
    {
        if (item != null && v != null && parent.view.playListener != null)
        {
            if (parent.view.videoInfo.needsRefresh())
            {
                parent.view.reload();
            }
            parent.view.playListener.onItemSelected(v, item);
        }
    }
}
