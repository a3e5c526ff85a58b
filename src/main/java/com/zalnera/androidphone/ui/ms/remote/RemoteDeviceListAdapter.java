/*
 * List adapter that shows each DMSDevice's name in a reusable row. It keeps the list reference it
 * is given rather than a copy, so later changes to that list appear once notifyDataSetChanged
 * runs.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;

import java.util.ArrayList;

public class RemoteDeviceListAdapter extends BaseAdapter {

	private ArrayList<DMSDevice> devices;
	private Context context;
	private int layoutId;
	private LayoutInflater inflater;

	public RemoteDeviceListAdapter(Context context, ArrayList<DMSDevice> devices) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutId = R.layout.dlna_render_list_item;
		this.devices = devices;
	}
	
	public void setDevices(ArrayList<DMSDevice> devices) {
		this.devices = devices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is shown as empty instead of failing.
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		// No null check is needed here because the list only asks for positions below getCount.
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated once and its title view is cached in the tag, so recycled rows skip
		// findViewById.
		DeviceHolder holder = null;
		if (convertView == null) {
			holder = new DeviceHolder(this);
			convertView = inflater.inflate(layoutId, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (DeviceHolder) convertView.getTag();
		}
		holder.title.setText(((DMSDevice) getItem(position)).name);
		return convertView;
	}

}
