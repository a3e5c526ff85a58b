/*
 * Submits a review. Blank input is rejected with a toast. Otherwise it shows a non-cancelable
 * progress dialog near the top of the screen and starts an async request. The result comes back
 * through ReviewSubmitCallback to the activity's handler, which dismisses that dialog.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.videolist.VideoDataHelper;

class ReviewSubmitClickListener implements View.OnClickListener {

    final ReviewActivity activity;

    ReviewSubmitClickListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed first, so input of only spaces counts as empty.
        String content = activity.commentInput.getText().toString().trim();
        if (content.length() == 0) {
            activity.showToast(activity.getString(R.string.need_comment_before_submit));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.giving_comment);
        // Stored on the activity because ReviewHandler cancels it when the result arrives, so it
        // must exist before the request starts.
        activity.dialog = builder.create();
        activity.dialog.setCancelable(false);
        WindowManager.LayoutParams params = activity.dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        // Places the dialog 90 pixels below the top edge, centered horizontally.
        params.y = 90;
        activity.dialog.onWindowAttributesChanged(params);

        activity.dialog.show();

        // The signed-in user's token goes with the review.
        VideoDataHelper.requestAsync(activity.getApplicationContext(), activity.detailId, content,
                UserPrefs.getToken(activity), new ReviewSubmitCallback(this));
    }

}
