/*
 * Binds a cursor of downloaded apps and games to rows, each showing the app icon, the title and a
 * button labelled open or install. The label depends on whether the package manager finds the
 * row's package. Column indexes are read once in the constructor, and checked rows live in the
 * public checkedItems map keyed by the _id column. The get-overrides catch exceptions from the
 * cursor adapter and bind a row with a null cursor instead, which also covers the extra row
 * getCount adds in DownloadFolderActivity.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;

import java.util.HashMap;

public class DownloadedAppGameFolderAdapter extends ResourceCursorAdapter {

	/**
	 * A row is shown checked exactly when its _id has an entry; the value maps are not read here.
	 */
	public HashMap<Long, HashMap<String, Object>> checkedItems = new HashMap<Long, HashMap<String, Object>>();
	private final int channelNameColumn;
	private final int imageUrlColumn;
	private final int totalBytesColumn;
	private final int titleColumn;
	private final int videoTitleColumn;
	private final int packageColumn;
	private final int appIconColumn;

	private boolean editMode;
	private Context context;

	/**
	 * The cursor must be non-null and contain all seven named columns, or getColumnIndexOrThrow
	 * throws IllegalArgumentException.
	 */
	public DownloadedAppGameFolderAdapter(Context context, Cursor cursor) {
		super(context, R.layout.download_appgame_folder_item_disk_version, cursor);

		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.totalBytesColumn = cursor
				.getColumnIndexOrThrow("total_bytes");
		this.imageUrlColumn = cursor
				.getColumnIndexOrThrow("channel_imgurl");
		this.channelNameColumn = cursor
				.getColumnIndexOrThrow("channel_name");
		this.videoTitleColumn = cursor
				.getColumnIndexOrThrow("video_title");
		this.appIconColumn = cursor
				.getColumnIndexOrThrow("app_icon");
		this.packageColumn = cursor
				.getColumnIndexOrThrow("app_package");
		this.context = context;
	}

	/**
	 * Redraws all rows so the check boxes and button state follow the new mode.
	 */
	public void setEditMode(boolean editing) {
		editMode = editing;
		notifyDataSetChanged();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		if (editMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.actionButton.setEnabled(false);
			holder.actionButton.setTextColor(0x99646464);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.actionButton.setEnabled(true);
			holder.actionButton.setTextColor(0xffffffff);
		}
		if (cursor == null) {
			return;
		}
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

		HashMap<String, Object> item = checkedItems.get(id);
		// The listener is removed before setChecked so restoring a recycled row's state does not
		// fire the previous row's listener.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(item != null);
		
		holder.thumbnail.setVisibility(View.VISIBLE);
		String url = cursor.getString(appIconColumn);
		holder.thumbnail.display(url, R.drawable.default_image_square);
		
		String videoTitle = null;
		
		if(TextUtils.isEmpty(videoTitle)) {
			videoTitle = cursor.getString(titleColumn);
		}
		holder.title.setText(videoTitle);

		holder.checkBox.setOnCheckedChangeListener(new DownloadedCheckChangeListener(DownloadedAppGameFolderAdapter.this, cursor, cursor.getPosition()));
		
		
		// getPackageInfo throws when the package is unknown. Any exception, including one from a
		// null package name, counts as not installed, so the button offers install.
		boolean installed = true;
		try {
			context.getPackageManager().getPackageInfo(
					cursor.getString(packageColumn), 0);
		} catch (Exception e) {
			installed = false;
		}
		if (installed) {
			holder.actionButton.setText(R.string.open);
		} else {
			holder.actionButton.setText(R.string.install);
		}
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		if(context instanceof DownloadFolderActivity) {
			count++;
		}
		return count;
	}
	
	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		// Same fallback as getView, applied to drop-down rows.
		try {
			return super.getDropDownView(position, convertView, parent);
		} catch (Exception e) {
			if (convertView == null) {
				convertView = newDropDownView(context, null, parent);
			}
			bindView(convertView, context, null);
			return convertView;
		}
	}

	@Override
	public Object getItem(int position) {
		try {
			return super.getItem(position);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		try {
			return super.getItemId(position);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			View view = super.getView(position, convertView, parent);
			return view;
		} catch (Exception e) {
			if (convertView == null) {
				convertView = newView(context, null, parent);
			}
			bindView(convertView, context, null);
			return convertView;
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		ItemViewHolder holder = new ItemViewHolder();
		holder.thumbnail = (AsyncImageView) view
				.findViewById(R.id.download_folder_thumbnail);
		holder.title = (TextView) view.findViewById(R.id.download_folder_title);
		holder.checkBox = (CheckBox) view
				.findViewById(R.id.download_folder_check);
		holder.actionButton = (Button) view
				.findViewById(R.id.download_folder_button);
		view.setTag(holder);
		return view;

	}

}
