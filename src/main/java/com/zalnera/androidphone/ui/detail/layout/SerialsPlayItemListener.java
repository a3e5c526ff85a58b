/*
 * Receives a pick from the serials play popup and forwards the view and item to the select view's
 * play listener, reloading the select view first when videoInfo needsRefresh. A null item, a null
 * view or an absent play listener drops the pick.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.detail.views.OnItemSelectListener;
import com.jalvatia.v4.stream.AdItem;

class SerialsPlayItemListener implements OnItemSelectListener
{
    final PlayListClickListener parent;
    
    SerialsPlayItemListener(PlayListClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onItemSelected(View v, AdItem item, boolean fullscreen)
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
