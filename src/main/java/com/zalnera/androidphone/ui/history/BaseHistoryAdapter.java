package com.zalnera.androidphone.ui.history;

import android.widget.BaseAdapter;

/**
 * A list of HistoryActivity: it can enter and leave edit mode, and in edit mode rows can be checked.
 */
public abstract class BaseHistoryAdapter extends BaseAdapter {

	public abstract void setEditMode(boolean enter);

	/**
	 * Checks or unchecks one row and returns how many rows are checked. A list whose rows cannot be
	 * checked keeps none.
	 */
	public int setCheckedAt(int position, boolean checked) {
		return 0;
	}
}
