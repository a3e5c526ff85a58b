/*
 * Handles taps on the cloud play list: it looks up the tapped CloudFile in the activity's items
 * and, by its status, starts VideoPlayerFragmentActivity or shows a toast.
 */
package com.zalnera.androidphone.ui.cloud;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.jalvatia.v4.stream.VideoInfo;

class PlayItemClickListener implements AdapterView.OnItemClickListener {
    final CloudPlayerActivity activity;

    PlayItemClickListener(CloudPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a tap arriving while items is null or shorter than the position.
        if(activity.items == null || activity.items.size() <= position) {
            return;
        }
        
        final CloudFile file = activity.items.get(position);
        if(file != null) {
            int status = file.getStatus();
            // 200 and above is playable, 101 to 199 shows the uploading toast, and 100 or below
            // the failure toast; for example 150 gives the uploading toast and 100 the failure
            // one.
            if(status >= 200) {
                playItem(file);
            } else if(status >= 101 && status < 200) {
                ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.toast_cloud_uploading));
            } else {
                ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.toast_cloud_upload_fail));
            }
        }
    }
    private void playItem(final CloudFile file) {
        String vid = file.getCover();
        // getCover() supplies the id passed to VideoInfo; an empty or non-numeric value returns
        // silently, and a digit string beyond the long range makes Long.valueOf throw
        // NumberFormatException.
        if(StringUtils2.isEmpty(vid) || !vid.matches("\\d+")) {
            return;
        }
        
        Intent intent = new Intent(activity.activity, VideoPlayerFragmentActivity.class);
        intent.putExtra("isCloudPlay", true);
        VideoInfo info = new VideoInfo( Long.valueOf(vid).longValue());
        info.cloudPlay = true;
        intent.putExtra("videoPlayer_ChannelInfo", info);
        
        activity.startActivity(intent);
    }
}
