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
        // The tag must be an Integer channel index; untagged views are ignored.
        if (clicked.getTag() != null)
        {
            int intValue = ((Integer)clicked.getTag()).intValue();
            boolean flag = false;
            // A new index reports onSwitch and the current one reports onReselect. The index is
            // stored even when there is no listener.
            if (intValue != view.selectedIndex)
                flag = true;
            view.selectedIndex = intValue;
            if (view.listener != null)
                if (flag)
                    view.listener.onSwitch(view.currentChannel, intValue, view.getChannelName(intValue));
                else
                    view.listener.onReselect();
        }
    }
}
