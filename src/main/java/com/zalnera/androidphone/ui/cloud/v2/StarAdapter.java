/*
 * List adapter for starred HistoryRecords with optional checkboxes for selection. getView gets a
 * holder for the row view, and bindData fills the row and restores its check state. checkedItems
 * maps adapter positions to the selected records and is written only from the holder's checkbox
 * listener. getCheckedItems turns the selection into FileNodes for sharing, and setCheckable shows
 * or hides the boxes on the next bind.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.TemplateAdapter;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.history2.HistoryRecord;

import java.util.List;

public class StarAdapter extends TemplateAdapter<HistoryRecord> {

    private Context context;
    /**
     * Keys are row positions, so the selection is tied to positions; an entry exists only while
     * its box is checked.
     */
    SparseArray<HistoryRecord> checkedItems;
    /**
     * Read only at bind time; setCheckable does not refresh, and hiding the boxes keeps existing
     * selections.
     */
    boolean checkable;

    public StarAdapter(Context context, List<HistoryRecord> items) {
        super(items);
        this.context = context;
        checkedItems = new SparseArray<HistoryRecord>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The temporary ViewHolder here only supplies the adapter; the returned holder is either
        // new or the one tagged on convertView.
        final ViewHolder holder = new ViewHolder(this).getOrCreateHolder(context, convertView);
        holder.bindData(position, items);
        return holder.itemView;
    }

    public List<FileNode> getCheckedItems() {
        List<FileNode> list = ListUtils.newArrayList();
        final int length = checkedItems.size();
        DeviceReporter.logDebug("jdoe mCheckedHistories size = " + length);
        // SparseArray keeps keys in ascending order, so checked positions 5 and 2 come back as
        // records 2 then 5; null records are skipped.
        for (int i = 0; i < length; i++) {
            HistoryRecord historyRecord = checkedItems.valueAt(i);
            if (historyRecord != null) {
                list.add(historyRecord.toMediaItem());
            }
        }
        return list;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public static final class ViewHolder implements CompoundButton.OnCheckedChangeListener {
        final StarAdapter adapter;
        View itemView;
        private AsyncImageView cover;
        private TextView title;
        private TextView subtitle;
        private TextView extra;
        private CheckBox checkBox;

        public ViewHolder(StarAdapter owner) {
            adapter = owner;
        }

        /**
         * The new holder's checkbox gets this holder as listener, not itself; that works because
         * onCheckedChanged uses only the button's tag and the shared adapter.
         */
        public ViewHolder getOrCreateHolder(Context context, View convertView) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(adapter);
                View view = LayoutInflater.from(context).inflate(R.layout.pptv_play_record_item, null);
                holder.itemView = view;
                holder.cover = (AsyncImageView) view.findViewById(R.id.playrecord_item_cover);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.subtitle = (TextView) view.findViewById(R.id.playrecord_item_ep);
                holder.extra = (TextView) view.findViewById(R.id.playrecord_item_time);
                holder.checkBox = (CheckBox) view.findViewById(R.id.playrecord_item_delete);
                holder.checkBox.setOnCheckedChangeListener(this);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return holder;
        }

        public void bindData(int position, List<HistoryRecord> items) {
            if (items != null && items.size() > position) {
                HistoryRecord historyRecord = items.get(position);
                if (historyRecord != null) {
                    historyRecord.loadCover(cover, R.drawable.cloud_default_image);
                    historyRecord.showFileName(title);
                    historyRecord.bindEmpty(subtitle);
                    historyRecord.showCreateTime(extra);
                }
                // Visibility and check state are set even when the record is null, so a reused row
                // does not keep stale state.
                int visibility = adapter.checkable ? View.VISIBLE : View.GONE;
                checkBox.setVisibility(visibility);
                // Check state is restored from checkedItems at bind time, so a reused row shows the
                // state of its current position.
                checkBox.setTag(position);
                // The tag must be set before this call: setChecked fires onCheckedChanged, which
                // reads the tag and with the new position finds its state already stored, so
                // nothing changes. With the old tag, the previous position would be toggled.
                updateChecked(position);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The new check state is recorded for the position bound to this checkbox, and refreshing
            // rebinds the visible rows.
            Object tag = buttonView.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                // Comparing with the stored state turns the setChecked in updateChecked into a
                // no-op, so binding does not loop into another notifyDataSetChanged.
                boolean wasChecked = adapter.checkedItems.get(position) != null;
                if (wasChecked == isChecked) {
                    return;
                }
                if (isChecked) {
                    // Stores the record at that position in the adapter's items, which must still
                    // hold it.
                    adapter.checkedItems.put(position, adapter.items.get(position));
                } else {
                    adapter.checkedItems.remove(position);
                }
            }
            // Also runs when the tag is missing, refreshing the list without changing the
            // selection.
            adapter.notifyDataSetChanged();
        }

        private void updateChecked(int position) {
            checkBox.setChecked(adapter.checkedItems.get(position) != null);
        }
    }
}
