/*
 * List adapter for the cloud play list: the constructor publishes its items and a LayoutInflater
 * through static fields of PlayListViewHolder and this class, and getView hands row creation and
 * binding to PlayListViewHolder by position.
 */
package com.zalnera.androidphone.ui.cloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

public class CloudPlayListAdapter extends TemplateAdapter<CloudFile> {
    private final Context context;

    /**
     * Static so PlayListViewHolder.create can reach it; it holds the inflater of the most recently
     * constructed adapter.
     */
    static LayoutInflater inflater;

    public CloudPlayListAdapter(Context context, List<CloudFile> items) {
        super(items);
        this.context = context;
        inflater = LayoutInflater.from(context);
        
        PlayListViewHolder.setItems(items);
    }


    @Override
    public View getView(final int id, final View convertView, final ViewGroup parent) {

        PlayListViewHolder viewHolder = PlayListViewHolder.create(convertView, id);
        viewHolder.bind(context, id);
        return viewHolder.itemView;

    }

}
