/*
 * Lists the subtitle choices of a SubtitleSwitchLayout. Row 0 is a fixed "none" entry, and each
 * later row shows a name from the layout's names array. A row's check box is ticked when the
 * layout's selectedName matches it.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.io.File;

class SubtitleListAdapter extends BaseAdapter {

    final SubtitleSwitchLayout layout;

    LayoutInflater inflater;

    SubtitleListAdapter(final SubtitleSwitchLayout layout) {
        this.layout = layout;
        this.inflater = LayoutInflater.from(layout.getContext());
    }

    @Override
    public int getCount() {
        // The extra row is the "none" entry, so a null file list still yields 1 row.
        return layout.files == null ? 1 : layout.files.size() + 1;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View itemView = convertView;
        // Recycled row views are reused, and only their text and check state are rewritten.
        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.item_player_subtitle, parent, false);
        }
        TextView subtitle = (TextView) itemView.findViewById(R.id.text_subtitle);
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.check);
        if (position == 0) {
            subtitle.setText(R.string.url_null);
            checkBox.setChecked(layout.selectedName == null);
        } else {
            // Rows after 0 are shifted by one, so row 1 uses names[0] and files[0]. The check
            // compares selectedName with the file path, not the display name.
            String name = layout.names[position - 1];
            String path = layout.files.get(position - 1).getPath();
            subtitle.setText(name);
            checkBox.setChecked(layout.selectedName != null && layout.selectedName.equals(path));
        }
        return itemView;
    }

}
