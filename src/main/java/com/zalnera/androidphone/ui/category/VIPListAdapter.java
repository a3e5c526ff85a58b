/*
 * Expandable-list adapter that shows each VideoGroup as a header row followed by child rows of
 * three video cards. getChildrenCount rounds the group's video count up to whole rows.
 * getChildView fills row n with videos 3n to 3n+2 and hides cards past the end. Headers and cards
 * get click listeners built with this adapter. openChannelDetail and openCategory are the
 * navigation methods it offers, and openCategory writes into the shared config.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.VideoGroup;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class VIPListAdapter extends BaseExpandableListAdapter {
    /**
     * A null list counts as zero groups.
     */
    private ArrayList<VideoGroup> groups;
    Context context;
    /**
     * openCategory overwrites the sub-category fields here, so the object keeps the last choice
     * made.
     */
    private Playlist2 config;

    /**
     * Passes a new VideoInfo built from the item's vid rather than the item itself, together with
     * view_from 2 and isPlay under "show_player".
     */
    void openChannelDetail(VideoInfo item, int isPlay) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("detail", new VideoInfo(item.getVid()));
        intent.putExtra("view_from", 2);
        intent.putExtra("show_player", isPlay);
        context.startActivity(intent);
    }

    protected void openCategory(String id, String name) {
        config.subCategoryId = id;
        config.subCategoryName = name;
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("type", config);
        context.startActivity(intent);
    }

    /**
     * Children have no backing object or id; each row is built straight from the group's videos in
     * getChildView.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A row is built once with three cards of equal weight, each keeping its views in a
        // CategoryCardHolder. Recycled rows reuse them.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // each row holds three cards
            for (int i = 0; i < 3; i++) {
                View childView = inflater.inflate(R.layout.category_videolist_item, null);
                CategoryCardHolder holder = new CategoryCardHolder();
                holder.thumbnail = (AsyncImageView) childView.findViewById(R.id.image);
                holder.container = (LinearLayout) childView.findViewById(R.id.tag_container);
                holder.title = (TextView) childView.findViewById(R.id.tag_all);
                holder.tag = (TextView) childView.findViewById(R.id.tag_one);
                holder.subtitle = (TextView) childView.findViewById(R.id.desc);
                holder.text = (TextView) childView.findViewById(R.id.infotext);
                childView.setTag(holder);
                linearLayout.addView(childView, params);
            }
            convertView = linearLayout;
        }
        // Casting context to Activity means this adapter needs an Activity context.
        int screenWidth = ScreenUtil.getScreenWidth((Activity) context);
        int imageHeight = 0;
        VideoGroup group = (VideoGroup) getGroup(groupPosition);
        // For a position with no group, the method returns null.
        if (group == null) convertView = null;
        else {
            ArrayList<VideoInfo> items = group.videos;
            int len = items.size();
            // For childPosition 2, the row shows videos 6, 7 and 8.
            int start = childPosition * 3;
            for (int i = 0; i < 3; i++) {
                View card = ((ViewGroup) convertView).getChildAt(i);
                CategoryCardHolder holder = (CategoryCardHolder) card.getTag();
                int padding = 10;
                int paddingBottom = 15;
                card.setPadding(padding, paddingBottom, padding, paddingBottom);
                // The row's horizontal padding mirrors a card's, 10 on each side.
                convertView.setPadding(card.getPaddingRight(), 0, card.getPaddingLeft(), 0);
                RelativeLayout.LayoutParams paramImg = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
                // Computed once per call, from the first card. With a width of 1080, row padding
                // 10+10, card padding 10+10 and no margins or image padding: (1060 / 3 - 20) /
                // 0.75 = (353 - 20) / 0.75 = 444.
                if (imageHeight == 0) {
                    // image height from a third of the usable width, at a 3:4 ratio
                    imageHeight = (int) (((screenWidth - convertView.getPaddingLeft() - convertView.getPaddingRight()) / 3 - (card.getPaddingLeft() + card.getPaddingRight() + paramImg.leftMargin + paramImg.rightMargin + holder.thumbnail.getPaddingLeft() + holder.thumbnail.getPaddingRight())) / 0.75f);
                }
                // The thumbnail's own top and bottom padding is added on top of the computed image
                // height.
                paramImg.height = holder.thumbnail.getPaddingTop() + imageHeight + holder.thumbnail.getPaddingBottom();
                // Each card starts invisible with its image cleared, so a recycled row keeps no
                // old video. Only a present, non-null item makes the card visible again.
                card.setVisibility(View.INVISIBLE);
                holder.thumbnail.setTag(null);
                holder.thumbnail.setImageBitmap(null);
                try {
                    // The finally block advances start even when a null item triggers continue, so
                    // the next card still takes the next index.
                    if (start < len) {
                        final VideoInfo item = items.get(start);
                        if (item == null) {
                            continue;
                        }
                        card.setVisibility(View.VISIBLE);
                        // The thumbnail loads from getActors() and the tag text comes from
                        // getImage(). An empty getImage() hides the tag container.
                        holder.thumbnail.display(item.getActors());
                        holder.tag.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(item.getImage())) {
                            holder.container.setVisibility(View.VISIBLE);
                            holder.title.setText(item.getImage());
                            holder.title.setVisibility(View.VISIBLE);
                        } else {
                            holder.container.setVisibility(View.INVISIBLE);
                        }
                        holder.subtitle.setMaxLines(2);
                        holder.subtitle.setText(item.getSubtitle());
                        card.setOnClickListener(new VipMoreClickListener(this, item));
                    }
                } finally {
                    ++start;
                }
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (groupPosition >= getGroupCount()) count = 0;
        else {
            VideoGroup group = (VideoGroup) getGroup(groupPosition);
            if (group == null || group.videos == null) count = 0;
            else {
                int size = group.videos.size();
                // Rounds up: 7 videos give 3 rows, 6 give 2, and 0 give 0.
                count = size % 3 == 0 ? size / 3 : size / 3 + 1;
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Positions out of range, negative ones included, return null instead of throwing.
        if (getGroupCount() > groupPosition && groupPosition >= 0) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VipViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            convertView = inflater.inflate(R.layout.category_vip_group_one, null);
            holder = new VipViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.vip_title);
            holder.divider = (View) convertView.findViewById(R.id.vip_divider);
            convertView.setTag(holder);
        } else {
            holder = (VipViewHolder) convertView.getTag();
        }
        // The click listener is cleared first so a recycled header drops an old group's listener.
        // Only a group with videos gets a new one.
        VideoGroup group = (VideoGroup) getGroup(groupPosition);
        if (group != null) {
            holder.title.setText(group.getTitle());
            convertView.setOnClickListener(null);
            ArrayList<VideoInfo> items = group.videos;
            if (items != null && !items.isEmpty()) {
                convertView.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new VipNavClickListener(this, group));
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
