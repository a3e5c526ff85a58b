/*
 * Bottom dialog offering a list of strings in rows of three, with one value preselected. Tapping a
 * cell stores its text as the selection, turns it orange and dismisses. Dismissing by any route,
 * including the close button, passes the current selection to OnMonthSelectedListener.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.List;

public class SelectListDialog extends BottomDialog implements
		View.OnClickListener {
	LayoutInflater inflater;
	Context context;
	private ListView listView;
	private View closeButton;
	List<String> items;
	String selected;
	private OnMonthSelectedListener callback;

	private SelectListAdapter adapter;

	public SelectListDialog(Context context, List<String> items,
			String selected, OnMonthSelectedListener callback) {
		super(context);
		this.context = context;
		this.items = items;
		this.selected = selected;
		this.callback = callback;
		initView();
	}

	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parent = inflater.inflate(R.layout.plugin_comment_date_dialog,
				null);
		setContentView(parent);

		listView = (ListView) findViewById(R.id.plugin_play_channel_dialog_list);
		adapter = new SelectListAdapter(this);

		listView.setAdapter(adapter);
		// Triggers adjustListHeight once the adapter is attached, since listView is set by then.
		adapter.notifyDataSetChanged();

		closeButton = (TextView) findViewById(R.id.plugin_play_channel_dialog_clear_text);
		closeButton.setOnClickListener(new SelectListCloseListener(this));
	}

	/**
	 * Sizes the list to show every row, with no cap: the first row's height times the row count.
	 * For example, 80px rows and 7 items give 80 * 3 = 240px. Recomputed on every notification.
	 */
	final void adjustListHeight() {
		if (listView != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
					.getLayoutParams();

			int count = listView.getAdapter().getCount();
			if (count > 0) {
				View v = listView.getAdapter().getView(0, null, listView);
				v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
				int heightTotal = v.getMeasuredHeight() * count;
				params.height = heightTotal;
				listView.setLayoutParams(params);
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every dismiss, so closing without a tap reports the selection passed to the
		// constructor.
		callback.onSelected(selected);
	}

	@Override
	public void onClick(View v) {
		// Only TextView clicks count; the cells SelectListAdapter sets up are TextViews.
		if (v instanceof TextView) {
			selected = ((TextView) v).getText().toString();
			((TextView) v).setTextColor(context.getResources().getColor(R.color.orange));
			dismiss();
		}
	}
	public void show()
	{
		super.show();
	}
}
