package com.zalnera.android.util;

import android.view.View;
import android.widget.AbsListView;

/**
 * Showing and hiding views; a null view is left alone.
 */
public class ViewUtils {

	public static void show(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/** Hidden, keeping its place in the layout. */
	public static void hide(View view) {
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	public static void hideView(View view) {
		hide(view);
	}

	/** Hidden, taking no place in the layout. */
	public static void gone(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/** Back to its state before any content was loaded into it: gone. */
	public static void reset(View view) {
		gone(view);
	}

	public static boolean isShown(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/** Lets go of the list's listeners so that the screen they point at can be freed. */
	public static void releaseListView(AbsListView listView) {
		if (listView != null) {
			listView.setOnScrollListener(null);
			listView.setOnItemClickListener(null);
			listView.setOnItemLongClickListener(null);
		}
	}
}
