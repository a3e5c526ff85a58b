/*
 * Lists active downloads held in memory as DownloadInfo objects and supports multi-select
 * deletion. setItems supplies the list; until then getCount is 0. getView draws progress, size,
 * status and speed for each item. Selection is a set of DownloadInfo ids that changes through
 * setItemSelected and the checkbox listeners created in getView. deleteSelected removes each
 * selected id from the list and cancels its task through DownloadClient. notifySelectionChanged
 * reports counts to the SelectionListener only while edit mode is on.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 下载中列表ListAdapter
 * 
 */
public class DownloadingListAdapter extends BaseAdapter {

    private ArrayList<DownloadInfo> items;
    private Context context;
    
    private boolean editMode = false;
    private boolean allSelected = false;
    /**
     * Holds DownloadInfo.id values, not list positions, so a selection survives reordering of the
     * list.
     */
    private HashSet<Integer> selectedIds = new HashSet<Integer>();
    private SelectionListener selectionListener;
    
    /**
     * Removes only the first item with this id. The loop breaks right after list.remove because
     * continuing with the same iterator would throw ConcurrentModificationException.
     */
    private void removeItemById(int id) {
    	DownloadInfo ret = null;
        Iterator<DownloadInfo> iterator = items.iterator();
    	while(iterator.hasNext()) {
    		ret = iterator.next();
    		if(ret.id == id) {
    		    items.remove(ret);
    		    break;
    		}
    	}
    }
    
	/**
	 * Deselecting an item clears allSelected, so getView stops forcing every row back to checked.
	 */
	final void setItemSelected(DownloadInfo val, boolean selected) {
	    if (selected) {
            selectedIds.add(val.id);
        } else {
            selectedIds.remove(val.id);
            allSelected = false;
        }
	    
	    notifySelectionChanged();
	}

    /**
     * ListAdapter
     * @param context
     */
    public DownloadingListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps the numeric control state to a label. Only 0, 1, 2, 4 and 6 have labels; any other
     * value, including 3 or 5, shows "unknown". Example: 6 gives download_state_pausing.
     */
    private int statusToStringRes(int status) {
		int res;
		
        switch (status) {
            case 0: {
                res = R.string.download_state_waiting;
                break;
            }
        
            case 1: {
                res = R.string.download_state_downloading;
                break;
            }
        
            case 2: {
                res = R.string.download_state_paused;
                break;
            }
        
            case 4: {
                res = R.string.download_state_failed;
                break;
            }
        
            case 6: {
                res = R.string.download_state_pausing;
                break;
            }
        
            default: {
                res = R.string.download_state_unknown;
                break;
            }
        }
        
        return res;
	}

	private void checkEmpty() {
        if (getCount() == 0 && selectionListener != null) {
            selectionListener.onEmpty();
        }
    }
    
	/**
	 * Unlike the completed list, select-all here reads only the in-memory items. items must not be
	 * null when selectAll is called.
	 */
	private void selectAllIds() {
	    Iterator<DownloadInfo> it = items.iterator();
	    DownloadInfo val;
	    while (it.hasNext()) {
	        val = it.next();
            selectedIds.add(val.id);
        }
	}

    /**
     * Reports only in edit mode with a listener set. It can set allSelected but never clears it.
     */
    private void notifySelectionChanged() {
        if (editMode && selectionListener != null) {
            boolean selected = isAllSelected();
            
            if (selected) {
                allSelected = true;
            }
            
            selectionListener.onSelectionChanged(selectedIds.size(), selected);
        }
        
	}

