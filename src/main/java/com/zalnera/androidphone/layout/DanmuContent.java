/*
 * Shows up to ten short text entries as tappable rows split across a left and a right column
 * container. Entries come either from the asset file "default.txt" or from a '#'-joined string
 * kept in the "Danmu" shared preferences under "recent". load picks the source and then rebuilds
 * the rows. addRecent puts a new entry first, persists the list and rebuilds. refreshViews reads
 * items and count together, so every path that changes one also sets the other before it runs.
 * Each row's click goes to a DanmuTextClickListener built with this view and that row's text.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.IoUtils;
import com.zalnera.androidphone.gnb.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DanmuContent extends LinearLayout {

	private LinearLayout leftContainer;
	private LinearLayout rightContainer;

	private String[] items;
	private int leftLength = 0;
	private int rightLength = 0;
	private int count = 0;

	DanmuTextCallback listener;

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.danmu_content, this);

		leftContainer = (LinearLayout) findViewById(R.id.left);
		rightContainer = (LinearLayout) findViewById(R.id.right);

		// The array starts empty with count 0, so rebuilding before load adds no rows.
		items = new String[10];
	}

	public DanmuContent(Context context) {
		super(context);
		initViews();
	}

	public DanmuContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DanmuContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void loadDefaultItems() {
		items = new String[10];
		count = 0;
		BufferedReader br = null;
		try {
			AssetManager am = this.getResources().getAssets();
			br = new BufferedReader(new InputStreamReader(am.open("default.txt")));
			String text;
			while ((text = br.readLine()) != null) {
				// Only the first ten lines of the asset are kept; reading stops at the eleventh.
				if (count < 10) {
					items[count] = text;
					count += 1;
				} else {
					break;
				}
			}
		} catch (Exception e) {
			// If reading fails midway, the lines already stored stay, and count matches them.
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(br);
		}
	}

	private void loadRecent() {
		String recent = "";

		SharedPreferences p = this.getContext().getSharedPreferences("Danmu", 0);
		recent = p.getString("recent", "");

		// An empty or missing stored value leaves the current items and count unchanged.
		if (recent.equals("")) {
			return;
		} else {
			// String.split drops trailing empty strings, so a stored "a#b#" gives two items, not
			// three.
			items = recent.split("#");
			count = items.length;
		}
	}

	private void refreshViews() {
		leftContainer.removeAllViews();
		rightContainer.removeAllViews();
		leftLength = 0;
		rightLength = 0;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < count; i++) {
			View v = inflater.inflate(R.layout.danmu_widget, null);

			TextView text = (TextView) v.findViewById(R.id.text);
			text.setText(items[i]);

			// Each row goes to the column with fewer total characters so far, with ties going
			// left. For lengths 4, 2, 3: the first goes left (left 4), the second right (right 2),
			// and the third right again since 4 > 2 (right 5).
			if (leftLength <= rightLength) {
				leftContainer.addView(v);
				leftLength += items[i].length();
			} else {
				rightContainer.addView(v);
				rightLength += items[i].length();
			}

			final String s = items[i];
			v.setOnClickListener(new DanmuTextClickListener(this, s));
		}
	}

	public void load(int type) {
		if (type == 0) {
			loadDefaultItems();
		} else {
			loadRecent();
		}
		refreshViews();
	}

	public void setListener(DanmuTextCallback l) {
		listener = l;
	}

	/**
	 * The parameter shadows the field, so this.items below is the current list and items is the
	 * new text.
	 */
	public void addRecent(String items) {
		String newValues = items + "#";

		SharedPreferences p = this.getContext().getSharedPreferences("Danmu", 0);

		// index counts the entries written, starting at 1 for the new one; the loop stops once
		// index exceeds 10, after ten other entries have been appended.
		int index = 1;
		for (int i = 0; i < count; i++) {
			if (index > 10)
				break;
			// Existing copies of the new text are skipped, so re-adding an entry moves it to the
			// front instead of duplicating it.
			if (!items.equals(this.items[i])) {
				newValues += this.items[i];
				newValues += "#";
				index++;
			}
		}

		Editor e = p.edit();
		e.putString("recent", newValues);
		e.commit();
		this.items = null;
		// The trailing '#' yields no empty last element, so count equals the number of real
		// entries.
		this.items = newValues.split("#");
		this.count = this.items.length;
		refreshViews();
	}
}
