/*
 * Opens the channel detail screen for a comment author's channel. It passes the Channel2 as an
 * intent extra with two fixed extras. Before launch, a locally stored record for the same
 * channelId, if one exists, supplies the follow state fields.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity;

class CommentFollowClickListener implements View.OnClickListener {
    final CommentItemView view;
    final com.jalvatia.v4.channel.Channel2 follow;

    CommentFollowClickListener(CommentItemView owner, com.jalvatia.v4.channel.Channel2 follow) {
        this.view = owner;
        this.follow = follow;
    }

    @Override
    public void onClick(View v) {
        // When channelId is set, the stored copy's type, isFollowed and isUnfollow overwrite this follow
        // before it is sent.
        if (!TextUtils.isEmpty(this.follow.channelId)) {
            com.jalvatia.v4.channel.Channel2 storedChannel = com.jalvatia.v4.db.EntertainmentChannelDao.findFollow(this.view.getContext(), this.follow.channelId);
            // With no stored record, the follow object is sent as it was built.
            if (storedChannel != null) {
                this.follow.type = storedChannel.type;
                this.follow.isFollowed = storedChannel.isFollowed;
                this.follow.isUnfollow = storedChannel.isUnfollow;
            }
        }
        Intent intent = new Intent(this.view.getContext(), MyChannelDetailActivity.class);
        // The fields copied above change this listener's own follow object, so later taps start
        // from those values.
        intent.putExtra("entertainment_follow", this.follow);
        intent.putExtra("entertainment_view_visiable", 0);
        intent.putExtra("view_from", 33);
        this.view.getContext().startActivity(intent);
    }
}
