/*
 * Popup controller tied to a MyChannelDetailActivity, whose refreshData hook reloads that
 * activity's data.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.content.Context;
import android.view.View;

class ChannelOptionsPopup extends BasePopupController {

    final MyChannelDetailActivity activity;

    ChannelOptionsPopup(MyChannelDetailActivity activity, Context context, View view, View moreLayout) {
        super(context, view, moreLayout);
        this.activity = activity;
    }

    @Override
    protected void refreshData() {
        // Always asks for page index 0 on the default tab, whatever tab or page the screen shows
        // at the time.
        activity.loadPage(0, MyChannelDetailActivity.DEFAULT_TAB, false);
    }

}
