/*
 * On click, hides the danmu shortcut view and then calls onResume on the player controller it
 * holds.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/* package */class DanmuHideClickListener implements View.OnClickListener {
    final DanmuShortCutView view;
    
    /* package */DanmuHideClickListener(DanmuShortCutView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        this.view.setVisibility(View.GONE);
        this.view.playerController.onResume();
    }
}
