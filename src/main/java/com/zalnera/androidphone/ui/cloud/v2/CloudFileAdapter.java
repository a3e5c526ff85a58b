/*
 * Adapter for CloudItemViewModel rows that hands each row to RankViewHolder. The holder reuses the
 * row view from convertView or creates one. It then binds the row using its position and the whole
 * item list.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

class CloudFileAdapter extends TemplateAdapter<CloudItemViewModel> {
    private final Context context;

    public CloudFileAdapter(Context context, List<CloudItemViewModel> items) {
        super(items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder = RankViewHolder.getOrCreate(context, convertView);
        holder.bindRank(position, items);
        return holder.itemView;
    }
}
