/*
 * Holds the three text cells of one SeriesGridAdapter row and is stored in the row's tag, so
 * recycled rows skip findViewById.
 */
package com.zalnera.androidphone.ui.download.series;

import android.widget.TextView;

class GridViewHolder {
	public TextView firstView;
	final SeriesSelectDialog owner;

	public TextView secondView;

	public TextView thirdView;

	GridViewHolder(SeriesSelectDialog dialog) {
		owner = dialog;
	}
}
