/*
 * Handles the response of a follow request: the loading indicator is hidden for any delivered
 * result, including null, and only result "200" changes stored data.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.view.View;

import com.jalvatia.v4.db.EntertainmentChannelDao;

class FollowResultCallback extends RequestCallback {

    final MyChannelDetailActivity activity;
    final String channelId;
    final String userId;

    FollowResultCallback(MyChannelDetailActivity activity, String channelId, String userId) {
        this.activity = activity;
        this.channelId = channelId;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingView.setVisibility(View.GONE);
        if (result != null) {
            if (result.equals("200")) {
                // Resets the locally stored follow count for this user and channel pair; any other
                // string leaves the database unchanged.
                EntertainmentChannelDao.resetFollowCount(activity.context, userId, channelId);
            } else if (result.equals("255")) {
            }
        }
    }

}
