/*
 * Adapter that shows a list of VideoItem rows, each with a title, a source text and a thumbnail.
 * Rows are recycled: a new row is inflated only when convertView is null, and its text views are
 * stored in a QudianVideoViewHolder tag for reuse. The list is held by reference, not copied, so
 * changes made to it appear after notifyDataSetChanged.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.video.VideoItem;

import java.util.ArrayList;

class QudianVideoAdapter extends BaseAdapter {

    final QudianVideoListActivity activity;
    private LayoutInflater inflater;
    ArrayList<VideoItem> items;

    public QudianVideoAdapter(
            QudianVideoListActivity qudianVideoListActivity, Context context, ArrayList items) {
        activity = qudianVideoListActivity;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift whenever items are inserted or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QudianVideoViewHolder holder;
        // The holder is created once per inflated row; for a recycled row, the tag set here is
        // read back instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qudian_list_item, null);
            holder = new QudianVideoViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.item_intro);
            convertView.setTag(holder);
        } else {
            holder = (QudianVideoViewHolder) convertView.getTag();
        }
        VideoItem item = (VideoItem) getItem(position);
        // A null item skips binding, so a recycled row keeps its previous text and image.
        if (item != null) {
            holder.title.setText(item.getTitle());
            holder.subtitle.setText(item.getFrom());

            // The thumbnail view is looked up on every bind because the holder does not keep it.
            AsyncImageView vThumbnail = (AsyncImageView) convertView.findViewById(R.id.icon);
            vThumbnail.display(item.getImage().getUrl());
        }
        return convertView;
    }
}
