/*
 * Switches the panel to its recent tab: marks it selected, unmarks the default tab, and shows only
 * the recent content list.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/* package */class DanmuTabSwitchListener implements View.OnClickListener {
    final DanmuShortCutView view;

    /* package */DanmuTabSwitchListener(DanmuShortCutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.defaultTab.setSelected(false);
        this.view.recentTab.setSelected(true);
        this.view.defaultContent.setVisibility(View.GONE);
        this.view.recentContent.setVisibility(View.VISIBLE);
    }
}
