/*
 * Plain mutable holder that groups a list row's view, checkbox and image with the AdItem and
 * DownloadInfo tied to it.
 */
package com.jalvatia.v4.downloadlist;

import android.view.View;
import android.widget.CheckBox;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.stream.AdItem;

public class DownloadViewHolder {
    public View itemView;
    public AdItem taskItem;
    public DownloadInfo downloadInfo;
    public CheckBox checkBox;
    public View image;
}
