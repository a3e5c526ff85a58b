/*
 * Binds rows of a video cursor (id, path, title, duration, size) into list items and supports a
 * check mode for multi-selection. Thumbnails come from a static LRU cache keyed by path; otherwise
 * a ThumbnailTask is started, or queued once too many have been started. The selection is a map
 * from row id to file path. selectAll fills it from a fresh query, and each row's checkbox
 * listener and updateSelection keep it current. deleteSelected removes the files, their provider
 * rows and their play-history entries, then requeries the cursor.
 */
package com.zalnera.androidphone.ui.download;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.ppmedia.provider.MediaMetadata;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.imageloader.LruMap;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.db.LocalVideoDao;
import com.jalvatia.v4.db.PlayHistoryDao;

import java.io.File;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalListAdapter extends ResourceCursorAdapter {
	/**
	 * Always true in the constructor. It gates the extra delete on the metadata provider in
	 * deleteSelected.
	 */
	private final boolean useMetadata;
	/**
	 * Column indexes are resolved once. getColumnIndexOrThrow throws IllegalArgumentException if
	 * the cursor lacks a column.
	 */
	private final int idColumn;
	private final int dataColumn;
	private final int titleColumn;
	private final int durationColumn;
	private final int sizeColumn;
	/**
	 * Shared buffer and formatter reused by formatDuration, which clears the buffer before each
	 * call.
	 */
	private StringBuilder timeBuilder;
	private Formatter timeFormatter;

	Context context;

	/**
	 * Static, so every adapter instance shares the same 30 thumbnails, keyed by file path.
	 */
	static LruMap<String, Bitmap> bitmapCache = new LruMap<String, Bitmap>(30);

	/**
	 * lock guards pendingLoads. loadingCount counts the tasks bindView has started.
	 */
	Object lock = new Object();
	AtomicInteger loadingCount = new AtomicInteger(0);
	LinkedList<ThumbnailTask> pendingLoads = new LinkedList<ThumbnailTask>();

	/**
	 * While set, every row that bindView binds is checked and added to the selection. Unchecking
	 * any row clears it.
	 */
	private boolean allSelected = false;
	/**
	 * Selected row id mapped to its file path, which deleteSelected uses to remove the file and
	 * its play history.
	 */
	public HashMap<Long, String> selectedPaths = new HashMap<Long, String>();
	private boolean checkMode;
	private SelectionListener selectionListener;

	/**
	 * Creates a new adapter
	 * 
	 * @param context
	 *            The context
	 */
	public LocalListAdapter(Context context, Cursor c) {
		// The three-argument ResourceCursorAdapter constructor turns on auto-requery when the
		// cursor's content changes.
		super(context, R.layout.media_list_item, c);

		// Both branches resolve the same five columns; only the order differs.
		useMetadata = true;
		if (useMetadata) {
			idColumn = c.getColumnIndexOrThrow(Video.VideoColumns._ID);
			dataColumn = c.getColumnIndexOrThrow(Video.VideoColumns.DATA);
			titleColumn = c.getColumnIndexOrThrow(Video.VideoColumns.TITLE);
			durationColumn = c
					.getColumnIndexOrThrow(Video.VideoColumns.DURATION);
			sizeColumn = c.getColumnIndexOrThrow(Video.VideoColumns.SIZE);
		} else {
			titleColumn = c.getColumnIndexOrThrow(Video.VideoColumns.TITLE);
			durationColumn = c
					.getColumnIndexOrThrow(Video.VideoColumns.DURATION);
			sizeColumn = c.getColumnIndexOrThrow(Video.VideoColumns.SIZE);
			dataColumn = c.getColumnIndexOrThrow(Video.VideoColumns.DATA);
			idColumn = c.getColumnIndexOrThrow(Video.VideoColumns._ID);
		}

		timeBuilder = new StringBuilder();
		timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

		this.context = context;
	}

	/**
	 * Takes milliseconds. For example, 3,725,000 gives hour 1, min 62 % 60 = 2 and sec 3725 % 60 =
	 * 5, so "1:02:05". 125,000 gives hour 0, so the short form "02:05".
	 */
	private String formatDuration(int duration) {
		int sec = (duration / 1000) % 60;
		int min = (duration / 60000) % 60;
		int hour = duration / 3600000;

		timeBuilder.setLength(0);
		return (hour > 0) ? timeFormatter.format("%d:%02d:%02d", hour, min,
				sec).toString() : timeFormatter
				.format("%02d:%02d", min, sec).toString();
	}

	/**
	 * Unchecking clears allSelected so later binds stop re-adding rows. Both paths report the new
	 * count to the listener.
	 */
	final void updateSelection(long id, String path, boolean checked) {
		if (checked) {
			selectedPaths.put(id, path);
		} else {
			selectedPaths.remove(id);
			allSelected = false;
		}
		notifySelectionChanged();
	}

	private void notifyIfEmpty() {
		if (getCount() == 0 && selectionListener != null) {
			selectionListener.onEmpty();
		}
	}

	/**
	 * Adds every row of a fresh query to the selection. The finally block closes the cursor even
	 * if reading throws.
	 */
	private void loadAllPaths() {
		Cursor cursor = null;
		try {
			cursor = LocalVideoDao.getInstance(context).queryAll();
			int idColumn = cursor.getColumnIndexOrThrow(Video.VideoColumns._ID);
			int dataColumn = cursor.getColumnIndexOrThrow(Video.VideoColumns.DATA);
			while (cursor.moveToNext()) {
				long id = cursor.getLong(idColumn);
				String path = cursor.getString(dataColumn);
				selectedPaths.put(id, path);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Reports only in check mode with a listener set. It can set allSelected to true but never
	 * clears it.
	 */
	private void notifySelectionChanged() {
		if (this.checkMode && selectionListener != null) {
			boolean allSelected = isAllSelected();
			if (allSelected) {
				this.allSelected = true;
			}
			selectionListener.onSelectionChanged(selectedPaths.size(),
					allSelected);
		}
	}

	/**
	 * Selects every row from the database, not just the bound ones, then redraws so each visible
	 * checkbox shows checked.
	 */
	public void selectAll() {
		this.allSelected = true;
		loadAllPaths();
		notifySelectionChanged();
		notifyDataSetChanged();
	}

	/**
	 * Toggling the checkbox fires the CheckedChangeListener that bindView attached to that row.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		ListItemHolder holder = (ListItemHolder) view.getTag();
		boolean b = holder.checkBox.isChecked();
		holder.checkBox.setChecked(!b);
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * Entering check mode starts from an empty selection; leaving it keeps the map as it is.
	 */
	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
		if (checkMode) {
			this.allSelected = false;
			this.selectedPaths.clear();
		}
	}

	public void clearSelection() {
		this.allSelected = false;
		this.selectedPaths.clear();
		this.notifyDataSetChanged();
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final ListItemHolder holder = (ListItemHolder) view.getTag();

		// Text views are cleared first because recycled views still hold the previous row's
		// values.
		holder.path = cursor.getString(dataColumn);
		holder.title.setText("");
		holder.size.setText("");
		holder.duration.setText("");

		if (checkMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		String path = cursor.getString(dataColumn);
		// The badge shows when the path contains the fixed folder segment, compared
		// case-insensitively. An empty path hides it.
		if (!TextUtils.isEmpty(path)
				&& path.toLowerCase().contains(
						"/pptv/download/91/".toLowerCase()))
			holder.badge.setVisibility(View.VISIBLE);
		else
			holder.badge.setVisibility(View.INVISIBLE);

		final String title = cursor.getString(titleColumn);
		holder.title.setText(title);
		holder.thumbnail.setImageResource(R.drawable.loding_icon);

		long size = cursor.getLong(sizeColumn);
		holder.size.setText(android.text.format.Formatter.formatFileSize(this.context, size));

		int duration = cursor.getInt(durationColumn);
		holder.duration.setText("时长：" + formatDuration(duration));

		// The check runs before the increment, so counts 0 through 15 pass and up to 16 tasks
		// start directly. Later tasks wait in pendingLoads under the lock.
		Bitmap b = bitmapCache.get(holder.path);
		if (b != null) {
			holder.thumbnail.setImageBitmap(b);
		} else {
			ThumbnailTask task = new ThumbnailTask(this, path, holder);

			if (loadingCount.get() <= 15) {
				task.execute();
				loadingCount.getAndIncrement();
			} else {
				synchronized (lock) {
					pendingLoads.add(task);
				}
			}
		}
		
		final long id = cursor.getLong(idColumn);
		// The checkbox is neither clickable nor focusable, so taps reach the list row and
		// onItemClick. Its listener is replaced on every bind with this row's id and path.
		holder.checkBox.setClickable(false);
		holder.checkBox.setFocusable(false);
		holder.checkBox.setFocusableInTouchMode(false);
		holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, id, path));

		// In select-all mode each bound row is checked and recorded. Otherwise the checkbox
		// follows the selection map, so recycled views do not keep a stale check.
		if(allSelected){
			holder.checkBox.setChecked(true);
			updateSelection(id,path,true);
		}else{
			if(selectedPaths.containsKey(id)) {
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
		}
	}

	/**
	 * True only for a non-empty list with every row selected. For example, 3 rows and 3 entries
	 * gives true; 0 rows gives false.
	 */
	public boolean isAllSelected() {
		int count = getCount();
		return count > 0 && selectedPaths.size() == count;
	}

	/**
	 * For each selected id, deletes the file (a failing delete is only logged), the metadata row,
	 * the MediaStore external row and the play history for that path. It then requeries the cursor
	 * and tells the listener if the list is now empty.
	 */
	public void deleteSelected() {
		if (selectedPaths.size() == 0) {
			return;
		}
		Long[] ids = new Long[selectedPaths.size()];
		selectedPaths.keySet().toArray(ids);
		int i = 0;
		int removedRows = 0;
		for(i =0 ; i<ids.length;i++){
			String path = this.selectedPaths.get(ids[i]);
			try{
				File file = new File(path);
				file.delete();
			}catch(Exception e){
				AppLog.error("delete '"+path+"' error.");
			}
			if(useMetadata){
				this.context.getContentResolver().delete(ContentUris.withAppendedId(MediaMetadata.Video.CONTENT_URI, ids[i]),null,null);
			}
			removedRows += this.context.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ids[i]),null,null);
			PlayHistoryDao.getInstance(context).getTable().deleteByPath(path);
		}
		// removedRows counts the MediaStore rows removed. External storage is rescanned only if at
		// least one was removed.
		if (removedRows >= 1) {
			AppHelper.scanMediaFile(context, Environment.getExternalStorageDirectory(), null);
		}
		
		getCursor().requery();
		notifyIfEmpty();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = super.newView(context, cursor, parent);
		ListItemHolder holder = new ListItemHolder(this);
		holder.thumbnail = (ImageView) v
				.findViewById(R.id.media_list_item_thumbnail);
		holder.title = (TextView) v.findViewById(R.id.title);
		holder.duration = (TextView) v.findViewById(R.id.duration_txt);
		holder.size = (TextView) v.findViewById(R.id.size_txt);
		holder.checkBox = (CheckBox) v.findViewById(R.id.cb);

		holder.badge = v.findViewById(R.id.badge);
		v.setTag(holder);
		return v;
	}

	@Override
	protected void onContentChanged() {
		super.onContentChanged();
	}
}
