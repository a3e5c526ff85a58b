/*
 * Episode picker that shows a channel's episodes in a grid, split into pages of columns*rows
 * items. getPageEpisodes cuts one page out of episodes, and updateAdapter hands a page to a
 * VideoSelectGridViewAdapter, creating it on the first call and updating it after that. It also
 * keeps a TreeMap of string sets ordered by its comparator, a list of section keys and two
 * radio-group listeners.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public class VideoSelectWidget extends VideoBaseWidget {
	
	ArrayList<PositionedAdItem> episodes;
	private Comparator<String> comparator = new ReverseStringComparator(this);
	private final TreeMap<String, TreeSet<String>> groups = new TreeMap<String, TreeSet<String>>(
			comparator);
	private final List<String> sectionKeys = new ArrayList<String>();

	private GridView gridView;
	private RadioGroup radioGroup;
	private View placeholderView;
	
	private int columns = 5;
	private int rows = 4;
	private int currentPage = 0;
	
	private VideoSelectGridViewAdapter gridAdapter;

	private com.jalvatia.v4.stream.ChannelData channel;

	public VideoSelectWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		gridView = (GridView) findViewById(R.id.gridview);
		// ColorDrawable(0) is fully transparent, so tapped cells show no selector highlight.
		gridView.setSelector(new ColorDrawable(0));
		radioGroup = (RadioGroup) findViewById(R.id.group);
		placeholderView = findViewById(R.id.placeHolder);
	}

	/**
	 * The page index is zero-based: with 5 columns and 4 rows, page 1 covers indices 20 to 39, cut
	 * off at the list end. Null entries are skipped, a null list returns null, and a page past the
	 * end returns an empty list.
	 */
	ArrayList<PositionedAdItem> getPageEpisodes(int index) {
		if (episodes != null) {
			ArrayList<PositionedAdItem> currentEpisodes = new ArrayList<PositionedAdItem>();
			int start = index * (columns * rows);
			int end = (index + 1) * (columns * rows) - 1;
			if (end > episodes.size() - 1)
				end = episodes.size() - 1;
			for (int i = start; i <= end; i++) {
				if (episodes.get(i) != null)
					currentEpisodes.add(episodes.get(i));
			}
			return currentEpisodes;
		}
		return null;
	}
	
	private final RadioGroup.OnCheckedChangeListener groupCheckListener = new IndexCheckedListener(this);
	

	protected void updateAdapter(ArrayList<PositionedAdItem> episodes) {
		// The mapping is inverted: a widget with 1 column gets 2-column adapter cells, and any
		// other count gets 1-column cells.
		int gridColumns = columns == 1 ? 2 : 1;
		if (gridAdapter == null) {
			// channel must be set before the first call, because its fallback text and flags are
			// read here.
			gridAdapter = new VideoSelectGridViewAdapter(context, episodes,
					gridColumns, channel.getFallbackText());
			// Starts non-checkable; only a loaded channel lets isAllowed() decide.
			gridAdapter.setCheckable(false);
			if (channel.isLoaded()) {
				gridAdapter.setCheckable(channel.isAllowed());
			}
			gridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.updateEpisodes(episodes, gridColumns);
		}
	}
	
	private final RadioGroup.OnCheckedChangeListener sortCheckListener = new PrefixCheckedListener(this);
	
	
}
