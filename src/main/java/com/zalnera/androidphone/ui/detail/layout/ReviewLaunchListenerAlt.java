/*
 * Opens ReviewActivity for one review row. It passes the detail id as a string and the row's
 * review info, and the view's context must be an Activity for the cast.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.detail.ReviewActivity;

class ReviewLaunchListenerAlt implements View.OnClickListener {
    final RecommonView view;
    final ViewHolder item;

    ReviewLaunchListenerAlt(RecommonView owner, ViewHolder cm) {
        this.view = owner;
        this.item = cm;
    }

    @Override
    public void onClick(View v) {
        Activity context = (Activity) this.view.getContext();
        Intent intent = new Intent(context, ReviewActivity.class);
        // Concatenating with "" yields "" when there is no detailInfo; otherwise it yields the
        // id's decimal digits, for example "42".
        intent.putExtra("detail_id", "" + (this.view.detailInfo == null ? "" : Long.valueOf(this.view.detailInfo.getId())));
        intent.putExtra("review", this.item.info);
        context.startActivity(intent);
    }
}
