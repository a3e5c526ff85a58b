/*
 * Switches the panel to its default tab: marks the default tab selected and the recent tab not,
 * and shows only the default content.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/* package */class DanmuTabSelectListener implements View.OnClickListener {
    final DanmuShortCutView view;

    /* package */DanmuTabSelectListener(DanmuShortCutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.defaultTab.setSelected(true);
        this.view.recentTab.setSelected(false);
        this.view.defaultContent.setVisibility(View.VISIBLE);
        this.view.recentContent.setVisibility(View.GONE);
    }
}
