/*
 * Opens ReviewActivity for one review row, passing the detail id as a string and the row's review
 * info.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.detail.ReviewActivity;

class ReviewLaunchListener implements View.OnClickListener {
    final RecommonView view;
    final ViewHolder item;

    ReviewLaunchListener(RecommonView view, ViewHolder cm) {
        this.view = view;
        this.item = cm;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) this.view.getContext();
        Intent intent = new Intent(activity, ReviewActivity.class);
        // With no detailInfo the id is ""; otherwise it is the number as text, so 42 becomes "42".
        // The trailing append("") adds nothing.
        intent.putExtra("detail_id", new StringBuilder(String.valueOf(this.view.detailInfo == null ? "" : Long.valueOf(this.view.detailInfo.getId()))).append("").toString());
        intent.putExtra("review", this.item.info);
        activity.startActivity(intent);
    }
}
