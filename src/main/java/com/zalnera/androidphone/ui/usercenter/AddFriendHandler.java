/*
 * Turns message codes posted to an AddFriendListActivity into changes to its list, toasts and
 * progress dialog. The handler reads and writes the activity's fields directly, so the two share
 * loading, followerMode and the list state. Codes 3 and -1 end a list load with success or
 * failure. Codes 1 and 2 end a follow operation. Codes 5 and 6 only report a contact upload. Code
 * 4 stops the list animations, and any other code is ignored.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class AddFriendHandler extends Handler {
    final AddFriendListActivity activity;

    AddFriendHandler(AddFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A successful load clears the loading flag, redraws the rows from the adapter's data
            // and stops both the pull-down and pull-up animations.
            case 3:
                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                activity.friendList.stopRefresh();
                activity.friendList.stopLoadMore();
                // hasMore decides whether pull-up loading stays available after this page; when it
                // is false, the list offers no further load.
                if (activity.friendData.hasMore) {
                    // has more data
                    activity.friendList.setPullLoadEnable(true);
                } else {
                    // no more data
                    activity.friendList.setPullLoadEnable(false);
                }
                break;
            // A failed load keeps the current rows and the current pull-load setting. It only
            // shows a toast and stops both animations.
            case -1:
                Toast.makeText(activity, R.string.update_data_failure, Toast.LENGTH_SHORT)
                        .show();
                activity.friendList.stopRefresh();
                activity.friendList.stopLoadMore();
                break;
            // The follow operation succeeded, so the dialog closes and the rows are redrawn to
            // show the new state; followerMode is reset on failure as well.
            case 1:
                activity.progressDialog.dismiss();
                activity.adapter.notifyDataSetChanged();
                activity.followerMode = false;
                break;
            case 2:
                Toast.makeText(activity, R.string.follow_operation_fail,
                        Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
                activity.followerMode = false;
                break;
            case 5:
                Toast.makeText(activity, R.string.follow_contact_upload_success,
                        Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, R.string.follow_contact_upload_failure,
                        Toast.LENGTH_SHORT).show();
                break;
            // Stops the animations only, with no toast and no redraw.
            case 4:
                activity.friendList.stopRefresh();
                activity.friendList.stopLoadMore();
                break;
        }
    }
}
