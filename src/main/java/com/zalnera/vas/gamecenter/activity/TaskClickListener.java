/*
 * Turns a banner tap into an action chosen by the item's type: 0 opens a message page, 1 a game
 * detail page, and 2 works on the game's package. For type 2 it launches the package if installed,
 * opens the saved APK in the installer if already downloaded, shows a toast if it is downloading,
 * and otherwise queues a download and reloads the activity's lists. The tracking URL is reported
 * at the end only when the network is up.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jalvatia.v4.download.DownloadHelper;
import com.jalvatia.v4.gallery.GalleryItem;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.game.GameCenter;
import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.util.ResourceUtil;

import java.io.File;

/**
 * Opens, launches, installs or downloads the game behind a banner item,
 * depending on the item's type.
 */
class TaskClickListener implements View.OnClickListener {
    final BannerPagerAdapter holder;
    private final GalleryItem task;

    TaskClickListener(BannerPagerAdapter holder, GalleryItem task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for a null or non-numeric type, so no case matches and only the tracking report
        // runs.
        int type = -1;
        try {
            type = Integer.parseInt(task.type);
        } catch (Exception e) {
        }

        switch (type) {
            case 0:
                // Types 0 and 1 need the network; offline the method returns before the tracking
                // report.
                if (holder.activity.checkNetwork())
                    GCMessageDetailActivity.start(holder.activity,
                            task.url, null);
                else
                    return;
                break;
            case 1:
                if (holder.activity.checkNetwork())
                    GCGameDetailActivity.launch(holder.activity, task.gameId);
                else
                    return;
                break;
            case 2:// 安装
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so the catch block is the not-installed path. Any exception thrown inside this
                // try lands there too.
                try {
                    PackageInfo packageInfo = holder.activity
                            .getPackageManager().getPackageInfo(
                                    task.apkPackage,
                                    PackageManager.GET_ACTIVITIES);
                    if (packageInfo != null) {// 已安装
                        LaunchConfirmListener callback = new LaunchConfirmListener(
                                this, task);

                        // The app starts here only when checkCanDownload returns true; the callback
                        // is handed over so it can launch the app after a dialog answer instead.
                        if (GameCenter.getInstance(holder.activity).getDownloadManager().checkCanDownload(
                                holder.activity, true, true, callback, null)) {
                            holder.activity.startActivity(holder.activity
                                    .getPackageManager()
                                    .getLaunchIntentForPackage(task.apkPackage));
                        }

                    }
                } catch (Exception e) {// 未安装
                    if (holder.activity.downloadedTasks
                            .containsKey(task.gameId)) {// 已下载
                        // The APK is looked for at downloadDir + "/" + gameId + ".apk", e.g.
                        // downloadDir + "/42.apk" for game 42. It is opened through a file Uri
                        // with the APK MIME type.
                        String path = DownloadHelper.downloadDir + "/" + task.gameId
                                + ".apk";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri apkUri = Uri.fromFile(new File(path));
                        intent.setDataAndType(apkUri,
                                "application/vnd.android.package-archive");
                        holder.activity.startActivity(intent);
                    } else {// 未下载
                        // A download already in progress only gets a toast; the tracking report
                        // below still runs if online.
                        if (holder.activity.downloadingMap
                                .containsKey(task.gameId)) {
                            Toast.makeText(holder.activity,
                                    ResourceUtil.getStringId("gc_task_exist"),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Queuing needs the network; offline the method returns before the
                            // tracking report.
                            if (holder.activity.checkNetwork()) {
                                GameData game = new GameData();
                                game.apk = task.url;
                                game.apkPackage = task.apkPackage;
                                game.logo = task.icon;
                                game.subtitle = task.subtitle;
                                game.trackingUrl = task.trackingUrl;
                                game.category = task.category;
                                game.description = task.description;
                                game.rating = task.rating;
                                game.size = task.size;
                                game.gameId = task.gameId;
                                DownloadHelper
                                        .addDownload(holder.activity.downloadManager,
                                                game, holder.activity);

                                holder.activity.loadDownloaded();// 刷新
                                holder.activity.refreshDownloading(true);
                                holder.activity.loadLaunchMap();// 刷新
                                holder.activity.refreshGameList();
                                holder.activity.refreshDownloadedList();
                            } else
                                return;
                        }
                    }
                }
                break;
        }
        // The network is checked again, so the report is sent only when online, whatever branch
        // ran.
        if (holder.activity.checkNetwork())
            StatReporter.report(holder.activity, task.trackingUrl);
    }
}
