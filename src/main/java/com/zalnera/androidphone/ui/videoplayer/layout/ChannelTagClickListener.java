/*
 * Handles taps on channel tags of a ChannelSwitchView by reading the tapped view's tag as an
 * Integer index and comparing it with the view's selectedIndex. The index is stored before the
 * listener is told, so callbacks already see the new selection.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

class ChannelTagClickListener implements View.OnClickListener
{
    final ChannelSwitchView view;

    ChannelTagClickListener(ChannelSwitchView switchView)
    {
        view = switchView;
    }

    @Override
    public void onClick(View clicked)
    {
        // Tags must be Integer indexes; untagged views are ignored.
        if (clicked.getTag() != null)
        {
            int index = ((Integer)clicked.getTag()).intValue();
            boolean switched = false;
            if (index != view.selectedIndex)
                switched = true;
            // Stored even when unchanged and even when no listener is set.
            view.selectedIndex = index;
            if (view.listener != null)
                if (switched)
                    view.listener.onSwitch(view.currentChannel, index, view.getChannelName(index));
                else
                    view.listener.onReselect();
        }
    }
}
