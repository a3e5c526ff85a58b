/*
 * Toggles the recommendation title between collapsed and expanded. The view's loaded flag holds
 * the current state and is flipped after each tap.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import com.zalnera.androidphone.R;

class ExpandToggleListener implements View.OnClickListener {
    final RecommonView view;
    final View button;

    ExpandToggleListener(RecommonView view, View button) {
        this.view = view;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // loaded being true means the title is expanded, so it collapses to 3 lines with the down
        // arrow; otherwise it expands to 10 lines with the up arrow.
        if (this.view.loaded) {
            this.button.setBackgroundResource(R.drawable.detail_expand_down);
            this.view.titleView.setMaxLines(3);
        } else {
            this.button.setBackgroundResource(R.drawable.detail_expand_up);
            this.view.titleView.setMaxLines(10);
        }
        this.view.loaded = !this.view.loaded;
    }
}
