/*
 * Opens ReviewActivity with only the detail id and no review extra. The view's context must be an
 * Activity for the cast.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.detail.ReviewActivity;

class ReviewOpenListener implements View.OnClickListener {
    final RecommonView view;

    ReviewOpenListener(RecommonView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) this.view.getContext();
        Intent intent = new Intent(activity, ReviewActivity.class);
        // With no detailInfo the extra is ""; otherwise it is the id as text, and append("")
        // leaves it unchanged.
        intent.putExtra("detail_id", new StringBuilder(String.valueOf(this.view.detailInfo == null ? "" : Long.valueOf(this.view.detailInfo.getId()))).append("").toString());
        activity.startActivity(intent);
    }
}
