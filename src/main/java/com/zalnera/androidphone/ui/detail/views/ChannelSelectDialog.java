/*
 * Bottom dialog that lets the user pick one render device from the list DMCUIReceiver holds.
 * initView wires the adapter, the item listener and the clear button; the adapter's first
 * notification calls adjustListHeight, which sizes the list. Picking or clearing sets selectedItem
 * and calls dismissDialog, which closes the dialog and passes that item, or null, to the
 * DataCallback.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DataCallback;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

import java.util.ArrayList;

public class ChannelSelectDialog extends BottomDialog {
	private LayoutInflater inflater;
	Context context;
	private TextView closeButton;
	ListView listView;
	/**
	 * Holds the same list object as DMCUIReceiver.renderDevices and may be null.
	 */
	ArrayList<RenderDevice> items;

	private DataCallback callback;

	/**
	 * Set by the first adjustListHeight call, so the height is computed only once.
	 */
	boolean loaded = false;
	/**
	 * uuid of the device to highlight, fixed at construction.
	 */
	String selectedId;
	RenderDevice selectedItem;

	ChannelSelectAdapter adapter;

	public ChannelSelectDialog(Context context, DataCallback callback, String id) {
		super(context);
		this.context = context;
		this.callback = callback;

		this.selectedId = id;

		initView();
	}

	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parent = inflater.inflate(R.layout.plugin_play_channel_dialog,
				null);
		
		setContentView(parent);

		items = DMCUIReceiver.renderDevices;


		listView = (ListView) findViewById(R.id.plugin_play_channel_dialog_list);
		adapter = new ChannelSelectAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new ChannelSelectItemListener(this));

		closeButton = (TextView) findViewById(R.id.plugin_play_channel_dialog_clear_text);
		closeButton.setOnClickListener(new ChannelSelectClearListener(this));

	}

	final void adjustListHeight() {
		// Measures the first row unconstrained and assumes every row shares its height, adding one
		// pixel per gap between rows. It caps the total so the list leaves room for 75dp plus the
		// larger of a 16:9 area at screen width or 180dp. Example: 100px rows and 5 devices give
		// 5*100 + 4 = 504px. On a 1080x1920 screen at density 3 the cap is 1920 - 225 - max(607,
		// 540) = 1088, so 504 is used.
		if (listView != null&&!loaded) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
					.getLayoutParams();
			int heightTotal = 0;
			int count = listView.getAdapter().getCount();
			
			if (count > 0) {	
				View v = listView.getAdapter().getView(0, null, listView);
				v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
				heightTotal = v.getMeasuredHeight() * count;
				heightTotal += count - 1;
				int maxHeight = DisplayUtil.getScreenHeight(context) - DisplayUtil.dipToPx(context, 75.0)
						- Math.max((DisplayUtil.getScreenWidth(context) * 9 / 16), DisplayUtil.dipToPx(context, 180.0));
				params.height = heightTotal > maxHeight ? maxHeight : heightTotal;
				listView.setLayoutParams(params);
				
			}
			loaded = true;
		}
	}

	public void showDialog() {
		super.show();
	}

	public void dismissDialog() {
		super.dismiss();
		callback.onDataReady(selectedItem);
	}

}
