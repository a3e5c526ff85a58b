/*
 * Adapts a list of render devices to single-line rows showing each device's name, drawing the row
 * whose uuid equals the selected uuid in red. The adapter keeps the list reference it is given, so
 * later changes to that list appear once the view refreshes.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.ArrayList;

/**
 * 渲染进设备列表
 */
public class DMCRenderListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private String selectedUuid;

	public void setSelectedUuid(String mSelectedUuid) {
		this.selectedUuid = mSelectedUuid;
	}

	private int itemLayoutRes = R.layout.dmc_render_list_item;

	private ArrayList<RenderDevice> devices = null;

	public DMCRenderListAdapter(Context context, ArrayList<RenderDevice> devices) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.devices = devices;
	}

	public DMCRenderListAdapter(Context context, ArrayList<RenderDevice> devices, int itemLayoutRes) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemLayoutRes = itemLayoutRes;
		this.devices = devices;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they follow the row, not the device, when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through a holder stored as the view tag. Because a recycled row may
		// still be red, the color is set on every call, not only when a row is inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.title = (TextView) convertView.findViewById(R.id.player_ms_device_list_item_title_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RenderDevice device = (RenderDevice) getItem(position);
		if (selectedUuid != null && selectedUuid.equals(device.uuid)) {
			holder.title.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.title.setTextColor(Color.WHITE);
		}
		holder.title.setText(device.name);
		return convertView;
	}
}
