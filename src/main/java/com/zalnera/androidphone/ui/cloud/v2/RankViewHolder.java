/*
 * View holder for rank rows. getOrCreate either inflates the rank item layout or reuses the holder
 * tagged on a recycled view. For a new view it finds the cover, three text views and badge, hides
 * the badge and stores the holder as the view's tag. bindRank then fills those views from one
 * CloudItemViewModel.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;

import java.util.List;

final class RankViewHolder {
    private AsyncImageView cover;
    private TextView title;
    private TextView subtitle;
    private TextView extra;
    View itemView;
    private ImageView badge;

    /**
     * One icon per rank; bindRank indexes it by position, so only positions 0 to 2 have an icon.
     */
    private static final int[] rankIcons = new int[] {
            R.drawable.ranking_one, R.drawable.ranking_two, R.drawable.ranking_three
    };

    private RankViewHolder() {
    }

    /**
     * A non-null convertView must carry a RankViewHolder tag, as set here.
     */
    public static RankViewHolder getOrCreate(Context context, View convertView) {
        RankViewHolder holder;
        if (convertView == null) {
            holder = new RankViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.pptv_play_rank_item, null);
            holder.itemView = view;
            holder.cover = (AsyncImageView) view.findViewById(R.id.rank_item_cover);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.subtitle = (TextView) view.findViewById(R.id.rank_item_desc);
            holder.extra = (TextView) view.findViewById(R.id.playrecord_item_time);
            holder.badge = (ImageView) view.findViewById(R.id.rank_item_icon);
            holder.badge.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        return holder;
    }

    public void bindRank(int position, List<CloudItemViewModel> items) {
        // Positions at or past the list size and null items are skipped, leaving the row's
        // previous contents.
        if (items != null && items.size() > position) {
            CloudItemViewModel item = items.get(position);
            if (item != null) {
                cover.setImageResource(rankIcons[position]);
                // Passing 0 removes any background set on the cover, leaving just the rank icon.
                cover.setBackgroundResource(0);
                item.bindText(title);
                item.bindSubtitle(subtitle);
                item.bindFooter(extra);
            }
        }
    }
}
