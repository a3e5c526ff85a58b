/*
 * List adapter for finished downloads on a remote device. setItems swaps in a new list and
 * refreshes the view. getView builds or recycles a row through DownloadedItemHolder, showing the
 * channel image, title, total size and, in selectable mode, a checked icon.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public class RemoteDownloadedListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null before the first setItems or after a null list is passed in; getCount then
     * reports 0 rows.
     */
    private ArrayList<DownloadInfo> items;
    /**
     * When true, every row shows the checked icon. setSelectable itself does not call
     * notifyDataSetChanged, so rows change on their next redraw.
     */
    private boolean selectable;

    public RemoteDownloadedListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        DownloadedItemHolder holder;
        // A null view means there is nothing to recycle: inflate a row, look up its child views
        // once and keep them in the tag. A recycled view returns its holder from the tag.
        if (view == null) {
            // With a null parent, the layout root's layout params are not resolved against the
            // list.
            view = inflater.inflate(R.layout.downloaded_list_item, null);

            holder = new DownloadedItemHolder();
            holder.leftImage = (AsyncImageView) view.findViewById(R.id.ms_left_image);
            holder.thumbnail = (AsyncImageView) view.findViewById(R.id.image);
            holder.thumbnailSide = (AsyncImageView) view.findViewById(R.id.image_side);
            holder.actionImage = (AsyncImageView) view.findViewById(R.id.action_image);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.divider = view.findViewById(R.id.divider);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.rating);
            holder.overlay = view.findViewById(R.id.overlay);
            holder.sizeView = (TextView) view.findViewById(R.id.size);
            holder.sizeText = (TextView) view.findViewById(R.id.size_text);
            holder.checkIcon = (ImageView) view.findViewById(R.id.status_icon);
            holder.statusText = (TextView) view.findViewById(R.id.status_text);

            view.setTag(holder);
        } else {
            holder = (DownloadedItemHolder) view.getTag();
        }

        // The list only asks for positions below getCount, so items is non-null here.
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
        holder.divider.setVisibility(View.GONE);
        holder.overlay.setVisibility(View.GONE);
        holder.sizeText.setVisibility(View.GONE);
        holder.checkIcon.setVisibility(View.INVISIBLE);
        holder.statusText.setText("");

        // Only the main thumbnail is shown; the side, left and action images stay hidden after the
        // reset above.
        holder.thumbnail.setVisibility(View.VISIBLE);
        String imageUrl = task.channelImageUrl;
        holder.thumbnail.display(imageUrl, R.drawable.xiao_mi_e_default_2);
        holder.titleView.setText(task.title);

        holder.sizeText.setVisibility(View.VISIBLE);

        long totalSize = task.totalBytes;
        // formatFileSize turns the byte count into readable text, e.g. 1048576 bytes becomes
        // roughly 1 MB, with units depending on the platform. The result fills the
        // remote_download_size string.
        holder.sizeText.setText(context.getString(R.string.remote_download_size, Formatter.formatFileSize(context, totalSize)));
            
        // The reset left checkIcon INVISIBLE, so it keeps its space in normal mode and appears
        // only here.
        if (selectable) {
            holder.checkIcon.setImageResource(R.drawable.remote_download_checked);
            holder.checkIcon.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
