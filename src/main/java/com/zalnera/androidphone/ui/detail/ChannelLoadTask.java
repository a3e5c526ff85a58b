/*
 * Background job that rebuilds the video list for one category of the current channel. It posts
 * the list to the activity's handler as message 1004, or posts 1011 if any step throws.
 */
package com.zalnera.androidphone.ui.detail;

import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

class ChannelLoadTask implements Runnable {

    final ChannelDetailActivity activity;

    final AdGroup videoInfo;

    ChannelLoadTask(ChannelDetailActivity activity, AdGroup videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        try {
            // The entry count is only an initial capacity. The list starts empty and fillVideos
            // adds to it.
            ArrayList<AdItem> velist = new ArrayList<AdItem>(activity.channelInfo.getEntries().size());

            VideoUtils.fillVideos(velist, activity.getApplicationContext(), videoInfo.type, activity.channelInfo.source);

            // 补上广告信息
            String switchFlag = VideoUtils.resolveSwitch(activity.getApplicationContext(), videoInfo.icon, "" + activity.channelInfo.getChannelId());
            // Ads are appended when the resolved switch flag is "1"; otherwise they are appended
            // only when the category icon itself is "1".
            if (("1".equals(switchFlag))) {
                VideoUtils.appendAd(velist, activity.detailParams);
            } else {
                if (("1".equals(videoInfo.icon))) {
                    VideoUtils.appendAd(velist, activity.detailParams);
                }

            }

            activity.handler.sendMessage(activity.handler.obtainMessage(1004, velist));

        } catch (Exception e) {
            // Any failure, including a null channelInfo on the activity, becomes the bare 1011
            // message, and the partly built list is dropped.
            activity.handler.sendEmptyMessage(1011);
        }

    }

}
