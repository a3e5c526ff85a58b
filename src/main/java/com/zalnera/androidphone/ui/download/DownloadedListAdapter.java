/*
 * Shows completed downloads from a database cursor and tracks which rows the user has ticked in
 * edit mode. The cursor comes in two shapes. A grouped cursor has a video_count column and gives
 * one row per channel. A per-video cursor lacks that column and gives one row per download in a
 * single channel's folder. bindView chooses the layout from that column. Selection lives in
 * selectedItems, keyed by _id, and each entry holds the row's path, mimetype and channel_vid.
 * bindView fills it from checkbox changes, and selectAll fills it straight from DownloadsDao.
 * deleteSelected reads it to remove files and rows, then requeries the cursor. Call
 * setEditMode(true) before selecting, because entering edit mode clears the selection. In folder
 * view, call setChannelVid before selectAll.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.db.DownloadsDao;
import com.jalvatia.v4.db.PlayHistoryDao;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;

import java.io.File;
import java.util.HashMap;

/**
 * 已下载列表ListAdapter
 * 
 */
public class DownloadedListAdapter extends ResourceCursorAdapter{

    /**
     * Maps a row _id to a map with the keys "mimeType" (String), "path" (String) and "channelId"
     * (Long). deleteSelected unboxes these values with those exact types.
     */
    public HashMap<Long, HashMap<String, Object>> selectedItems = new HashMap<Long, HashMap<String, Object>>();
    /**
     * Holds -1 when the cursor has no video_count column. bindView treats that as per-video mode.
     */
    private int videoCountIndex;
    
    /**
     * These column indexes are resolved once, in the constructor. A cursor swapped in later must
     * keep the same column layout. If a required column is missing, construction fails with an
     * exception.
     */
    private final int titleIndex;
    private final int totalBytesIndex;
    private final int channelImgUrlIndex;
    private final int channelDurationIndex;
    private final int channelNameIndex;
    private final int videoTitleIndex;
    private final int videoSlotUrlIndex;
    private final int ftIndex;
    private final int mimeTypeIndex;
    private Context context;
    /**
     * Only loadSelectedFromDb reads this value, and only when the context is
     * DownloadFolderActivity. It stays 0 until setChannelVid is called.
     */
    private int channelVid;
    
    private boolean editMode;
    /**
     * While this is true, bindView adds every row it binds to selectedItems.
     */
    private boolean allSelected = false;
    private SelectionListener selectionListener;
    
    /**
     * ListAdapter
     * @param context
     */
    public DownloadedListAdapter(Context context, Cursor cursor) {
        // ResourceCursorAdapter inflates local_item for each new row, and newView then attaches
        // the holder to it.
        super(context, R.layout.local_item, cursor);
        
        this.titleIndex = cursor.getColumnIndexOrThrow("title");
        this.totalBytesIndex = cursor.getColumnIndexOrThrow("total_bytes");
        this.channelImgUrlIndex = cursor.getColumnIndexOrThrow("channel_imgurl");
        this.channelDurationIndex = cursor.getColumnIndexOrThrow("channel_duration");
        this.channelNameIndex = cursor.getColumnIndexOrThrow("channel_name");
        this.videoTitleIndex = cursor.getColumnIndexOrThrow("video_title");
        // video_count is optional. Only the grouped query produces it, so a missing column is
        // caught and recorded as -1 instead of failing.
        try {
        this.videoCountIndex = cursor.getColumnIndexOrThrow("video_count");
        } catch (Exception e) {
            AppLog.info("合辑界面");
            this.videoCountIndex = -1;
        }
        this.videoSlotUrlIndex = cursor.getColumnIndexOrThrow("video_sloturl");
        this.ftIndex = cursor.getColumnIndexOrThrow("ft");
        this.mimeTypeIndex = cursor.getColumnIndexOrThrow("mimetype");
        this.context = context;
    }
    
    /**
     * Adds or removes one row's entry. Unticking any row also clears allSelected, so the next bind
     * does not silently re-tick it. Any exception is only logged.
     */
    final void setItemSelected(long id, long channelId, String path, String mimeType, boolean selected) {
        try {
            if (selected == true) {
                HashMap<String, Object> val = new HashMap<String, Object>();
                val.put("mimeType", mimeType);
                val.put("path", path);
                val.put("channelId", channelId);
                selectedItems.put(id, val);
            } else {
                selectedItems.remove(id);
                allSelected = false;
            }
            
            notifySelectionChanged();
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }
    }
    
