/*
 * Dispatches UI updates for the channel detail screen on this Handler's looper thread, switching
 * on msg.what and reaching directly into the activity's fields and views. Detail-request outcomes
 * (1000 to 1003) clear loadStarted and hide detailContainer, while subset outcomes (1004, 1011)
 * clear loading, so the two flags track separate loads. Codes 1005 to 1008 only show toasts, 1009
 * only re-runs the layout update, and any other code is ignored.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.PlayErrorType;

import java.util.ArrayList;

class ChannelDetailHandler extends Handler {
    final ChannelDetailActivity activity;

    ChannelDetailHandler(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            // 频道详情数据加载完毕
            activity.loadStarted = false;
            activity.detailContainer.setVisibility(View.GONE);
            activity.updateChannelInfo(activity.channelInfo);
            break;
        case 1001:
            // 频道详情数据加载失败
            activity.playerFragment.showError(PlayErrorType.DETAIL_REQUEST_ERROR);
            // detailFragment may not exist yet; 1001 passes true and 1002 passes false to
            // onDetailLoadFailed, which is the only difference besides 1002 purging its own queued
            // copies.
            if (activity.detailFragment != null) {
                activity.detailFragment.onDetailLoadFailed(true);
            }
            activity.loadStarted = false;
            activity.detailContainer.setVisibility(View.GONE);
            break;
        case 1002:
            activity.playerFragment.showError(PlayErrorType.DETAIL_REQUEST_ERROR);
            // Purges any 1002 still queued, so repeated posts show the error once rather than
            // re-running this block.
            activity.handler.removeMessages(1002);
            if (activity.detailFragment != null) {
                activity.detailFragment.onDetailLoadFailed(false);
            }
            activity.loadStarted = false;
            activity.detailContainer.setVisibility(View.GONE);
            break;
        case 1003:
            // 视频当前集不可播放
            activity.playerFragment.showError(PlayErrorType.EPISODE_OFFLINE);
            // Drops queued duplicates, shows the offline error, and still binds the channel's
            // details.
            activity.handler.removeMessages(1003);
            activity.loadStarted = false;
            activity.detailContainer.setVisibility(View.GONE);
            activity.updateChannelInfo(activity.channelInfo);
            break;
        case 1004:
            // 分集数据加载完毕
            ArrayList array = (ArrayList) msg.obj;
            try {
                activity.setSubsetList(array);
            } catch (Exception e) {
            }
            activity.loading = false;
            break;
        case 1005:
            Toast.makeText(activity.getApplicationContext(), R.string.detail_toast_no_network, Toast.LENGTH_SHORT).show();
            break;
        case 1006:
            Toast.makeText(activity.getApplicationContext(), R.string.detail_toast_load_failed, Toast.LENGTH_SHORT).show();
            break;
        case 1007:
            Toast.makeText(activity.getApplicationContext(), R.string.detail_toast_no_source, Toast.LENGTH_SHORT).show();
            break;
        case 1008:
            Toast.makeText(activity.getApplicationContext(), R.string.detail_toast_offline, Toast.LENGTH_SHORT).show();
            break;

        case 1009:
            activity.updateLayoutMode();
            break;
        case 1011:
            // Subset failure also hides the container and clears loading so another subset request
            // can start.
            activity.detailContainer.setVisibility(View.GONE);
            Toast.makeText(activity.getApplicationContext(), R.string.video_subset_load_fail, Toast.LENGTH_SHORT).show();
            activity.loading = false;
            break;
        }
    }
}
