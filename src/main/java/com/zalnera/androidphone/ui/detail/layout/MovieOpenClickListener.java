/*
 * Opens the film linked to a comment: reference types 4 and 0 go to LiveDetailActivity, any other
 * type except -1 to ChannelDetailActivity, and both need a reference id of the form
 * "Movie_<number>".
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;

/**
 * 点击评论中关联的影片，打开直播或点播详情页
 *
 */
class MovieOpenClickListener implements View.OnClickListener {
    final CommentItemView itemView;

    MovieOpenClickListener(CommentItemView view) {
        itemView = view;
    }

    @Override
    public void onClick(View v) {
        // Any exception inside, such as from a null ref, is caught and the click is dropped.
        try {
            // The type string is converted with -1 as the fallback value, and -1 leaves the click
            // without effect.
            switch (NumberUtil.toInt(itemView.currentComment.ref.getType(), -1)) {
                case 4:// 直播
                case 0:
                    if (TextUtils.isEmpty(itemView.currentComment.ref.getRefId()) || !itemView.currentComment.ref.getRefId().startsWith("Movie_")) {
                        return;
                    }

                    // The part after the prefix is the id, e.g. "Movie_123" gives 123; live uses
                    // an int, on-demand a long.
                    LiveInfo liveInfo = new LiveInfo(NumberUtil.parseInt(itemView.currentComment.ref.getRefId().substring("Movie_".length())));
                    liveInfo.setTitle(itemView.currentComment.ref.getTitle());
                    Intent intent = new Intent(itemView.getContext(), LiveDetailActivity.class);
                    intent.putExtra("video", liveInfo);
                    // Both intents pass view_from 0 along with the built info object.
                    intent.putExtra("view_from", 0);
                    itemView.getContext().startActivity(intent);
                    break;
                case -1:
                    return;
                default:// 点播
                    if (TextUtils.isEmpty(itemView.currentComment.ref.getRefId()) || !itemView.currentComment.ref.getRefId().startsWith("Movie_")) {
                        return;
                    }
                    Intent detailIntent = new Intent(itemView.getContext(), ChannelDetailActivity.class);
                    detailIntent.putExtra("detail", new VideoInfo(NumberUtil.parseLong(itemView.currentComment.ref.getRefId().substring("Movie_".length()))));
                    detailIntent.putExtra("view_from", 0);
                    itemView.getContext().startActivity(detailIntent);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
