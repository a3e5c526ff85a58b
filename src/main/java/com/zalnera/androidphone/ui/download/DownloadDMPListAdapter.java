package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.HashMap;

/**
 * Rows of media-server downloads: title, size and a check box. selectedItems maps each checked
 * row id to its "mimeType", "path" and "channelId", the form batch deletion reads.
 */
public class DownloadDMPListAdapter extends ResourceCursorAdapter {
	public HashMap<Long, HashMap<String, Object>> selectedItems = new HashMap<Long, HashMap<String, Object>>();

	public DownloadDMPListAdapter(Context context, Cursor cursor) {
		super(context, R.layout.download_dmp_list_item, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		DmpItemViewHolder holder = new DmpItemViewHolder();
		holder.title = (TextView) view.findViewById(R.id.dmp_name);
		holder.subtitle = (TextView) view.findViewById(R.id.dmp_size);
		holder.checkBox = (CheckBox) view.findViewById(R.id.cb);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		DmpItemViewHolder holder = (DmpItemViewHolder) view.getTag();
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		holder.title.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
		holder.subtitle.setText(Formatter.formatFileSize(context,
				cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"))));
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selectedItems.containsKey(id));
		holder.checkBox.setOnCheckedChangeListener(new DmpItemCheckListener(this, cursor));
	}

	/**
	 * A row tap: the cursor is moved to the row first, which DmpItemCheckListener reads.
	 */
	void toggleItem(View view, int position) {
		if (getCursor().moveToPosition(position)) {
			DmpItemViewHolder holder = (DmpItemViewHolder) view.getTag();
			holder.checkBox.setChecked(!holder.checkBox.isChecked());
		}
	}
}
