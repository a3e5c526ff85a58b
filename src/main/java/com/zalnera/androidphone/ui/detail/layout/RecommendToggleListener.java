/*
 * Click handler for the recommend view's more/close button; moreEnabled records which of the two
 * modes the button is in.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.R;

class RecommendToggleListener implements OnClickListener {
    final DetailRecommendView view;

    RecommendToggleListener(DetailRecommendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        if (this.view.adapter == null)
            return;

        if (this.view.moreEnabled) {
            // When loadMore returns false, the button switches to "close" only once more than 3
            // items exist; otherwise it stays in more mode.
            if (!this.view.adapter.loadMore()) {
                if (this.view.adapter.getCount() > 3) {
                    this.view.moreButton.setText(this.view.context.getString(R.string.detail_recommend_close));
                    this.view.moreEnabled = false;
                }
            }
        } else {
            // Closing scrolls back to the top, calls resetVisible on the adapter and restores the
            // "more" label.
            this.view.loadCallback.onScrollToTop();
            this.view.adapter.resetVisible();
            this.view.moreButton.setText(this.view.context.getString(R.string.detail_recommend_more));
            this.view.moreEnabled = true;
        }
    }
}
