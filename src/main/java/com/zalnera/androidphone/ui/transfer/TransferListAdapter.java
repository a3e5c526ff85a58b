/*
 * Binds one video row per TransferItem and reuses each row's TransferListViewHolder through the
 * view tag. Thumbnails are looked up by file path in a static map. On a miss, the row shows
 * play_icon and a ThumbnailLoadTask is started with that path and the row's ImageView.
 */
package com.zalnera.androidphone.ui.transfer;

import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sender's list of local videos: thumbnail, name, size and duration. Thumbnails are made in
 * the background once per file and kept in thumbnailCache.
 */
public class TransferListAdapter extends ArrayAdapter<TransferItem> {
	/**
	 * Keyed by file path; static, so it outlives any one adapter and is shared by all of them.
	 */
	static final Map<String, Bitmap> thumbnailCache = new HashMap<String, Bitmap>();

	private final TransferActivity activity;

	public TransferListAdapter(TransferActivity activity, List<TransferItem> items) {
		super(activity, R.layout.transfer_list_item, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransferListViewHolder holder;
		// Views are looked up only when a row is inflated; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.transfer_list_item, parent, false);
			holder = new TransferListViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.transfer_item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.transfer_item_name);
			holder.sizeView = (TextView) convertView.findViewById(R.id.transfer_item_size);
			holder.timeView = (TextView) convertView.findViewById(R.id.transfer_item_time);
			convertView.setTag(holder);
		} else {
			holder = (TransferListViewHolder) convertView.getTag();
		}
		TransferItem item = getItem(position);
		holder.nameView.setText(item.getName());
		holder.sizeView.setText(Formatter.formatFileSize(activity, item.timestamp));
		holder.timeView.setText(DateUtils.formatElapsedTime(item.index / 1000));
		// Every bind that misses the cache starts another ThumbnailLoadTask, so one path can be
		// requested several times while it is still absent.
		Bitmap thumbnail = thumbnailCache.get(item.getPath());
		if (thumbnail != null) {
			holder.iconView.setImageBitmap(thumbnail);
		} else {
			// The placeholder is set first so a recycled row never shows the previous item's
			// thumbnail.
			holder.iconView.setImageResource(R.drawable.play_icon);
			new ThumbnailLoadTask(item.getPath(), holder.iconView, activity).execute();
		}
		return convertView;
	}
}
