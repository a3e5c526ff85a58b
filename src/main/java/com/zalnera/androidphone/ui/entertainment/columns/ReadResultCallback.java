/*
 * Handles a response whose effect depends on the activity's actionType: reload, read or unfollow.
 * The result string and the action type together choose between changing stored follows,
 * refreshing the screen, updating the follow button and showing a toast. A null result, "222", or
 * any result not listed leaves everything as it was.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.view.View;
import android.widget.Toast;

import com.jalvatia.v4.db.EntertainmentChannelDao;
import com.zalnera.androidphone.R;

class ReadResultCallback extends RequestCallback {

    final MyChannelDetailActivity activity;
    final String channelId;
    final String userId;

    ReadResultCallback(MyChannelDetailActivity activity, String channelId, String userId) {
        this.activity = activity;
        this.channelId = channelId;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String result) {
        // The loading view is hidden only once a list load has finished, which
        // ReloadResultCallback marks by setting loaded.
        if (activity.loaded)
            activity.loadingView.setVisibility(View.GONE);
        if (result != null) {
            // On "200", reload refreshes; read stores the follow locally and refreshes; unfollow
            // removes the stored follow and updates the button.
            if (result.equals("200")) {
                // actionType is read when the response arrives, so the branch follows the
                // activity's current value rather than the one at request time.
                if (activity.actionType == MyChannelDetailActivity.ACTION_RELOAD) {
                    activity.refreshData();
                } else if (activity.actionType == MyChannelDetailActivity.ACTION_READ) {
                    EntertainmentChannelDao.addFollow(activity.context, activity.channel, userId);
                    activity.refreshData();
                    Toast.makeText(activity.context, R.string.follow_succeeded, Toast.LENGTH_SHORT).show();
                } else if (activity.actionType == MyChannelDetailActivity.ACTION_UNFOLLOW) {
                    EntertainmentChannelDao.removeFollow(activity.context, channelId, userId);
                    activity.updateFollowButton();
                    Toast.makeText(activity.context, R.string.unfollow_succeeded, Toast.LENGTH_SHORT).show();
                }
            } else if (result.equals("255")) {
                if (activity.actionType == MyChannelDetailActivity.ACTION_RELOAD) {
                    activity.updateFollowButton();
                } else if (activity.actionType == MyChannelDetailActivity.ACTION_READ) {
                    Toast.makeText(activity.context, R.string.channel_follow_failed, Toast.LENGTH_SHORT).show();
                } else if (activity.actionType == MyChannelDetailActivity.ACTION_UNFOLLOW) {
                    Toast.makeText(activity.context, R.string.channel_unfollow_failed, Toast.LENGTH_SHORT).show();
                }
            } else if (result.equals("222")) {
            }
        }
    }

}
