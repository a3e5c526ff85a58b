/*
 * Bottom dialog that lists groups for the user to pick one. The constructor stores the data,
 * current id and callback, then builds the list, the adapter, the item-click handler and the clear
 * button. Both handlers end in dismissWithSelection, which closes the dialog and passes the chosen
 * group, or null after clear, to the callback. Each adapter refresh calls adjustListHeight so that
 * every row fits.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.VideoCallback;
import com.jalvatia.v4.stream.AdGroup;

import java.util.List;

public class EpisodeSelectDialog extends BottomDialog {
	Context context; 
	LayoutInflater inflater;
	ListView listView;
	EpisodeListAdapter adapter;
	List<AdGroup> items;
	
	private TextView clearButton;
	private VideoCallback listener;
	/**
	 * Compared with each group's type to decide which row shows the check icon.
	 */
	int selectedId;
	
	/**
	 * Set by the item-click or clear handler just before dismissWithSelection reads it.
	 */
	AdGroup selected = null;
	
	public EpisodeSelectDialog(Context context, 
			List<AdGroup> dataSource, 
			int selectedId,
			VideoCallback callback) {
		super(context);
		this.context = context;
		this.items = dataSource;
		this.listener = callback;
		this.selectedId = selectedId;
		initViews();
	}
	
	private void initViews() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(inflater.inflate(R.layout.select_virtual_view, null));
		listView = (ListView) findViewById(R.id.list);
        adapter = new EpisodeListAdapter(this);
		listView.setAdapter(adapter);
		// This runs after listView is assigned, so adjustListHeight, which returns early while
		// listView is null, can measure the rows.
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new EpisodeItemClickListener(this));
		clearButton = (TextView) findViewById(R.id.clear);
		clearButton.setOnClickListener(new ClearClickListener(this));
	}
	
	final void adjustListHeight() {
		if (listView == null)
			return;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
		int totalCount = listView.getAdapter().getCount();
		// With no rows, the list keeps its previous height.
		if (totalCount > 0) {
			View view = listView.getAdapter().getView(0, null, listView);
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Every row is taken to be as tall as the first, so 5 rows measuring 120 px each give
			// a 600 px list that holds all rows.
			layoutParams.height = totalCount * view.getMeasuredHeight();
			listView.setLayoutParams(layoutParams);
		}
	}
	
	public void showDialog() {
		super.show();
	}
	
	public void dismissWithSelection() {
		super.dismiss();
		// The callback runs after the dismiss and receives whatever selected holds, including
		// null.
		listener.onVideoReady(selected);
	}

}
