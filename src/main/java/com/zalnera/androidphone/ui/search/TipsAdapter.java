/*
 * Supplies search suggestion rows from a String array and exposes a Filter through Filterable. The
 * filter is created on the first request and then reused. Each row is a single TextView inflated
 * from search_suggestions_item that shows suggestions[position].
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

public class TipsAdapter extends BaseAdapter implements Filterable {

    private Filter filter;

    /**
     * Null means no rows. It is read by getCount and getItem and is package-visible, so code in
     * this package can replace it.
     */
    String[] suggestions = null;

    private LayoutInflater inflater;
    Context context;

    public TipsAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.length;
    }

    @Override
    public Filter getFilter() {
        AppLog.error("****");
        // Created on the first request and reused afterwards.
        if(filter == null)
            filter = new TipsFilter(this);
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = null;
        // The layout's root must be a TextView, because both branches cast to it.
        if (convertView == null) {
            view = (TextView) inflater
                    .inflate(R.layout.search_suggestions_item, null);
            convertView = view;
        } else {
            view = (TextView) convertView;
        }
        view.setText((String) getItem(position));
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there are no suggestions.
        return suggestions == null ? null : suggestions[position];
    }

}
