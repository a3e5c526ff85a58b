/*
 * Decides what opening a cloud file node does. The node's priority code maps to an UploadStatus.
 * An unfinished upload or transcode shows a warning dialog. A ready file starts
 * VideoPlayerFragmentActivity with video info built from the node. startPlayback returns true when
 * one of these three states handled the request and false for any other status.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.cloud.NetworkGuard;
import com.zalnera.androidphone.ui.cloud.UploadStatus;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.VideoInfo;

public class CloudVideoLauncher {


    private final Context context;
    private FileNode channelInfo;
    /**
     * Each warning dialog is created on first need and reused on later calls.
     */
    private CloudConfirmDialog uploadingDialog;
    private CloudConfirmDialog transcodingDialog;


    public CloudVideoLauncher(Context context, FileNode info) {
        this.context = context;
        channelInfo = info;
    }

    private void showWarningDialog(CloudConfirmDialog dialog, String message) {
        if (dialog == null) {
            dialog = CloudConfirmDialog.newInstance(context, context.getString(R.string.cloud_warm_hint), message);
        }
        // A fragment manager is needed, so nothing is shown when the context is not a
        // FragmentActivity.
        if (context instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
        }
    }


    public boolean startPlayback(boolean showToast) {
        UploadStatus status = UploadStatus.fromCode(channelInfo.getPriority());
        if (status.isNeedUpload()) {
            if (uploadingDialog == null) {
                uploadingDialog = CloudConfirmDialog.newInstance(context, context.getString(R.string.cloud_warm_hint), "\u6587\u4ef6\u5c1a\u672a\u4e0a\u4f20\u5b8c\u6210");
            }
            showWarningDialog(uploadingDialog, "\u6587\u4ef6\u5c1a\u672a\u4e0a\u4f20\u5b8c\u6210");
            return true;
        }
        if (status.isChanging()) {
            if (transcodingDialog == null) {
                transcodingDialog = CloudConfirmDialog.newInstance(context, context.getString(R.string.cloud_warm_hint), "\u6587\u4ef6\u5c1a\u672a\u8f6c\u7801\u5b8c\u6210");
            }
            showWarningDialog(transcodingDialog, "\u6587\u4ef6\u5c1a\u672a\u8f6c\u7801\u5b8c\u6210");
            return true;
        }
        if (status.isOk()) {
            // When NetworkGuard.checkUpload returns false nothing launches, yet true is still
            // returned, so callers treat the tap as handled.
            if (NetworkGuard.checkUpload(context)) {
                Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
                intent.putExtra("isCloudPlay", true);
                // 构建媒资信息
                DeviceReporter.logDebug("jdoe channelId = " + channelInfo.getModifiedTime());
                // The node's getModifiedTime value is passed to the VideoInfo constructor and,
                // below, to the AdItem time value.
                VideoInfo info = new VideoInfo(Long.valueOf(channelInfo.getModifiedTime()));
                info.cloudPlay = true;
                info.setTitle(channelInfo.getName());
                // The node's size and byte range are copied so the player gets the file's extent.
                info.setFileSize(channelInfo.getFileSize()).setEndByte(channelInfo.getEndByte()).setStartByte(channelInfo.getStartByte());
                intent.putExtra("videoPlayer_ChannelInfo", info);
                // 构建视频信息
                AdItem video = new AdItem();
                video.setTimeValue(Long.valueOf(channelInfo.getModifiedTime()));
                video.setFallback(true);
                intent.putExtra("videoPlayer_Video", video);
                intent.putExtra("view_from", 36);
                // channelInfo moves to the parent node before the player starts, so a later
                // startPlayback call on this launcher acts on the parent.
                channelInfo = channelInfo.getParent();
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

}
