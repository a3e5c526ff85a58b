/*
 * List adapter for in-progress downloads on a remote device. setItems swaps the list and refreshes
 * the view. getView fills a new or recycled row through DownloadingItemHolder with image, title, a
 * status icon and label chosen from the task's control code, speed while downloading, and a
 * progress bar with percent and sizes computed from bytes.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public class RemoteDownloadingListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null before the first setItems; getCount then reports 0 rows.
     */
    private ArrayList<DownloadInfo> items;
    /**
     * When true, every row's status icon shows the checked mark instead of the status.
     */
    private boolean selectable;

    public RemoteDownloadingListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** Maps a download status to its label string resource, or 0 for an unknown status. */
    public static int getStatusTextId(int status) {

        // Example: status 6 gives the pausing label, while status 5 matches no branch and returns
        // 0.
        int statusTextId = 0;

        if (status == 1) {

            statusTextId = R.string.download_state_downloading;

        } else if (status == 0) {
            statusTextId = R.string.download_state_waiting;

        } else if (status == 6) {

            statusTextId = R.string.download_state_pausing;

        } else if (status == 2) {

            statusTextId = R.string.download_state_paused;

        } else if (status == 4) {

            statusTextId = R.string.download_state_failed;

        } else if (status == 3) {
            statusTextId = R.string.download_state_unknown;
        }

        return statusTextId;
    }

    /**
     * Picks the status drawable for a control code. Code 1 gets the running icon, codes 2 and 4
     * share the paused icon, and any other code, including 0, 3 and 6, gets the waiting icon.
     */
    private int getStatusIconId(int status) {

        int statusIcon = R.drawable.remote_download_status_waiting;
        switch (status) {

            case 1:
                statusIcon = R.drawable.remote_download_status_running;
                break;

            case 2:
                statusIcon = R.drawable.remote_download_status_paused;
                break;

            case 4:
                statusIcon = R.drawable.remote_download_status_paused;
                break;

            default:
                statusIcon = R.drawable.remote_download_status_waiting;
                break;
        }

        return statusIcon;
    }

    public void setItems(ArrayList<DownloadInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DownloadingItemHolder holder;
        // Inflate and cache child views only for a fresh row; a recycled row gets its holder back
        // from the tag.
        if (view == null) {

            view = inflater.inflate(R.layout.downloading_list_item, null);

            holder = new DownloadingItemHolder();
            holder.leftImage = (AsyncImageView) view.findViewById(R.id.ms_left_image);
            holder.thumbnail = (AsyncImageView) view.findViewById(R.id.image);
            holder.thumbnailSide = (AsyncImageView) view.findViewById(R.id.image_side);
            holder.actionImage = (AsyncImageView) view.findViewById(R.id.action_image);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.percentText = (TextView) view.findViewById(R.id.percent_text);
            holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
            holder.statusText = (TextView) view.findViewById(R.id.status_text);
            holder.sizeText = (TextView) view.findViewById(R.id.size_text);
            holder.speedText = (TextView) view.findViewById(R.id.speed);

            view.setTag(holder);
        } else {
            holder = (DownloadingItemHolder) view.getTag();
        }

        // Positions come from the list and stay below getCount, so items is non-null here.
        DownloadInfo task = items.get(position);

        // reset the recycled row before filling it
        holder.actionImage.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.GONE);
        holder.thumbnailSide.setVisibility(View.GONE);
        holder.leftImage.setVisibility(View.GONE);
        holder.thumbnail.setImageBitmap(null);
        holder.thumbnailSide.setImageBitmap(null);
        holder.leftImage.setImageBitmap(null);
        holder.actionImage.setImageBitmap(null);
        holder.titleView.setText("");
        holder.titleView.setMaxLines(2);
        holder.statusIcon.setImageResource(R.drawable.remote_download_checked);
        holder.statusText.setText("");
        holder.progressBar.setProgress(0);
        holder.percentText.setText("");
        holder.sizeText.setText("");
        holder.speedText.setText("");

        // Progress, percent, size and speed views are visible on every row. Values that do not
        // apply are left as blank text rather than hidden.
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.percentText.setVisibility(View.VISIBLE);
        holder.sizeText.setVisibility(View.VISIBLE);
        holder.speedText.setVisibility(View.VISIBLE);

        String imageUrl = task.channelImageUrl;
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.thumbnail.display(imageUrl, R.drawable.xiao_mi_e_default_2);

        String titleText = task.title;
        holder.titleView.setText(titleText);

        long totalSize = task.totalBytes;
        // The control code drives both the icon and the label below.
        int status = task.control;
        holder.statusIcon.setImageResource(getStatusIconId(status));
        holder.statusText.setText(getStatusTextId(status));
        // Speed text is filled only for code 1; other rows keep the blank text from the reset.
        if (status == 1) {
            // downloadSpeed is formatted as a byte size, e.g. 2048 gives roughly 2 KB, with no
            // time unit appended.
            String speed = Formatter.formatFileSize(context, task.downloadSpeed) + "";
            holder.speedText.setText(speed);
        }

        ProgressBar progress = holder.progressBar;
        progress.setIndeterminate(false);
        progress.setProgress(0);

        StringBuffer strBuffer = new StringBuffer();

        // A total of zero or less leaves the bar at 0 and the size and percent text blank, and
        // skips the division.
        if (totalSize > 0) {

            long currentSize = task.currentBytes;
            // Multiplying before dividing keeps integer precision, and long math holds large byte
            // counts. For 512000 of 2048000 bytes: 51200000 / 2048000 = 25. The result is
            // truncated, so 99.9% shows as 99.
            int percent = (int) (currentSize * 100 / totalSize);
            // Produces current/total text, e.g. roughly 500 KB/2 MB.
            strBuffer = strBuffer.append(Formatter.formatFileSize(context, currentSize))
                    .append("/").append(Formatter.formatFileSize(context, totalSize));
            holder.sizeText.setText(strBuffer.toString());

            progress.setIndeterminate(false);
            progress.setProgress(percent);
            holder.percentText.setText(percent + "%");

        } else {

            progress.setIndeterminate(false);
            progress.setProgress(0);

        }

        // Selectable mode overwrites the status icon chosen above with the checked mark.
        if (selectable) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.remote_download_checked);
        }

        return view;
    }

}
