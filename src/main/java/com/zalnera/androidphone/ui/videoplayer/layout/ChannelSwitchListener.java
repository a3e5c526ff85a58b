/*
 * Reacts to a compound button in a ChannelSwitchView being checked. The button's Integer tag
 * becomes the view's selectedIndex, and a listener, if one is set, is told the current channel,
 * that index and its channel name.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.widget.CompoundButton;

class ChannelSwitchListener implements CompoundButton.OnCheckedChangeListener {
    
    final ChannelSwitchView switchView;
    
    ChannelSwitchListener(ChannelSwitchView view) {
        this.switchView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, as is a button with no tag, so only a newly checked, tagged
        // button changes the selection.
        if (isChecked && buttonView.getTag() != null) {
            int selectIndex = (Integer) buttonView.getTag();
            switchView.selectedIndex = selectIndex;
            if (switchView.listener != null)
                switchView.listener.onSwitch(
                    switchView.currentChannel,
                    selectIndex,
                    switchView.getChannelName(selectIndex)
                );
        }
    }
    
}
