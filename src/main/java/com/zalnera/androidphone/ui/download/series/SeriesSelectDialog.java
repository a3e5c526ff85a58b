/*
 * Bottom dialog that lists series names so one can be picked. SeriesGridAdapter reads items,
 * selected, inflater and context straight from this dialog, and every cell's click comes back to
 * onClick here. Picking a name and pressing close both end in dismissAndNotify, which hands the
 * current selection to the callback.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.views.BottomDialog;

import java.util.List;

public class SeriesSelectDialog extends BottomDialog implements View.OnClickListener {
	Context context;
	LayoutInflater inflater;
	private ListView listView;
	List<String> items;
	private View closeButton;
	String selected;
	private SeriesGridAdapter adapter;
	private SeriesSelectionListener callback;

	public SeriesSelectDialog(Context context, List<String> items, String selected, SeriesSelectionListener callback) {
		super(context);
		this.context = context;
		this.items = items;
		this.selected = selected;
		this.callback = callback;
		initViews();
	}

	/**
	 * listView is assigned before notifyDataSetChanged runs, so adjustListHeight, which skips a
	 * null list, can size it.
	 */
	private void initViews() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.series_select_dialog, null);
		setContentView(content);
		listView = (ListView) findViewById(R.id.grid);
		adapter = new SeriesGridAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		closeButton = (TextView) findViewById(R.id.close);
		closeButton.setOnClickListener(new DialogCloseListener(this));
	}

	/**
	 * Sets the list height to the row count times the measured height of a freshly built first
	 * row; for example, 3 rows of 60px give 180px. With no rows the layout is left unchanged.
	 */
	final void adjustListHeight() {
		if (listView != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
			int itemCount = listView.getAdapter().getCount();
			if (itemCount > 0) {
				View item = listView.getAdapter().getView(0, null, listView);
				item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int itemHeight = item.getMeasuredHeight();
				layoutParams.height = itemCount * itemHeight;

				listView.setLayoutParams(layoutParams);
			}
		}
	}

	public void showDialog() {
		super.show();
	}

	public void dismissAndNotify() {
		super.dismiss();
		callback.onSeriesSelected(selected);
	}

	@Override
	public void onClick(View v) {
		// Only texts found in items count, so other views are ignored.
		if (v instanceof TextView && items.contains(((TextView) v).getText().toString())) {
			selected = ((TextView) v).getText().toString();
			((TextView) v).setTextColor(context.getResources().getColor(R.color.progress_color));
			dismissAndNotify();
		}
	}
}
