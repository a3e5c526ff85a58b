package com.zalnera.androidphone.ui.detail;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.videolist.VideoDataHelper;

/**
 * Validates and submits a review.
 */
class ReviewSubmitClickListener implements View.OnClickListener {

    final ReviewActivity activity;

    ReviewSubmitClickListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String content = activity.editText.getText().toString().trim();
        // Content is trimmed first, so whitespace-only input counts as empty.
        if (content.length() == 0) {
            activity.showMessage(activity.getString(R.string.need_comment_before_submit));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.giving_comment);
        activity.waitDialog = builder.create();
        // Not cancelable, so it stays up until ReviewHandler closes it when the result arrives.
        activity.waitDialog.setCancelable(false);
        WindowManager.LayoutParams params = activity.waitDialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        // Shown near the top, centered, 90 pixels down.
        params.y = 90;
        activity.waitDialog.onWindowAttributesChanged(params);

        activity.waitDialog.show();

        // With no user info, a null token is sent.
        VideoDataHelper.requestAsync(activity.getApplicationContext(), activity.reviewId, content,
                activity.userInfo == null ? null : activity.userInfo.token, new ReviewSubmitCallback(this));
    }

}
