/*
 * The default CellBinder, which writes the day number into the R.id.tv text view of a cell body
 * inflated by CalendarCard.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

class CellRenderer implements CellBinder{

	final CalendarCard card;

	CellRenderer(final CalendarCard card) {

		this.card = card;

	}

	public void bindCell(final CheckableLayout cell, final DayCell cellDate) {

		TextView textView = (TextView) cell.findViewById(R.id.tv);

		// getDay must return a non-null object, because its toString becomes the label.
		textView.setText(cellDate.getDay().toString());

	}

}