    /**
     * Runs after deletion, so the listener hears about it once the list has become empty.
     */
    private void checkEmpty() {
        if (getCount() == 0 && selectionListener != null) {
            selectionListener.onEmpty();
        }
    }
    
    /**
     * Adds every completed download (control '3') whose mimetype is null or one of the three video
     * types to selectedItems. In folder view the rows are limited to this channelVid, giving one
     * entry per video. Otherwise the query groups by channel_vid, giving one entry per channel
     * whose _id, path and mimetype come from one row of that group. Existing entries stay, and a
     * repeated _id overwrites its entry.
     */
    private void loadSelectedFromDb() {
        Cursor selectedCursor = null;
        
        try {
            
            if (context instanceof DownloadFolderActivity) {
                selectedCursor = DownloadsDao.getInstance(context).query(null, "channel_vid == ? AND control == '3' AND (mimetype"
                        + " is null OR mimetype"
                        + " in (?,?,?)  )", 
                        new String[]{channelVid+"" , 
                            "video/mp4", "video/mp4-local", "video/virtual"}, 
                        "_id");
            }
            else {
                // 查询条件：control=3，mimetype为null或者[video/mp4,video/mp4-local,video/virtual]，按channel_vid分组
                selectedCursor = DownloadsDao.getInstance(context).query(new String[]{"count(*) as video_count", "*"}, 
                        "control == '3' AND (mimetype"
                        + " is null OR mimetype"
                        + " in (?,?,?)  )", 
                        new String[]{"video/mp4", "video/mp4-local", "video/virtual"}, 
                        "channel_vid", null, "lastmod DESC");
                
            }
            
            // A missing column throws here. The finally block still closes the cursor, and the
            // exception propagates to selectAll.
            int idIndex = selectedCursor.getColumnIndexOrThrow("_id");
            int dataIndex = selectedCursor.getColumnIndexOrThrow("_data");
            int mimeTypeIndex = selectedCursor.getColumnIndexOrThrow("mimetype");
            int channelVidIndex= selectedCursor.getColumnIndexOrThrow("channel_vid");
            
            while (selectedCursor.moveToNext()) {
                long id = selectedCursor.getLong(idIndex);
                String path = selectedCursor.getString(dataIndex);
                String mimeType = selectedCursor.getString(mimeTypeIndex);
                long channelId = selectedCursor.getLong(channelVidIndex);
                HashMap<String, Object> val = new HashMap<String, Object>();
                val.put("mimeType", mimeType);
                val.put("path", path);
                val.put("channelId", channelId);
                selectedItems.put(id, val);
            }
        } finally {
            if (selectedCursor != null) {
                selectedCursor.close();
            }
        }
    }

    /**
     * Reports only in edit mode. It can set allSelected but never clears it; only deselecting or
     * clearing does that.
     */
    private void notifySelectionChanged() {
        
        if (editMode && selectionListener != null) {
            boolean selected = isAllSelected();
            
            if (selected) {
                allSelected = true;
            }
            
            selectionListener.onSelectionChanged(selectedItems.size(), selected);
        }
        
	}

    /**
     * The flag is set first and the selection filled from the database, so rows not yet bound are
     * included too. The listener is notified before the views are rebound. Example: 3 visible rows
     * and 3 matching database rows give onSelectionChanged(3, true).
     */
    public void selectAll() {
        allSelected = true;
        loadSelectedFromDb();
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    public void setChannelVid(int channelVid) {
		this.channelVid = channelVid;
	}

	/**
	 * Flips the row's checkbox only. The change listener that bindView attached to that checkbox
	 * receives the new state. The view must come from newView so that its tag is a
	 * DownloadedViewHolder.
	 */
	public void toggleItem(AdapterView<?> parent, View view, int position,
			long id) {
		DownloadedViewHolder holder = (DownloadedViewHolder) view.getTag();
		boolean checked = holder.checkBox.isChecked();
		holder.checkBox.setChecked(!checked);
		
	}

	public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Entering edit mode starts from an empty selection. Leaving it keeps selectedItems, but
     * notifySelectionChanged stops reporting.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if(this.editMode) {
            selectedItems.clear();
            allSelected = false;
        }
    }

