/*
 * Binds UploadTaskInfo items to list rows showing file size, name, formatted duration, a thumbnail
 * and a checkbox. The checkbox is drawn from the selected map, which is keyed by list position and
 * read by the activity's upload. Thumbnails come from a static LruMap shared by all adapters, or
 * from a ThumbnailLoadTask on a miss. Each bound row gets a LocalViewHolder and a fresh
 * LocalItemClickListener.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.LruMap;
import com.zalnera.androidphone.R;

import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CloudLocalListAdapter extends BaseAdapter {

	/**
	 * Static, so cached bitmaps outlive this adapter; they are keyed by the item's title, which
	 * holds the file path.
	 */
	static LruMap<String, Bitmap> thumbnailCache = new LruMap<String, Bitmap>(100);

	private List<UploadTaskInfo> items;

    /**
     * Key: 选中条目的索引
     * Value: 条目对应的对象
     */
    HashMap<Integer, UploadTaskInfo> selected = new HashMap<Integer, UploadTaskInfo>();

    private Context context;
    /**
     * timeBuilder is the target of formatter and is shared by every formatDuration call.
     */
    private StringBuilder timeBuilder;
    private Formatter formatter;

    public CloudLocalListAdapter(Context context, List<UploadTaskInfo> items) {
        this.context = context;
        this.items = items;
        timeBuilder = new StringBuilder();
        formatter = new Formatter(timeBuilder, Locale.getDefault());
    }

    /**
     * Takes milliseconds: 3725000 gives 3725 s, so 1 hour, 2 minutes and 5 seconds, shown as
     * 1:02:05, while 65000 gives 01:05. The builder is emptied first because the formatter appends
     * to it.
     */
    private String formatDuration(int duration) {
        int totalSeconds = duration / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        timeBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * A miss starts a new load task for this view each time the row is bound.
     */
    private void loadThumbnail(String path, ImageView view) {
    	Bitmap bitmap = thumbnailCache.get(path);
    	if (null != bitmap) {
    		// 读取一次就立即更新cache，以达到LRU的效果
    		thumbnailCache.put(path, bitmap);
    		view.setImageBitmap(bitmap);
    	} else {
    		ThumbnailLoadTask asyncTask = new ThumbnailLoadTask(path, view, context);
    		asyncTask.execute();
    	}
    }
    
	public HashMap<Integer, UploadTaskInfo> getSelected() {
		return selected;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final UploadTaskInfo item = items.get(index);
		// A null item returns the convertView unbound.
		if (null != item) {
	    	LocalViewHolder holder;
	    	// Recycled rows reuse the LocalViewHolder stored in the tag instead of calling
	    	// findViewById again.
	    	if (null == convertView) {
		    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    	convertView = inflater.inflate(R.layout.cloud_local_list_item, null);
	    		holder = new LocalViewHolder(this);
	    		holder.thumbnail = (ImageView) convertView.findViewById(R.id.video_image);
		    	holder.statusIcon = (ImageView)convertView.findViewById(R.id.status_icon);
		    	holder.size = (TextView) convertView.findViewById(R.id.video_size);
		    	holder.name = (TextView) convertView.findViewById(R.id.name);
		    	holder.date = (TextView) convertView.findViewById(R.id.date);
	    		convertView.setTag(holder);
	    	} else {
	    		holder = (LocalViewHolder) convertView.getTag();
	    	}

	    	holder.size.setText(android.text.format.Formatter.formatFileSize(context, item.fileSize));
	    	holder.name.setText(item.filePath);
	    	holder.date.setText(formatDuration(item.status));

	    	loadThumbnail(item.title, holder.thumbnail);
	    	
	    	ImageView statusIcon;
            // Checkbox state comes from whether selected holds this position.
            if (null == selected.get(index)) {
            	holder.statusIcon.setBackgroundResource(R.drawable.checkbox_delete_off);
            } else {
            	holder.statusIcon.setBackgroundResource(R.drawable.checkbox_delete_on);
            }
            statusIcon = holder.statusIcon;

            // A new listener is attached on every bind, so a recycled row always targets its
            // current index and item.
            convertView.setOnClickListener(new LocalItemClickListener(this, index, statusIcon, item));
		}
    	return convertView;
	}
	
}
