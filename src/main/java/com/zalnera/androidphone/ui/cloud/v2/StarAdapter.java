package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.TemplateAdapter;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.history2.HistoryRecord;

import java.util.List;

/**
 * checkedItems maps each list position to its record, so positions must stay stable while items
 * are checked.
 */
public class StarAdapter extends TemplateAdapter<HistoryRecord> {

    private Context context;
    SparseArray<HistoryRecord> checkedItems;
    boolean checkable;

    public StarAdapter(Context context, List<HistoryRecord> items) {
        super(items);
        this.context = context;
        checkedItems = new SparseArray<HistoryRecord>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A throwaway holder is created on each call just to reach getOrCreateHolder, which
        // returns the holder actually used.
        final StarAdapter$ViewHolder holder = new StarAdapter$ViewHolder(this).getOrCreateHolder(context, convertView);
        holder.bindData(position, items);
        return holder.itemView;
    }

    /**
     * Output is in ascending position order because SparseArray keeps its keys sorted. Null
     * records are skipped.
     */
    public List<FileNode> getCheckedItems() {
        List<FileNode> list = ListUtils.newArrayList();
        final int length = checkedItems.size();
        DeviceReporter.logDebug("jdoe mCheckedHistories size = " + length);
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
}