    /**
     * Rebinds the rows so the checkboxes untick, but does not call the selection listener.
     */
    public void clearSelection() {
        allSelected = false;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        
    	// getDropDownView passes a null cursor on its error path, which yields an unbound view.
    	if (cursor == null) {
    		return;
    	}
    	
        // Stays -1 when the cursor is per-video.
        int count = -1;
        if (videoCountIndex >= 0) {
             count = cursor.getInt(videoCountIndex);
        }
        
        DownloadedViewHolder holder = (DownloadedViewHolder) view.getTag();
        
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        
        // channel_vt is optional. A missing column leaves "-1", which never matches the grouped
        // case below.
        String channelVt = "-1";
        try {
        	channelVt= cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));
         } catch (Exception e) {}
         
        // Uses the grouped layout for more than one video, or for a single video whose channel_vt
        // is "21" or "22". Example: count 1 with vt "21" shows "共1个视频", but count 1 with vt "3"
        // falls through to the single-video layout.
        if (count > 1 || (count == 1 && ("21".equals(channelVt) || "22".equals(channelVt)))) {
            
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText("共"+count+"个视频");
            String slotUrl = cursor.getString(videoSlotUrlIndex);
            if (slotUrl != null) {
            	// Replaces the "/cp120/" path segment with "/cp308/" before loading the thumbnail.
            	slotUrl = slotUrl.replace("/cp120/", "/cp308/");
            }
            holder.thumbnail.display(slotUrl, R.drawable.ic_default);
            
            String channelName = cursor.getString(channelNameIndex);
            holder.sizeText.setText(channelName);

            holder.speedText.setText("");
            
            // This runs a separate query for every grouped row each time the row is bound. The
            // last row of that result is taken as the latest episode.
            String channelVid = cursor.getString(cursor.getColumnIndexOrThrow("channel_vid"));
            
            // 查询该剧集最新一集
            Cursor lastCursor = DownloadsDao.getInstance(context).query(null, "control == '3' AND channel_vid == ?", new String[]{String.valueOf(channelVid)}, "_id");
            int titleIndex = lastCursor.getColumnIndexOrThrow("video_title");
            // On an empty result, moveToLast fails and getString throws. The catch leaves title as
            // "".
            lastCursor.moveToLast();
            String title = "";
            try {
                title = lastCursor.getString(titleIndex);
            } catch (Exception e) {
            }
            lastCursor.close();
            // The title is wrapped in the download_count string only when NumberUtil.parseCount
            // returns a value above 0. Otherwise the raw title is shown.
            if (NumberUtil.parseCount(title) > 0)
            	title = context.getString(R.string.download_count, title);
            holder.progressText.setText(title);
        } else {
            
            holder.title.setVisibility(View.GONE);
            
            String slotUrl = cursor.getString(videoSlotUrlIndex);
            if (slotUrl != null) {
                slotUrl = slotUrl.replace("/cp120/", "/cp308/");
            }
            holder.thumbnail.display(slotUrl, R.drawable.ic_default);
            
            // video_title is tried only in per-video mode (count == -1). An empty value falls back
            // to the title column.
            String title = null;
            if (count == -1) {
                title = cursor.getString(videoTitleIndex);
            }
            if (TextUtils.isEmpty(title))
                title = cursor.getString(this.titleIndex);
            holder.sizeText.setText(title);
            
            long totalBytes = cursor.getLong(totalBytesIndex);
            holder.speedText.setText(Formatter.formatFileSize(this.context, totalBytes));
            
            int duration = cursor.getInt(channelDurationIndex);
            // A duration of zero or less shows the "unknown" string instead of a minute count.
            if(duration > 0){
                holder.progressText.setText((context.getString(R.string.download_item_duartion)+duration+context.getString(R.string.download_item_min)));
            }else{
                holder.progressText.setText(context.getString(R.string.download_item_unknow));
            }
            
            // Looks up playback progress. It first tries the synced record for the logged-in user,
            // and only if that yields 0 does it fall back to local history.
            if (context instanceof DownloadFolderActivity) {
                int playlinkId = cursor.getInt(cursor.getColumnIndex("playlink_id"));
                
                String username = UserPrefs.getUsername(context);
                long dur = 0l;
                if(!TextUtils.isEmpty(username)){
                    ChannelHistoryRecord channelRecord = SyncStore.getInstance(context).getRecentRecord(username, playlinkId+"");
                    // The synced record counts only when its subId equals this row's playlink_id
                    // as a string.
                    if(channelRecord != null && channelRecord.subId.equals(playlinkId+"")){
                        dur = channelRecord.duration;
                    }
                }
                if(dur == 0)
                {
                    HistoryManager historyManager = new HistoryManager(context);
                    HistoryRecord record = historyManager.getRecordById(playlinkId);
                    if(record != null)
                        dur = record.getDuration();
                }
                if(dur != 0){
                    StringBuffer result = new StringBuffer();
                    // Durations are in milliseconds. Example: 150000 gives 150000/60000 = 2 played
                    // minutes, while anything under 60000 uses the "unknown" string.
                    if(dur < 60000){
                        result.append(context.getString(R.string.download_item_unknow));
                    }else{
                        result.append(context.getString(R.string.download_item_played)).append(dur/60000).append(context.getString(R.string.download_item_min));
                    }
                    
                }
            }
        }
        
        // These values are read for every row in both layouts. They feed the checkbox listener and
        // the selection entry.
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
        long channelId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_vid"));
        
        // The checkbox can't take clicks or focus, so taps reach the list's item click handler,
        // which toggles it through toggleItem.
        holder.checkBox.setClickable(false);
        holder.checkBox.setFocusable(false);
        holder.checkBox.setFocusableInTouchMode(false);
        // A new listener is set before the setChecked calls below. A state change on a recycled
        // view then goes to this row's listener, not to one left from an earlier row.
        holder.checkBox.setOnCheckedChangeListener(new DownloadedItemCheckListener(this, id, channelId, path, mimeType));
        
        HashMap<String, Object> val = selectedItems.get(id);
        // While allSelected is true, each bound row is stored as well, which also triggers
        // notifySelectionChanged for every bind.
        if (allSelected) {
            setItemSelected(id, channelId, path, mimeType, true);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(val == null ? false : true);
        }
    }
    
    /**
     * Returns false for an empty list, so zero rows never count as all selected.
     */
    public boolean isAllSelected() {
        int count = getCount();
        return count > 0 && selectedItems.size() == count;
    }

    /**
     * Copies the keys first, because the loop reads the map while deleting. Files are removed from
     * disk only for "video/mp4-local" entries with a path; their play-history rows are removed by
     * path too. Database rows go by _id in folder view, but by channel_vid otherwise, which
     * removes the whole channel.
     */
    public void deleteSelected() {
        if (selectedItems.size() != 0) {
            Long[] ids = new Long[selectedItems.size()];
            selectedItems.keySet().toArray(ids);
            for (int i = 0; i < ids.length; i++) {
                HashMap<String, Object> map = selectedItems.get(ids[i]);
                long channelVid = (Long) map.get("channelId");
                String mimeType = (String) map.get("mimeType");
                String path = (String) map.get("path");
                if ("video/mp4-local".equals(mimeType) && !TextUtils.isEmpty(path)) {
                    boolean deleted = new File(path).delete();
                    PlayHistoryDao.getInstance(context).getTable().deleteByPath(path);
                    AppLog.verbose(path + " delete " + deleted);
                }
                if (context instanceof DownloadFolderActivity) {
                    DownloadDbUtil.deleteCompletedById(context, ids[i]);
                } else {
                    DownloadDbUtil.deleteCompletedByVid(context, channelVid);
                }
            }

            // Reloads the cursor so the deleted rows disappear, then checks for an empty list.
            getCursor().requery();
            checkEmpty();
        }
    }

    @Override
    public int getCount() {
    	return super.getCount();
    }
    
    /**
     * If the superclass throws, it reuses the given view or creates a new one, then binds it with
     * a null cursor, which bindView returns from at once.
     */
    @Override
    public View getDropDownView (int position, View convertView, ViewGroup parent){
    	View view = convertView;
        try {
        	view = super.getDropDownView(position, convertView, parent);
        } catch (Exception e) {
        	if (view == null) {
        		view = newDropDownView(context, null, parent);
        	}
        	bindView(view, context, null);
        }
        return view;
    }
    
    /**
     * An exception from the cursor lookup becomes null here. getItemId maps one to 0, and getView
     * maps one to null.
     */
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
            return super.getView(position, convertView, parent);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Caches the row's child views in a holder stored as the view's tag. bindView and toggleItem
     * read it back from there.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View item = super.newView(context, cursor, parent);
        
        DownloadedViewHolder holder = new DownloadedViewHolder();
        holder.checkBox = (CheckBox) item.findViewById(R.id.home_listitem_cb);
        holder.title = (TextView) item.findViewById(R.id.title);
        holder.thumbnail = (AsyncImageView) item.findViewById(R.id.icon);
        holder.sizeText = (TextView) item.findViewById(R.id.name);
        holder.speedText = (TextView) item.findViewById(R.id.size);
        holder.progressText = (TextView) item.findViewById(R.id.hint);
        
        item.setTag(holder);
        return item;
    }
    
}
