/*
 * On click, leaves edit mode and opens DownloadSeriesSelectActivity. It passes the activity's
 * channelVid as a long extra under the key channel_vid.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.NumberUtil;

//跳至多集选择界面
class SeriesSelectClickListener implements View.OnClickListener {
    final DownloadFolderActivity activity;

    SeriesSelectClickListener(DownloadFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setEditMode(false);
        Intent intent = new Intent(activity, DownloadSeriesSelectActivity.class);
        // channelVid is handed to NumberUtil.parseLong in its string form.
        intent.putExtra("channel_vid", NumberUtil.parseLong("" + activity.channelVid));
        // This activity is not finished here, so the series screen opens on top of it.
        activity.startActivity(intent);
    }
}
