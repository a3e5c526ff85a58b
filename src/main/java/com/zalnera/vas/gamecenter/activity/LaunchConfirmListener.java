/*
 * Answers the confirm dialog set up before a banner game is launched. It asks the download manager
 * again whether launching may go on, then starts the package's launch intent if allowed.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.DialogInterface;

import com.jalvatia.v4.gallery.GalleryItem;
import com.jalvatia.v4.game.GameCenter;

class LaunchConfirmListener implements DialogInterface.OnClickListener {
    final TaskClickListener parent;

    private final GalleryItem task;

    LaunchConfirmListener(TaskClickListener parent, GalleryItem task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not read, so every dialog button leads here. show and ask are false, so this
        // check opens no second dialog.
        if (GameCenter
                .getInstance(parent.holder.activity)
                .getDownloadManager()
                .checkCanDownload(parent.holder.activity, false, false,
                        null, null)) {
            parent.holder.activity.startActivity(parent.holder.activity
                    .getPackageManager().getLaunchIntentForPackage(
                            task.apkPackage));
        }
    }
}
