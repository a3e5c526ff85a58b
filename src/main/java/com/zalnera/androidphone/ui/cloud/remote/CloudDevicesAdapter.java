/*
 * Shows one white text row per string in items, giving the row at selectedIndex a different
 * background from the rest. getView reuses a recycled row when one is passed in, reading its
 * TextView back from the view tag instead of searching the layout again.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class CloudDevicesAdapter extends BaseAdapter {
	
	private Context context;
	private String[] items;
	private int selectedIndex;
	
	private View currentView;
	
	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the array directly, so a position outside it throws
		// ArrayIndexOutOfBoundsException.
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		TextView viewholder;
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(
					R.layout.item_cloud_remote_setting_public_follow_list, null);
			viewholder = (TextView) view.findViewById(R.id.txt);
			// The else branch below casts the tag back to a TextView, so every recycled row must
			// have been created here.
			view.setTag(viewholder);
		}else{
			view = convertView;
			viewholder = (TextView)view.getTag();
		}
		if(selectedIndex == position){
			view.setBackgroundResource(R.drawable.ic_devices_bg_selected);
			viewholder.setTextColor(Color.WHITE);
		}else{
			view.setBackgroundResource(R.drawable.ic_devices_bg_normal);
			viewholder.setTextColor(Color.WHITE);
		}
		
		viewholder.setText(items[position]);
		currentView = view;
		return view;
	}
}
