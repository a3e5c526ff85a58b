/*
 * Uploads an existing diagnostic file as a report on a background thread, then passes the server's
 * reply to the callback. The report is tagged with a channel group, the MAC address, the app id
 * and a shortened user name.
 */
package com.zalnera.androidphone.ui.check;

import com.zalnera.android.util.AppInfo2;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.channel2.ChannelChecker;
import com.jalvatia.v4.login2.UserPrefs;

import java.io.File;
import java.net.URLEncoder;

class DiagnoseUploadTask implements Runnable {
    final String filePath;
    final String extraInfo;
    final LogCallback callback;
    final CheckManager owner;

    DiagnoseUploadTask(CheckManager manager, String path, String info, LogCallback cb) {
        this.owner = manager;
        this.filePath = path;
        this.extraInfo = info;
        this.callback = cb;
    }

    @Override
    public void run() {
        // The channel group is "a" for the target channel and "main" otherwise.
        String gid = ChannelChecker.isTargetChannel(owner.context) ? "a" : "main";
        String mac = NetworkUtil.getMacAddress(owner.context);
        File f = new File(filePath);
        // A missing file ends the task silently, without any callback.
        if (f.exists()) {
            LogUploader uploader = new LogUploader(owner);
            String pid = "";
            try {
                // The encoded name is cut to 30 characters, so a 42-character value keeps its
                // first 30. If encoding throws, pid stays empty.
                pid = URLEncoder.encode(UserPrefs.getUsername(owner.context), "UTF-8");
                pid = pid.length() > 30 ? pid.substring(0, 30) : pid;
            } catch (Exception e) {
            }
            // The result may be null when the upload throws or the reply has no code element.
            String result = uploader.uploadReport("aphone_diagnose", gid, pid,
                    AppInfo2.getAppId(owner.context), mac, extraInfo, f);
            if (callback != null) {
                callback.onUploaded(result);
            }
        }
    }
}
