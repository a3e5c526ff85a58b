/*
 * On click, hides the danmu shortcut view and resumes its player controller, the same steps as
 * DanmuHideClickListener.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/* package */class DanmuCloseClickListener implements View.OnClickListener {
    final DanmuShortCutView view;

    /* package */DanmuCloseClickListener(DanmuShortCutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setVisibility(View.GONE);
        this.view.playerController.onResume();
    }
}
