/*
 * Builds the rows of the about-us list. Each row shows one string from items. Only the row whose
 * text equals the update string resource also gets an icon, chosen by the activity's checkState.
 * UpdateCheckCallback sets checkState and then calls notifyDataSetChanged on this adapter, so the
 * rows are redrawn with the new icon.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.ArrayList;

class AboutUsAdapter extends BaseAdapter {
    
    final AboutUsActivity activity;

    private LayoutInflater inflater;
    
    ArrayList<String> items;

    /**
     * The list is untyped, but getView casts every entry to String, so it must hold only Strings.
     */
    public AboutUsAdapter(AboutUsActivity activity, Context context, ArrayList list) {
        super();
        this.activity = activity;
        items = list;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when no recycled view is passed in. That is why every branch
        // below sets the icon's visibility: a recycled row may have been the update row before.
        if (view == null) {
            view = inflater.inflate(R.layout.about_us_list_item, null);
        }
        
        TextView text = (TextView)view.findViewById(R.id.about_us_list_item_text);
        String item = (String)getItem(position);
        text.setText(item);

        ImageView group = (ImageView)view.findViewById(R.id.about_us_list_item_image);
        // Rows are matched by their displayed text, not by position.
        if (activity.getString(R.string.settings_item_update).equals(item)) {
            group.setVisibility(View.VISIBLE);
            // State 0 shows the no-update icon and 1 shows the new-version icon. Any other value
            // hides the icon but keeps its space (INVISIBLE), while non-update rows use GONE and
            // take no space.
            switch (activity.checkState) {
                case 0:
                    group.setImageDrawable(activity.getResources().getDrawable(R.drawable.settings_about_no_update));
                    break;
                case 1:
                    group.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_version_icon));
                    break;
                default:
                    group.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            group.setVisibility(View.GONE);
        }
        
        return view;
    }
}
