/*
 * Builds and fills one row view of the cloud play list. CloudPlayListAdapter must be constructed
 * first, since its constructor sets the static inflater used by create and the static item list
 * read by bind.
 */
package com.zalnera.androidphone.ui.cloud;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;

import java.util.List;

final class PlayListViewHolder {
    
    /**
     * Static, so every holder reads the list of the most recently constructed adapter.
     */
    private static List<CloudFile> cachedItems;
    View itemView;
    private TextView titleView;
    private TextView nameView;
    private AsyncImageView coverView;
    private TextView infoView;

    private PlayListViewHolder() {
        
    }
    
    
    public static void setItems(List<CloudFile> items) {
        cachedItems = items;
    }

    /**
     * Inflates a new row on every call; the convertView and id arguments are not read. The holder
     * is stored as the view's tag.
     */
    public static PlayListViewHolder create(View convertView, int id) {
        PlayListViewHolder holder = null;
        
        View view = CloudPlayListAdapter.inflater.inflate(
                R.layout.portrait_cloud_play_list_item, null);
        holder = new PlayListViewHolder();
        holder.itemView = view;
        
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.coverView = (AsyncImageView) view.findViewById(R.id.cover);
        holder.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.infoView = (TextView) view.findViewById(R.id.info);
        view.setTag(holder);

        return holder;
    }
    
    
    public void bind(Context context, int position) {
        // A position outside the list or a null item leaves the row's views as inflated. The cover
        // view's tag is set to the thumbnail URL before loadThumbnail receives that view and the
        // position.
        if(cachedItems != null && cachedItems.size() > position) {
            final CloudFile info = cachedItems.get(position);
            if(info != null) {
                info.showName(nameView);
                info.showLabel(titleView);
                coverView.setTag(info.buildThumbnailUrl());
                info.loadThumbnail(coverView, position);
                info.showStatus(context, infoView);
            }
        }
    }
    
}
