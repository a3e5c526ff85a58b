/*
 * List adapter for the items in the activity's sectionInfo, drawing each one as a large banner row
 * or a small row according to the item's show type. Items are read from the activity on every
 * call, so the activity owns the list and the adapter keeps no copy. Rows reuse a
 * SectionItemHolder stored in the view tag, and each bound row gets a fresh ItemOpenClickListener
 * for the item it now shows.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.ChannelItem2;

class SectionListAdapter extends BaseAdapter {

    final SectionListActivity activity;
    
    SectionListAdapter(SectionListActivity activityRef) {
        super();
        activity = activityRef;
    }

    @Override
    public int getCount() {
        return activity.sectionInfo.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.sectionInfo.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SectionItemHolder holder;
        // A row is inflated and its four views cached in the holder once; recycled rows get the
        // holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_section, null);
            holder = new SectionItemHolder(activity);
            holder.bigImage = (AsyncImageView) convertView.findViewById(R.id.image);
            holder.bigTitle = (TextView) convertView.findViewById(R.id.scheduleday);
            holder.smallImage = (AsyncImageView) convertView.findViewById(R.id.imageother);
            holder.smallTitle = (TextView) convertView.findViewById(R.id.toptext);
            convertView.setTag(holder);
        } else {
            holder = (SectionItemHolder) convertView.getTag();
        }
        final ChannelItem2 item = activity.sectionInfo.getItems().get(position);
        // Both containers get their visibility set in each branch because a recycled row may still
        // show the other layout.
        if (item.getShowType() == 1) {
            convertView.findViewById(R.id.pr_item).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.pr_item2).setVisibility(View.GONE);
            holder.bigImage.display(item.getLargeImageUrl());
            ViewGroup.LayoutParams lp = holder.bigImage.getLayoutParams();
            // 固定宽度460，高度208的位置
            lp.height = (int) ((activity.screenWidth - 20) * 208 / 460.0);
            holder.bigImage.setLayoutParams(lp);
            holder.bigTitle.setText(item.getTitle());
        } else {
            convertView.findViewById(R.id.pr_item2).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.pr_item).setVisibility(View.GONE);
            holder.smallImage.display(item.getSmallImageUrl());
            holder.smallTitle.setText(item.getTitle());
        }
        // A new listener is attached on every bind, so a recycled row opens the item it now shows,
        // not the one it first displayed.
        convertView.setOnClickListener(new ItemOpenClickListener(this, item));
        return convertView;
    }
    
}
