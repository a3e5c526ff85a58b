/*
 * On click, hides the tips layout and tells the tips view it is no longer visible.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class TipsCloseListener implements View.OnClickListener {
    
    final TipsView view;

    /* package */TipsCloseListener(TipsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.playTipsLayout.setVisibility(View.GONE);
        view.setTipsVisible(false);
    }
}
