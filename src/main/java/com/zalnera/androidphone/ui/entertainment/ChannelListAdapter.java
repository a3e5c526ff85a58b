/*
 * Feeds the Channel2 entries held in the owning ChannelListActivity's channels field into list
 * rows. Each row view is inflated once, and its child views are cached in a ChannelListViewHolder
 * stored as the view's tag. Every bind sets the name, intro, image and a follow indicator.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.db.EntertainmentChannelDao;
import com.jalvatia.v4.login2.UserPrefs;

// 频道列表Adapter
class ChannelListAdapter extends BaseAdapter {

    private final ChannelListActivity activity;

    ChannelListAdapter(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null channels list counts as empty. getItem and getView index the list directly, so
        // the count of 0 stops the list view from asking for any row.
        return activity.channels != null ? activity.channels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and given a holder. A recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.entertainment_chlist_item, null);
            ChannelListViewHolder viewHolder = new ChannelListViewHolder(this);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.sub_title);
            viewHolder.indicator = convertView.findViewById(R.id.indicator);
            viewHolder.image = (AsyncImageView) convertView.findViewById(R.id.channel_image);
            convertView.setTag(viewHolder);
        }

        ChannelListViewHolder holder = (ChannelListViewHolder) convertView.getTag();
        Channel2 channel = activity.channels.get(position);
        holder.title.setText(channel.name);
        holder.subtitle.setText(channel.intro);
        // The indicator shows only when a user is signed in and the local follow table lists this
        // channel for that username. The else branch matters because a recycled row may still show
        // the indicator from its last channel. INVISIBLE keeps the row's layout the same either
        // way.
        if (UserPrefs.isLoggedIn(activity)
                && EntertainmentChannelDao.isFollowing(activity, channel.channelId,
                UserPrefs.getUsername(activity))) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        holder.image.display(channel.imageUrl, R.drawable.xiao_mi_e_channel);
        return convertView;
    }
}