    /**
     * Fills the ids before notifying the listener, so the count it receives already includes every
     * item.
     */
    public void selectAll() {
        allSelected = true;
        selectAllIds();
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * Flips the checkbox only. The listener attached in getView picks up the change.
     */
    public void toggleItem(AdapterView<?> parent, View view, int position,
			long id) {
		DownloadingViewHolder holder = (DownloadingViewHolder) view.getTag();
		boolean checked = holder.checkBox.isChecked();
		holder.checkBox.setChecked(!checked);
	}

	public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Stores the given list itself, so removeItemById also removes items from the caller's list.
     * It does not refresh the views.
     */
    public void setItems(ArrayList<DownloadInfo> values) {
        items = values;
    }

    /**
     * Entering edit mode starts with nothing selected.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if(this.editMode) {
            selectedIds.clear();
            allSelected = false;
        }
    }

    public void clearSelection() {
        allSelected = false;
        selectedIds.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
    	return items == null ? 0 : items.size();
    }
    
    /**
     * Example: 4 items with 4 ids selected returns true, and 0 items always returns false.
     */
    public boolean isAllSelected() {
        int count = getCount();
        return count > 0 && selectedIds.size() == count;
    }

    /**
     * Copies the ids into an array before looping. Each id is removed from the list, then its task
     * is cancelled through DownloadClient.
     */
    public void deleteSelected() {
        if (selectedIds.size() != 0) {
            Integer[] ids = new Integer[selectedIds.size()];
            selectedIds.toArray(ids);
            for (int i = 0; i < ids.length; i++) {
                removeItemById(ids[i]);
                DownloadClient.getInstance(context).cancelTask(ids[i], true);
            }
            
            checkEmpty();
        }
    }

    /**
     * Rows can't be looked up by position or id through this adapter. getItem returns null and
     * getItemId returns 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {
        DownloadingViewHolder holder;
        View view = convertView;
        // Inflates a fresh row only when there is no recycled view. Otherwise it reuses the holder
        // stored in that view's tag.
        if (view == null) {
            holder = new DownloadingViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.download_item, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.home_listitem_cb);
            holder.thumbnail = (AsyncImageView) view.findViewById(R.id.icon);
            holder.title = (TextView) view.findViewById(R.id.name);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.sizeText = (TextView) view.findViewById(R.id.quality);
            holder.statusText = (TextView) view.findViewById(R.id.status);
            holder.speedText = (TextView) view.findViewById(R.id.size);
            view.setTag(holder);
        } else {
            holder = (DownloadingViewHolder) view.getTag();
        }
        
        // The checkbox takes the place of the speed text while in edit mode.
        if(editMode) {
        	holder.speedText.setVisibility(View.GONE);
        	holder.checkBox.setVisibility(View.VISIBLE);
        } else {
        	holder.speedText.setVisibility(View.VISIBLE);
        	holder.checkBox.setVisibility(View.GONE);
        }

        DownloadInfo info = items.get(position);
        
        if (info != null) {
	        holder.title.setText(info.title);
	        // Example: 512 of 2048 bytes gives 512*100/2048 = 25. A totalBytes of 0 or less leaves
	        // 0, which also avoids dividing by zero.
	        int percent = 0;
	        if(info.totalBytes > 0) {
	        	percent = (int) (info.currentBytes * 100 / info.totalBytes);
	        }
	        holder.progressBar.setProgress(percent);
	        holder.speedText.setText(Formatter.formatFileSize(context, info.currentBytes) + "/" + Formatter.formatFileSize(context, info.totalBytes));
	        
	        if (info.videoSlotUrl != null) {
	            String slotUrl = info.videoSlotUrl.replace("/cp120/", "/cp308/");
	            holder.thumbnail.display(slotUrl, R.drawable.ic_default);
	        }
	        
	        // The status label takes the R.id.quality view, which this adapter calls sizeText.
	        holder.sizeText.setText(statusToStringRes(info.control));
	        
	        // Only control 1 (downloading) shows the live speed and uses download_color. Every
	        // other state hides the speed.
	        if (info.control == 1) {
	            holder.sizeText.setTextColor(context.getResources().getColor(R.color.download_color));
	            holder.statusText.setVisibility(View.VISIBLE);
	            holder.statusText.setText( Formatter.formatFileSize(context, info.downloadSpeed) + "/s");
	        } else {
	            holder.sizeText.setTextColor(context.getResources().getColor(R.color.drama_color));
	            holder.statusText.setVisibility(View.GONE);
	        }
	        
	        // Keeping the checkbox unclickable and unfocusable lets row taps reach the list's
	        // click handler.
	        holder.checkBox.setClickable(false);
	        holder.checkBox.setFocusable(false);
	        holder.checkBox.setFocusableInTouchMode(false);
	        // A new listener is set before setChecked, so any state change on a recycled view goes
	        // to this item's listener.
	        holder.checkBox.setOnCheckedChangeListener(new DownloadingCheckChangeListener(this, info));
	        
	        // While allSelected is true, each row drawn also adds its id to the selection.
	        if(allSelected) {
	        	holder.checkBox.setChecked(true);
                setItemSelected(info, true);
	        } else {
	        	if(selectedIds.contains(info.id)) {
	        		holder.checkBox.setChecked(true);
	        	} else {
	        		holder.checkBox.setChecked(false);
	        	}
	        }
        }
        
        return view;
    }
    
}
