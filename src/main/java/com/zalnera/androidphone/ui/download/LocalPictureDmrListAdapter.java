/*
 * Lists render devices by name for a picker and highlights the one whose uuid equals selectedUdn.
 * Setting new items or a new selection triggers a redraw. A null list counts as empty, and an
 * empty selectedUdn highlights nothing.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

import java.util.ArrayList;

public class LocalPictureDmrListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<RenderDevice> items;
	private Context context;
	private int itemLayoutRes;

	private String selectedUdn = "";

	public LocalPictureDmrListAdapter(Context context, ArrayList<RenderDevice> items, String selectedUdn) {
		this.context = context;
		this.selectedUdn = selectedUdn;
		inflater = LayoutInflater.from(context);
		itemLayoutRes = R.layout.dmr_popup_list_item;
		this.items = items;
	}

	public void setSelectedUdn(String selectedUdn) {
		this.selectedUdn = selectedUdn;
		this.notifyDataSetChanged();
	}

	public void setItems(ArrayList<RenderDevice> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		if(items == null){
			return 0;
		}else{
			return items.size();
		}
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DmrItemHolder holder;
		// A recycled row reuses its holder from the tag. A new row is inflated without a parent
		// and tagged.
		if (convertView == null) {
			holder = new DmrItemHolder(this);
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_list_title);
			convertView.setTag(holder);
		} else {
			holder = (DmrItemHolder) convertView.getTag();
		}

		RenderDevice check = (RenderDevice) getItem(position);
		if (check != null) {
			holder.nameView.setText(check.name);

			// A row gets the selected background only when selectedUdn is non-empty and equals
			// that device's uuid.
			if (selectedUdn.length() == 0 || !selectedUdn.equals(check.uuid))
				holder.nameView
						.setBackgroundResource(R.drawable.dmr_normal_selector);
			else
				holder.nameView
						.setBackgroundResource(R.drawable.dmr_selected_selector);
		}

		return convertView;
	}
}
