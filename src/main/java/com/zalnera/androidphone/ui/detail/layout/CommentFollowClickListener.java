package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity;

class CommentFollowClickListener implements View.OnClickListener {
    final CommentItemView view;
    final com.jalvatia.v4.ak.f follow;

    CommentFollowClickListener(CommentItemView owner, com.jalvatia.v4.ak.f follow) {
        this.view = owner;
        this.follow = follow;
    }

    @Override
    public void onClick(View v) {
        // When b is set, the locally stored copy's i, k and l overwrite this shared follow object
        // before it is sent.
        if (!TextUtils.isEmpty(this.follow.b)) {
            com.jalvatia.v4.ak.f localChannel = com.jalvatia.v4.aj.m.c(this.view.getContext(), this.follow.b);
            if (localChannel != null) {
                this.follow.i = localChannel.i;
                this.follow.k = localChannel.k;
                this.follow.l = localChannel.l;
            }
        }
        Intent intent = new Intent(this.view.getContext(), MyChannelDetailActivity.class);
        intent.putExtra("entertainment_follow", this.follow);
        intent.putExtra("entertainment_view_visiable", 0);
        // These extras are fixed for every launch from a comment.
        intent.putExtra("view_from", 33);
        this.view.getContext().startActivity(intent);
    }
}
