package com.zalnera.vas.gamecenter.activity;

import android.view.View;
import android.widget.Toast;

import com.jalvatia.v4.download.DownloadHelper;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.gallery.GalleryItem;
import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.util.ResourceUtil;

/**
 * Action button of the item dialog, acting on activity.dialogItem. Offline it does nothing at
 * all, so the dialog stays open and no tracking is sent.
 */
class ActionDialogClickListener implements View.OnClickListener {
    final GCMainActivity activity;

    ActionDialogClickListener(GCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkNetwork()) {
            GalleryItem item = activity.dialogItem;
            // An unparsable type stays -1 and skips the switch, but tracking is still sent and the
            // dialog closed.
            int type = -1;
            try {
                type = Integer.parseInt(item.type);
            } catch (Exception e) {
            }

            switch (type) {
                case 0:
                    GCMessageDetailActivity.start(activity, item.url,
                            null);
                    break;
                case 1:
                    GCGameDetailActivity.launch(activity, item.gameId);
                    break;
                case 2:// 安装
                    // hasTask blocks a second download of the same gameId; only a toast is shown.
                    if (activity.isTracked(item.gameId)) {
                        Toast.makeText(activity,
                                ResourceUtil.getStringId("gc_task_exist"),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // GameData is filled field by field from the gallery item, with the same
                        // mapping used by the other download paths.
                        GameData td = new GameData();
                        td.apk = item.url;
                        td.apkPackage = item.apkPackage;
                        td.logo = item.icon;
                        td.subtitle = item.subtitle;
                        td.trackingUrl = item.trackingUrl;
                        td.category = item.category;
                        td.description = item.description;
                        td.rating = item.rating;
                        td.size = item.size;
                        td.gameId = item.gameId;
                        DownloadHelper.addDownload(activity.downloadManager,
                                td, activity);

                        activity.loadDownloaded();// 刷新
                        activity.refreshDownloading(true);
                        activity.loadLaunchMap();// 刷新
                        activity.refreshGameList();
                        activity.refreshDownloadedList();
                    }
                    break;
            }

            // Tracking is sent for every type, including the duplicate-task case.
            StatReporter.report(activity,
                    item.trackingUrl);

            activity.dialog.dismiss();
        }
    }
}
