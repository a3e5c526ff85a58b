/*
 * Runs on its own thread to load a channel's detail. It checks the network, picks the channel id
 * from the activity's detailInfo, and makes up to two fetch passes for the channel detail and the
 * list index, switching to the video id when the channel comes back empty. It then stores
 * channelInfo, detailParams, channelIndex or subVid on the activity, as the case needs, before
 * posting the matching message. With both entries and an index it posts 1000, with only channel
 * data it posts 1003, and with no network it posts 1002.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.ListRequest;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.videolist.VideoUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Fetches channel detail and list data, then reports the outcome to the activity's handler as
 * messages 1000 to 1003. Any exception is logged and then reported as 1001.
 */
class ChannelLoadThread extends Thread {

    /**
     * Strong reference used for the index fetch, for subVid and for the resolveSwitch context,
     * while everything else goes through activityRef. Both constructor arguments should therefore
     * be the same activity.
     */
    final ChannelDetailActivity activity;
    /**
     * get() is dereferenced without checks in the main path. If the activity has been collected,
     * the resulting exception lands in the catch, where the null check then sends nothing.
     */
    private WeakReference<ChannelDetailActivity> activityRef;

    public ChannelLoadThread(ChannelDetailActivity activity, ChannelDetailActivity weakActivity) {
        this.activity = activity;
        this.activityRef = new WeakReference<ChannelDetailActivity>(weakActivity);
    }

    @Override
    public void run() {
        try{
            // With no network, only message 1002 is sent and nothing is fetched.
            if(AppHelper.getInstance().checkNetwork(activityRef.get())) {

                // The channel id the opener set (setChannelId) is read, and the video id is the
                // fallback when it is not positive.
                VideoInfo data = activityRef.get().detailInfo;

                long channelId = data.channelId; // 频道id
                long videoId = data.getVid();
                // Example: channelId 0 with vid 58 makes channelId 58. Because 58 differs from
                // data.channelId, the opener-id block below never runs.
                if (channelId <= 0L) {
                    channelId = videoId;
                }

                ChannelData channel = null;
                CategoryIndex index = null;
                // At most two passes run. Whether or not the id switches, the counter reaches 2
                // after the second pass.
                for (int i = 0; i < 2; i++) {
                    try {
                        channel = DataFacade.getInstance(activityRef.get()).getVideoDetailById(channelId);
                        ListRequest req = new ListRequest();
                        req.queryValue = data.getVid() + "";
                        // The index is always requested by video id, whichever id the detail fetch
                        // used.
                        index = DataFacade.getInstance(activity).fetchResource(req);
                    } catch (Exception e) {
                        // A failed fetch is only logged. If the call throws before an assignment,
                        // channel and index keep their values from the previous pass.
                        AppLog.error(e + "");
                    }
                    // The id is checked only while still using the opener's channel id. Once it
                    // switches to the video id, this block is skipped.
                    if (channelId == data.channelId) {
                        if (channel == null || channel.getEntries().isEmpty()) {
                            // 频道没有内容时改用视频id重试
                            if (channelId != data.getVid()) {
                                // Resetting i to 0 leaves one further pass after the loop's i++.
                                // That pass uses the video id, so the break below is skipped here.
                                channelId = data.getVid();
                                i = 0;
                                continue;
                            }
                        } else if(channel != null) {
                            // subVid records the video id only when that video is among the
                            // channel's entries; otherwise it is reset to 0.
                            AdItem matchingItem=channel.findById(data.getVid());
                            if(matchingItem!=null){
                                activity.subVid = data.getVid();
                            }else{
                                activity.subVid = 0;
                            }
                        }

                    }
                    // A non-null channel ends the retries even when it has no entries, unless the
                    // switch to the video id has just happened.
                    if (channel != null) {
                        break;
                    }
                }

                // Whenever the video id is in use, the result counts only if the fetched channel
                // reports that same id. Example: vid 58 returning a channel with id 58 goes on,
                // but a channel with id 12 posts 1001.
                if (channelId == data.getVid() && (channel == null || data.getVid() != channel.getChannelId())) {
                    activityRef.get().handler.sendEmptyMessage(1001);
                    return;
                }

                // At this point channel is never null: every path that leaves it null is using the
                // video id and is stopped by the check above. This path appends ads
                // unconditionally, unlike the later path, which consults the switch flag.
                if (channel.getEntries() != null && !channel.getEntries().isEmpty()
                        && index != null) {
                    channel.getCategories().clear();
                    activityRef.get().channelInfo = channel;
                    activityRef.get().detailParams = index;
                    VideoUtils.appendAd(channel.getEntries(), index);
                    activityRef.get().handler.sendEmptyMessage(1000);
                    return;
                }

                // A channel with items has its entries filled from the category in channelIndex,
                // and that index is stored on the activity.
                if (channel.hasItems()) {
                    activityRef.get().channelIndex = channel.channelIndex;
                    VideoUtils.fillVideos(channel.getEntries(), activityRef.get(),
                            channel.channelIndex, channel.source);
                } else {
                    List<Integer> sortTypes = channel.getSortTypes();
                    // Without items but with sort types, the channel is stored and reported as 1003,
                    // as no list could be built.
                    if (sortTypes != null && sortTypes.size() > 0) {
                        activityRef.get().channelInfo = channel;
                        activityRef.get().handler.sendEmptyMessage(1003);

                        return;
                    }
                }

                // Reached after filling. The channel is stored and 1000 is posted, but ads are
                // appended only when the matching category's switch flag or icon is "1". A missing
                // category means no ads.
                if (channel.getEntries() != null && !channel.getEntries().isEmpty() && index != null) {
                    activityRef.get().channelInfo = channel;
                    activityRef.get().detailParams = index;
                    AdGroup videoInfo = VideoUtils.findCategory(channel, channel.channelIndex);
                    // 补上广告信息
                    if (videoInfo != null) {
                        String switchFlag = VideoUtils.resolveSwitch(activity.getApplicationContext(), videoInfo.icon, channel.getChannelId() + "");
                        if (("1".equals(switchFlag)) || "1".equals(videoInfo.icon)) {
                            VideoUtils.appendAd(channel.getEntries(), index);
                        }
                    }

                    activityRef.get().handler.sendEmptyMessage(1000);
                    return;
                }

                // A channel that still lacks entries or an index ends here as 1003, with
                // channelInfo stored.
                activityRef.get().channelInfo = channel;
                activityRef.get().handler.sendEmptyMessage(1003);
            } else {
                activityRef.get().handler.sendEmptyMessage(1002);
            }
            
        }catch (Exception e) {
            AppLog.error(e + "");
            // The weak reference is read once, so the null check and the send use the same object.
            ChannelDetailActivity current = activityRef.get();
            if (current != null) {
                current.handler.sendEmptyMessage(1001);
            }
        }
    }

}
