/*
 * Sets up the player's horizontal text list. With attribute value 1 it inflates the arrow layout.
 * Otherwise it inflates a player layout holding a HorizontalScrollView, left and right arrow
 * images, and a touch listener on the scroll view built with this view. scrollWidth caches the
 * summed width of the scroll view's children once they have been measured.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidphone.gnb.R;

public class HorizontalTextListViewForPlayer extends LinearLayout {

	private Context context;
	private LayoutInflater inflater;
	LinearLayout listContainer;
	private View selectedView;
	HorizontalScrollView scrollView;
	ImageView leftArrow;
	ImageView rightArrow;
	int scrollWidth;
    /**
     * Built during field initialisation, before the constructor body runs init, and handed this
     * view.
     */
    private OnTouchListener touchListener = new ArrowStateTouchListener(this);

	public HorizontalTextListViewForPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	final void updateScrollWidth() {
		// The sum is computed only while scrollWidth is still zero or less, so a call made before
		// layout (children of width 0) leaves it at 0 and a later call tries again. For example,
		// one child 800 wide gives 800.
		if (scrollWidth <= 0) {
			for (int i = 0; i < scrollView.getChildCount(); i++) {
				scrollWidth += scrollView.getChildAt(i).getWidth();
			}
		}
	}
	
	private void init(Context _context, AttributeSet attrs) {
		this.context = _context;
		TypedArray a = _context.obtainStyledAttributes(attrs, R.styleable.s);
		int temp=a.getInt(0, -1);
		a.recycle();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// In the arrow layout, scrollView and both arrows stay null, so updateScrollWidth needs
		// the player layout.
		if (temp == 1) {
			inflater.inflate(R.layout.horizontal_text_list_view_arrow, this);
		} else {
			inflater.inflate(R.layout.horizontal_text_list_view_player, this);
			scrollView = (HorizontalScrollView) findViewById(R.id.scroll);
			scrollView.setOnTouchListener(touchListener);
			leftArrow = (ImageView) findViewById(R.id.left_arrow);
			rightArrow = (ImageView) findViewById(R.id.right_arrow);
		}
		listContainer = (LinearLayout) findViewById(R.id.list);
		selectedView = null;
	}
}
