/*
 * Backs a list view with the activity's channelList. The row count comes from that list, each row
 * is inflated once from the feature-item layout and then reused, and each bind fills the image,
 * title and description from the entry at that position. The list is read live from the activity,
 * so whoever changes it must then call notifyDataSetChanged.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.channel.Channel2;

/**
 * List adapter that shows one row per entry in activity.channelList.
 */
class ChannelAdapter extends BaseAdapter {

    final MoreChannelActivity activity;

    private LayoutInflater inflater;

    ChannelAdapter(MoreChannelActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before the first load.
        return activity.channelList == null ? 0 : activity.channelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Channel2 entry at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The option view is hidden only when a row is first inflated. Recycled rows keep that
            // state, because nothing here shows the view again.
            view = inflater.inflate(R.layout.detail_feature_item, viewGroup, false);
            view.findViewById(R.id.option).setVisibility(View.GONE);
        }
        Channel2 info = activity.channelList.get(position);
        AsyncImageView image = (AsyncImageView) view.findViewById(R.id.image);
        image.display(info.imageUrl);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(info.name);
        TextView descView = (TextView) view.findViewById(R.id.desc);
        descView.setText(info.intro);

        return view;
    }

}
