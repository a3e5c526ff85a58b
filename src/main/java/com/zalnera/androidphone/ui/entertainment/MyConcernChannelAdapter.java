/*
 * Binds entertainment_channel cursor rows to list items. Column positions are resolved once, and
 * each row's views are cached in a holder created in newView and read back in bindView. Built-in
 * rows (type 100) take their icon and title from static maps keyed by a negative chid. Other rows
 * show the stored image and name. Every row also shows intro, relative time, an unread-style count
 * and a follow indicator.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;

public class MyConcernChannelAdapter extends ResourceCursorAdapter {

    /**
     * Column positions are read once in the constructor. getColumnIndexOrThrow throws
     * IllegalArgumentException if any of these columns is missing, and the positions are only
     * correct for cursors with the same column layout.
     */
    private final int typeIndex;
    private final int chidIndex;
    private final int nameIndex;
    private final int imgIndex;
    private final int countIndex;
    private final int introIndex;
    private final int timeIndex;
    private final int isFollowIndex;
    private Context context;

    public MyConcernChannelAdapter(Context context, Cursor cursor) {
        // The base class inflates this layout in super.newView.
        super(context, R.layout.entertainment_my_concern_channel_list_item, cursor);
        typeIndex = cursor
                .getColumnIndexOrThrow("type");
        chidIndex = cursor
                .getColumnIndexOrThrow("chid");
        nameIndex = cursor
                .getColumnIndexOrThrow("name");
        imgIndex = cursor
                .getColumnIndexOrThrow("img");
        countIndex = cursor
                .getColumnIndexOrThrow("count");
        introIndex = cursor
                .getColumnIndexOrThrow("intro");
        timeIndex = cursor
                .getColumnIndexOrThrow("time");
        isFollowIndex = cursor.getColumnIndexOrThrow("isf");

        this.context = context;
    }

    /**
     * Maps a built-in chid to its icon. Any other id, for example "-7", gets the default drawable.
     */
    public static int getIconRes(String chid) {
        if ("-1".equals(chid)) {
            return R.drawable.ent_my_channel_booking;
        } else if ("-2".equals(chid)) {
            return R.drawable.ent_my_channel_schedule;
        } else if ("-3".equals(chid)) {
            return R.drawable.ent_my_channel_download;
        } else if ("-4".equals(chid)) {
            return R.drawable.ent_my_channel_favorite;
        } else if ("-5".equals(chid)) {
            return R.drawable.ent_my_channel_local_player;
        } else if ("-8".equals(chid)) {
            return R.drawable.channel_normal_live;
        } else if ("-6".equals(chid)) {
            return R.drawable.ms_settings;
        } else if ("-9".equals(chid)) {
            return R.drawable.ent_my_position;
        }

        return R.drawable.xiao_mi_e_default_2;
    }

    /**
     * Maps a built-in chid to its title string. Any other id returns 0, which is not a string
     * resource, so only the listed ids have a title.
     */
    public static int getTitleRes(String chid) {
        if ("-1".equals(chid)) {
            return R.string.ent_my_channel_booking;
        } else if ("-2".equals(chid)) {
            return R.string.ent_my_channel_schedule;
        } else if ("-3".equals(chid)) {
            return R.string.ent_my_channel_download;
        } else if ("-4".equals(chid)) {
            return R.string.ent_my_channel_favorite;
        } else if ("-5".equals(chid)) {
            return R.string.ent_my_channel_local_player_1;
        } else if ("-8".equals(chid)) {
            return R.string.ent_my_channel_normal_live;
        } else if ("-9".equals(chid)) {
            return R.string.ent_my_position;
        } else if ("-6".equals(chid)) {
            return R.string.ent_my_ms_video;
        }

        return 0;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MyConcernChannelViewHolder holder = (MyConcernChannelViewHolder) view.getTag();

        int type = cursor.getInt(typeIndex);
        String chid = cursor.getString(chidIndex);
        // Built-in rows pass no URL, so only the local icon is shown.
        if (type == 100) {
            holder.image.display(null, getIconRes(chid));
            holder.titleView.setText(getTitleRes(chid));
        } else {
            // Channel rows load their stored image rounded, with a drawable given for use in place
            // of the image.
            holder.image
                    .displayRounded(cursor.getString(imgIndex), R.drawable.xiao_mi_e_channel);
            holder.titleView.setText(cursor.getString(nameIndex));
        }

        holder.subtitleView.setText(cursor.getString(introIndex));

        long time = cursor.getLong(timeIndex);
        // A time of 0 or less shows an empty label. Clearing it matters because a recycled view
        // would otherwise keep the previous row's time.
        if (time > 0) {
            holder.timeView.setText(DateUtils3.formatRelativeDate(time));
        } else {
            holder.timeView.setText("");
        }

        int count = cursor.getInt(countIndex);
        // A count above 0 is shown as text. Otherwise the view goes INVISIBLE, which keeps its
        // space in the row.
        if (count > 0) {
            holder.countView.setText(count + "");
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.INVISIBLE);
        }

        int isFollowed = cursor.getInt(isFollowIndex);

        // The indicator shows only when isf equals exactly 1.
        if (isFollowed == 1) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        // One holder is created per inflated view and stored as its tag, and bindView depends on
        // that tag being present.
        MyConcernChannelViewHolder holder = new MyConcernChannelViewHolder(this);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.subtitleView = (TextView) view.findViewById(R.id.sub_title);
        holder.countView = (TextView) view.findViewById(R.id.count);
        holder.timeView = (TextView) view.findViewById(R.id.push_text);
        holder.image = (AsyncImageView) view
                .findViewById(R.id.channel_image);
        holder.itemView = view.findViewById(R.id.indicator);
        view.setTag(holder);
        return view;
    }
}
