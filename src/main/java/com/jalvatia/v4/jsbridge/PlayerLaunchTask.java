/*
 * Opens a screen for a video id on the UI thread, chosen by the owner's live flag and two string
 * flags. For non-live content, detailFlag "1" opens ChannelDetailActivity, showPlayerFlag "1"
 * opens it with show_player set to 1, and otherwise VideoPlayerFragmentActivity opens. For live
 * content, showPlayerFlag "1" opens LiveDetailActivity and otherwise VideoPlayerFragmentActivity
 * opens. Every intent carries view_from 11, and only the string "1" counts as set.
 */
package com.jalvatia.v4.jsbridge;

import android.content.Intent;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;

class PlayerLaunchTask implements Runnable
{
    /**
     * Supplies the activity and live flag, both read when run executes rather than when the task
     * is built.
     */
    final PlayerLauncher		owner;
    final int 					vid;
    final String				detailFlag;
    final String				showPlayerFlag;


    PlayerLaunchTask(PlayerLauncher owner, int vid, String detailFlag, String showPlayerFlag)
    {
        this.owner 			= owner;
        this.vid 			= vid;
        this.detailFlag 	= detailFlag;
        this.showPlayerFlag = showPlayerFlag;
    }

    @Override
    public void run()
    {
    	AppLog.error("webview player-> live:"+owner.live+",vid:"+vid);
        // In live mode detailFlag is ignored, and the id is wrapped in a LiveInfo instead of a
        // VideoInfo.
        if (!owner.live)
        {
            // detailFlag is tested first, so when both flags are "1" the detail screen opens
            // without show_player.
            if (detailFlag != null && "1".equals(detailFlag))
            {
                Intent intent = new Intent(owner.activity, ChannelDetailActivity.class);
                VideoInfo videoInfo = new VideoInfo(vid);
                intent.putExtra("view_from", 11);
                intent.putExtra("detail", videoInfo);
                owner.activity.startActivity(intent);
            }
            else if (showPlayerFlag != null && "1".equals(showPlayerFlag))
            {
                Intent intent = new Intent(owner.activity, ChannelDetailActivity.class);
                VideoInfo videoInfo = new VideoInfo(vid);
                intent.putExtra("view_from", 11);
                intent.putExtra("detail", videoInfo);
                intent.putExtra("show_player", 1);
                owner.activity.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(owner.activity, VideoPlayerFragmentActivity.class);
                VideoInfo videoInfo = new VideoInfo(vid);
                intent.putExtra("view_from", 11);
                // The player reads the VideoInfo under a different extra key than the detail
                // screen's "detail".
                intent.putExtra("videoPlayer_ChannelInfo", videoInfo);
                owner.activity.startActivity(intent);
            }
        }
        else
        {
            if (showPlayerFlag != null && "1".equals(showPlayerFlag))
            {
                Intent intent = new Intent(owner.activity, LiveDetailActivity.class);
                LiveInfo liveInfo = new LiveInfo();
                liveInfo.setVid(vid);
                intent.putExtra("video", liveInfo);
                intent.putExtra("view_from", 11);
                intent.putExtra("show_player", 1);
                owner.activity.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(owner.activity, VideoPlayerFragmentActivity.class);
                LiveInfo liveInfo = new LiveInfo();
                liveInfo.setVid(vid);
                // Live player and live detail screen also use different extra keys,
                // "videoPlayer_LiveVideo" against "video".
                intent.putExtra("videoPlayer_LiveVideo", liveInfo);
                intent.putExtra("view_from", 11);
                owner.activity.startActivity(intent);
            }
        }
    }
}
