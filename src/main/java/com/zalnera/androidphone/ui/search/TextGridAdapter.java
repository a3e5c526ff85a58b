/*
 * Shows a list of strings in a grid of text cells, with a badge image on the first three when
 * showBadge is set. getRowCount gives the number of rows for a two-column layout, which callers
 * can use to size the grid. getView recycles cells through GridItemHolder tags.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.List;

/**
 * 热词GRID适配器
 *
 */
public class TextGridAdapter extends BaseAdapter {

    private List<String> items;
    private boolean showBadge = false;

    private LayoutInflater inflater;
    private Context context;

    public TextGridAdapter(Context context, List<String> items, boolean showBadge) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.showBadge = showBadge;
    }

    /**
     * Takes the ceiling of size/2, so 5 items give 2 + 1 = 3 rows; a null list gives 0.
     */
    public int getRowCount() {
        return items == null ? 0 : (
                (items.size() / 2) + (items.size() % 2 == 0 ? 0 : 1)
        );
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridItemHolder holder;
        if (convertView != null) {
            // Assumes every convertView was made by this method and carries a GridItemHolder.
            holder = (GridItemHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.text_grid_item, null);
            holder = new GridItemHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.grid_text);
            holder.hotImage = (ImageView) convertView.findViewById(R.id.grid_hot_image);
            convertView.setTag(holder);
        }

        String text = (String) getItem(position);
        holder.text.setText(text);

        // Only positions 0 to 2 get the badge. Other cells hide it, so a recycled cell does not
        // keep one.
        if (showBadge && position < 3) {
            holder.hotImage.setVisibility(View.VISIBLE);
        } else {
            holder.hotImage.setVisibility(View.GONE);
        }

        return convertView;
    }
}
