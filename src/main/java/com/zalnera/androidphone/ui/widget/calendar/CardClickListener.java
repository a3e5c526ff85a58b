/*
 * Keeps at most one day cell checked per card and forwards each click to the card's
 * CellClickListener.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.view.View;

import java.util.Iterator;

class CardClickListener implements View.OnClickListener {
	final CalendarCard card;

	CardClickListener(CalendarCard calendarCard) {
		card = calendarCard;
	}

	/**
	 * Unchecks every cell in the card's shared list, then checks the clicked view. The DayCell
	 * passed on is the tag that refreshCells set on that cell.
	 */
	public void onClick(final View v) {
		for (Iterator<CheckableLayout> iterator = this.card.cells
                .iterator(); iterator.hasNext();) {
			CheckableLayout c = iterator
                    .next();
			c.setChecked(false);

		}
		((CheckableLayout) v).setChecked(true);
		if (this.card.getCellClickListener() != null) {
			this.card.getCellClickListener().onCellClick(v,
                    (DayCell) v.getTag());
		}
	}
}
