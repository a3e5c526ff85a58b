/*
 * Feeds a slide view with cover images from CoverInfo entries. It makes the list endless by
 * reporting Integer.MAX_VALUE rows for any non-empty list and mapping each position back with a
 * modulo. Each row shows its cover image and carries the title as its view tag.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.R;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.stream.CoverInfo;

import java.util.ArrayList;

public class LiveCoverAdapter extends BaseAdapter {
    private ArrayList<CoverInfo> items;
    private Context context;

    // endless carousel: reports a huge count and wraps positions around the list
    @Override
    public int getCount() {
        if (items == null || items.isEmpty())
            return 0;
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Null for an empty list; otherwise, with 3 covers, position 7 maps to 7 % 3 = 1, the
        // second cover.
        if (items == null || items.isEmpty())
            return null;
        else
            return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        // The raw position is used, so wrapped copies of the same cover still get distinct ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.slide_view_item, null);
        }
        CoverInfo item = (CoverInfo) getItem(position);
        AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.slide_image);
        if (item != null) {
            imageView.display(item.getCoverUrl());
            view.setTag(item.getTitle());
        }
        return view;
    }
}
