/*
 * Builds a horizontal row of text items from a list of strings. The layout variant is chosen by
 * the first attribute of styleable s: 1 gives the arrow layout, 4 the underline layout, and
 * anything else the plain one. setItemsWithStyle and setItemsWithLayout clear the row and rebuild
 * it, attaching a click listener built with this view and the item's index. setSelectedIndex moves
 * the selected state from the previous child to the chosen one. listener holds the
 * ItemSelectFilter passed to setListener.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.utils.AppHelper;

import java.util.ArrayList;

public class HorizontalTextListView extends LinearLayout {

	private Context context;
	private LayoutInflater inflater;
    private ImageView arrowView;
	private LinearLayout listContainer;
	private TextView titleView;
	private View selectedView;
	ItemSelectFilter listener;

	public HorizontalTextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context _context, AttributeSet attrs) {
		this.context = _context;
		TypedArray a = _context.obtainStyledAttributes(attrs, R.styleable.s);
		// -1 when the attribute is unset, which selects the plain layout.
		int temp=a.getInt(0, -1);
		a.recycle();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (temp == 1) {
			inflater.inflate(R.layout.horizontal_text_list_view_arrow, this);
		} else if (temp == 4) {
			inflater.inflate(R.layout.horizontal_text_list_view_underline, this);
		} else {
			inflater.inflate(R.layout.horizontal_text_list_view, this);
		}
		titleView = (TextView) findViewById(R.id.title);
		listContainer = (LinearLayout) findViewById(R.id.list);
		selectedView = null;
		arrowView = (ImageView) findViewById(R.id.arrow_view);
	}

	public void setSelectedIndex(int index) {
	    if (selectedView != null) {
	        selectedView.setSelected(false);
	    }
	    // The index must name an existing child of the list container, since getChildAt returns
	    // null otherwise and the next line dereferences the result.
	    selectedView = listContainer.getChildAt(index);
	    selectedView.setSelected(true);
	}
		
	public void setListener(ItemSelectFilter listener) {
		this.listener = listener;
	}
	
	public void setItems(ArrayList<String> items) {
	    // Passing -1 for both leaves the text colour and background from the item layout.
	    setItemsWithStyle(items, -1, -1);
	}

	public void setItemsWithStyle(ArrayList<String> items, int backgroundResourceId, int textColor) {
		listContainer.removeAllViews();
		// The old selected child was just removed, so the reference is cleared.
		selectedView = null;
		
		int index = 0;
		for (String text : items) {
			View v = inflater.inflate(R.layout.horizontal_text_list_item, null);
			TextView item = (TextView) v.findViewById(R.id.text);
			item.setText(text);
			
			// textColor is a colour state list resource id, not a colour value.
			if (textColor != -1) {
			    item.setTextColor(context.getResources().getColorStateList(textColor));
			}
			if (backgroundResourceId != -1) {
			    item.setBackgroundResource(backgroundResourceId);
			}
			listContainer.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Here the tap listener is set on the TextView itself, while setItemsWithLayout
			// attaches a different listener class to the whole inflated row.
			item.setOnClickListener(new HorizontalTextTapListener(this, index));
			index += 1;
			
			AppHelper.postToParent(item);
		}
	}

	public void setItemsWithLayout(ArrayList<String> items, int backgroundResourceId, int textColor, int layoutId) {
		listContainer.removeAllViews();
		selectedView = null;
		
		int index = 0;
		for (String text : items) {
			// The given layout must contain a TextView with id text, since it is looked up and
			// used without a check.
			View v = inflater.inflate(layoutId, null);
			TextView item = (TextView) v.findViewById(R.id.text);
			item.setText(text);
			
			if (textColor != -1) {
			    item.setTextColor(context.getResources().getColorStateList(textColor));
			}
			if (backgroundResourceId != -1) {
			    item.setBackgroundResource(backgroundResourceId);
			}
			listContainer.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			v.setOnClickListener(new HorizontalTextClickListener(this, index));
			index += 1;
		}
	}
}
