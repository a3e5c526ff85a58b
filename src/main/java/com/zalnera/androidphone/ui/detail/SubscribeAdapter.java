/*
 * Binds subscription rows from the SubscribeManager cursor, using each row's first column as a
 * video id to look up details in the activity's itemMap. The visible row count is capped by how
 * many ids the map holds, and rows whose id has no map entry are blanked. Edit state and
 * selections are read from the activity, and every notify also decides whether to show the retry
 * prompt.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.VideoInfo;

class SubscribeAdapter extends CursorAdapter {
    final SubscribeActivity activity;
    private final View.OnClickListener clickListener = new ChannelItemClickListener(this);
    private LayoutInflater inflater;

    public SubscribeAdapter(SubscribeActivity activity, Context context, Cursor c) {
        super(context, c);
        this.activity = activity;
        inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        VideoInfo videoItem = activity.itemMap.get(cursor.getLong(0));
        AsyncImageView logoIv = (AsyncImageView) view.findViewById(R.id.my_planetary_img);
        TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
        TextView statusTv = (TextView) view.findViewById(R.id.status_tv);
        TextView labelTv = (TextView) view.findViewById(R.id.label_tv);
        // A cursor row missing from itemMap has every child hidden, so a recycled view shows no
        // stale data.
        if (videoItem == null) {
            logoIv.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.GONE);
            labelTv.setVisibility(View.GONE);
            view.findViewById(R.id.item_delete_layout).setVisibility(View.GONE);
            view.findViewById(R.id.item_chk).setVisibility(View.GONE);
        } else {
            logoIv.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            labelTv.setVisibility(View.VISIBLE);
            // Edit mode swaps the delete layout for a checkbox whose drawable reflects whether the
            // vid is in selectedIds.
            if (activity.editMode) {
                view.findViewById(R.id.item_delete_layout).setVisibility(View.GONE);
                view.findViewById(R.id.item_chk).setVisibility(View.VISIBLE);
                if (!activity.selectedIds.contains(videoItem.getVid())) {
                    ((ImageView) view.findViewById(R.id.item_chk)).setBackgroundResource(R.drawable.multi_choice_default);
                } else {
                    ((ImageView) view.findViewById(R.id.item_chk)).setBackgroundResource(R.drawable.multi_choice_selected);
                }
            } else {
                view.findViewById(R.id.item_delete_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.item_chk).setVisibility(View.GONE);
            }

            logoIv.display(videoItem.getImageUrl());

            View itemLayout = view.findViewById(R.id.item_layout);
            itemLayout.setTag(videoItem);
            // Recycled views may still hold the listener set in normal mode, so edit mode turns
            // off clickability to keep item_layout from handling the tap.
            if (!activity.editMode) {
                itemLayout.setOnClickListener(clickListener);
            } else {
                itemLayout.setClickable(false);
            }

            nameTv.setText(videoItem.getTitle());
            statusTv.setText(activity.formatStatus(videoItem));
            labelTv.setText(activity.findTitleById(videoItem.getVid()));
        }
    }

    @Override
    public int getCount() {
        // Returns the smaller of map size and cursor rows: with 5 cursor rows and 3 loaded videos
        // only 3 rows show, and a null map shows none.
        return Math.min(activity.itemMap == null ? 0 : activity.itemMap.keySet().size(), super.getCount());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.pp_subscribe_item_row, parent, false);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The retry prompt appears only when the list is empty, the empty view is not showing and
        // no load is running; otherwise it is hidden.
        if (getCount() == 0 && activity.emptyView.getVisibility() != View.VISIBLE &&
                !activity.loading) {
            activity.findViewById(R.id.retry_attention).setVisibility(View.VISIBLE);
        } else
            activity.findViewById(R.id.retry_attention).setVisibility(View.GONE);
    }
}
