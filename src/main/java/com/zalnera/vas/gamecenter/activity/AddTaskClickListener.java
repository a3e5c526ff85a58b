/*
 * Handles the dialog button that queues the selected item's game for download, with no network
 * check. A game that is already tracked gets a toast and the dialog is closed. Otherwise the item
 * is copied into a GameData and passed to DownloadHelper, the activity's lists are reloaded and
 * the dialog is closed. No tracking URL is reported on either path.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;
import android.widget.Toast;

import com.jalvatia.v4.download.DownloadHelper;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.gallery.GalleryItem;
import com.jalvatia.v4.util.Logger;
import com.jalvatia.v4.util.ResourceUtil;

class AddTaskClickListener implements View.OnClickListener {
    final GCMainActivity activity;

    AddTaskClickListener(GCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GalleryItem item = activity.dialogItem;
        if (activity.isTracked(item.gameId)) {
            Toast.makeText(activity,
                    ResourceUtil.getStringId("gc_task_exist"),
                    Toast.LENGTH_SHORT).show();
            // Only this dismiss is guarded, and a throw from it is logged as text instead of
            // propagating.
            try {
                activity.dialog.dismiss();
            } catch (Exception e) {
                Logger.error(e.toString());
            }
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
            // The field mapping matches the install branch of the dialog's action button: item.url
            // becomes the APK address and item.icon the logo.
            DownloadHelper.addDownload(activity.downloadManager, game, activity);

            activity.loadDownloaded();// 刷新
            activity.refreshDownloading(true);
            activity.loadLaunchMap();// 刷新
            activity.refreshGameList();
            activity.refreshDownloadedList();
            activity.dialog.dismiss();
        }
    }
}
