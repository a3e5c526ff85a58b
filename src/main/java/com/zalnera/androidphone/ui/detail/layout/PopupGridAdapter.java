/*
 * Adapter for createGridPopup that shows each string in objects as a centred white 50x40dp
 * TextView. Each cell stores its position in its tag. PopupGridClickListener reads listener and
 * popup back from this adapter to report that position and close the grid.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

final class PopupGridAdapter extends BaseAdapter {
    final List objects;
    final Context context;
    final float densityDpi;
    final ItemSelectListener listener;
    final PopupWindow popup;

    PopupGridAdapter(List objects, Context context, float densityDpi,
            ItemSelectListener listener, PopupWindow popup) {
        this.objects = objects;
        this.context = context;
        this.densityDpi = densityDpi;
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is ignored, so cells are not
        // reused.
        TextView e = new TextView(context);
        e.setLayoutParams(new AbsListView.LayoutParams((int) (50 * densityDpi), (int) (40 * densityDpi)));
        e.setGravity(Gravity.CENTER);
        e.setTextColor(Color.WHITE);
        // The cast requires every element to be a CharSequence; createGridPopup passes a
        // List<String>.
        e.setText((CharSequence) this.objects.get(position));
        e.setTag(position);
        e.setOnClickListener(new PopupGridClickListener(this));
        return e;
    }
}
