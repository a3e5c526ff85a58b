/*
 * Handles the action button of the item dialog. It parses the selected item's type string and then
 * opens a message page, opens a game detail page, or queues the item's game for download. After
 * that it reports the item's tracking URL and closes the dialog. Queuing copies the item into a
 * GameData and hands it to DownloadHelper with the activity's download manager. The activity then
 * reloads its downloaded, downloading and launch data and refreshes its lists, so the new task
 * shows up.
 */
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
            // -1 stays when the type is null or not a number (parseInt throws and the catch
            // swallows it), so the switch matches no case and control goes straight to reporting
            // and dismissing.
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
                    // A game that is already tracked only gets a toast and nothing is queued, but
                    // the tracking report and the dismiss below still run.
                    if (activity.isTracked(item.gameId)) {
                        Toast.makeText(activity,
                                ResourceUtil.getStringId("gc_task_exist"),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        GameData game = new GameData();
                        game.apk = item.url;
                        game.apkPackage = item.apkPackage;
                        game.logo = item.icon;
                        game.subtitle = item.subtitle;
                        game.trackingUrl = item.trackingUrl;
                        game.category = item.category;
                        game.description = item.description;
                        game.rating = item.rating;
                        game.size = item.size;
                        game.gameId = item.gameId;
                        DownloadHelper.addDownload(activity.downloadManager,
                                game, activity);

                        // The load calls come right after addDownload, so the lists are rebuilt
                        // after the new task has been handed to the download manager.
                        activity.loadDownloaded();// 刷新
                        activity.refreshDownloading(true);
                        activity.loadLaunchMap();// 刷新
                        activity.refreshGameList();
                        activity.refreshDownloadedList();
                    }
                    break;
            }

            // Reached for every type, unknown ones included, whenever the network check above
            // passed.
            StatReporter.report(activity,
                    item.trackingUrl);

            activity.dialog.dismiss();
        }
    }
}
