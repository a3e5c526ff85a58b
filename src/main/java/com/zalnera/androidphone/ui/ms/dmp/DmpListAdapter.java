/*
 * Shows each media server as a row with its name, icon and the number of downloads recorded for
 * its uuid. The device list is held by reference and replaced through setDevices, which also
 * redraws. getView recycles rows by keeping a DmpListViewHolder in each row's tag.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;

import java.util.ArrayList;

public class DmpListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private int itemLayoutId;
	private ArrayList<DMSDevice> devices;

	public DmpListAdapter(Context context, ArrayList<DMSDevice> devices) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemLayoutId = R.layout.activity_dmp_list_adapter;
		this.devices = devices;
	}
	
	public void setDevices(ArrayList<DMSDevice> devices) {
		this.devices = devices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reads as empty; getItem relies on callers passing positions below this
		// count.
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so a given id can point at a different device after the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DmpListViewHolder viewHolder;
		// A new row is inflated and its views looked up once; recycled rows reuse the holder
		// cached in their tag.
		if (convertView == null) {
			viewHolder = new DmpListViewHolder(this);
			convertView = inflater.inflate(itemLayoutId, null);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.dmp_device_name);
			viewHolder.iconView = (AsyncImageView) convertView
					.findViewById(R.id.dmp_device_icon);
			viewHolder.countText = (TextView) convertView
					.findViewById(R.id.dmp_device_download_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DmpListViewHolder) convertView.getTag();
		}
		DMSDevice deviceInfo = (DMSDevice) getItem(position);
		viewHolder.nameText.setText(deviceInfo.name);
		viewHolder.iconView.display(deviceInfo.image, R.drawable.landdlna_default_logo);
		// The count is queried from the download database on every bind, so a row's badge reflects
		// the downloads at the moment it is drawn.
		int count = DownloadDbUtil.countApkByChannel(context, deviceInfo.uuid);
		if (count > 0) {
			viewHolder.countText.setVisibility(View.VISIBLE);
			viewHolder.countText.setText(count + "");
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the row layout.
			viewHolder.countText.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
