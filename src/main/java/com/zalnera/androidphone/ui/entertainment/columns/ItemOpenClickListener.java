/*
 * Opens the screen for one section item: channel items go to ChannelDetailActivity and video items
 * to the video player, each with a VideoInfo holding the numeric id and the activity's viewFrom
 * value. An item of any other type ignores the tap.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.ChannelItem2;
import com.jalvatia.v4.stream.ItemType;
import com.jalvatia.v4.stream.VideoInfo;

class ItemOpenClickListener implements View.OnClickListener {

    final SectionListAdapter adapter;
    final ChannelItem2 channel;

    ItemOpenClickListener(SectionListAdapter adapter, ChannelItem2 channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        if (channel.getItemType() == ItemType.CHANNEL) {
            Intent intents = new Intent(adapter.activity, ChannelDetailActivity.class);
            VideoInfo info = new VideoInfo();
            // Channel ids are converted with NumberUtil.toLong, unlike the strict parse in the
            // video branch.
            info.setVid(NumberUtil.toLong(channel.getId()));
            intents.putExtra("detail", info);
            intents.putExtra("view_from", adapter.activity.viewFrom);
            adapter.activity.startActivity(intents);
        } else if (channel.getItemType() == ItemType.VIDEO) {
            VideoInfo info = new VideoInfo();
            long vid;
            // Video ids must parse as a long, so "12345" opens video 12345, while "abc" shows a
            // toast and opens nothing.
            try {
                vid = Long.parseLong(channel.getId());
            } catch (NumberFormatException nfe) {
                Toast.makeText(adapter.activity, R.string.channel_video_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            info.setVid(vid);
            Intent intent = new Intent(adapter.activity, VideoPlayerFragmentActivity.class);
            // The player reads the VideoInfo under a different extra key from the one the channel
            // detail screen uses.
            intent.putExtra("videoPlayer_ChannelInfo", info);
            intent.putExtra("view_from", adapter.activity.viewFrom);
            adapter.activity.startActivity(intent);
        }
    }

}
