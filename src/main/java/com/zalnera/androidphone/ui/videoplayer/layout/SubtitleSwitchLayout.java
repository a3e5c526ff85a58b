/*
 * Shows subtitle files as a full-size list inside a LinearLayout. Construction builds the list,
 * its styling and a SubtitleListAdapter bound to this layout. setSubtitleFiles then stores the
 * files, derives one display name per file, refreshes the adapter and installs the click listener.
 * selectedName is stored alongside them.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnera.androidphone.R;

import java.io.File;
import java.util.List;

public class SubtitleSwitchLayout extends LinearLayout {

	private ListView listView;
	private SubtitleListAdapter adapter;
	List<File> files;
	String[] names;
	String selectedName;

	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
	}

	public void setSubtitleFiles(List<File> files, AdapterView.OnItemClickListener listener) {
		this.files = files;
		// names is rebuilt in file order from File.getName(), so index i of names matches index i
		// of files.
		names = new String[this.files.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = this.files.get(i).getName();
		}
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(listener);
	}

	public SubtitleSwitchLayout(Context context) {
		super(context);
		initViews();
	}

	public SubtitleSwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		listView = new ListView(getContext());
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// A cache colour hint of 0 makes the list's scrolling cache transparent.
		listView.setCacheColorHint(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(R.drawable.player_settings_item_selector);
		listView.setDividerHeight(1);
		listView.setDivider(new ColorDrawable(0xf24a4949));
		adapter = new SubtitleListAdapter(this);
		listView.setAdapter(adapter);
	}

}
