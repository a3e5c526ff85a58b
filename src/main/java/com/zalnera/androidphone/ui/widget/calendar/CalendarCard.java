/*
 * Draws one month as a Monday-first grid of checkable day cells under a month label. init inflates
 * the layout once, collects every CheckableLayout from the week rows into cells in row-major
 * order, and gives each one a click listener. refreshCells then walks that list, tags each cell
 * with a DayCell, hands it to the binder, and hides the cells the month does not use. The cells
 * list is shared with CardClickListener, which keeps one cell checked at a time. setCurrentDate
 * and setCellRenderer only store values, so refresh must be called after them before the grid
 * changes.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历主体功能
 * 
 */
public class CalendarCard extends RelativeLayout {

	/**
	 * Holds one LinearLayout per week row, and every child of a row must be a CheckableLayout,
	 * because init casts them without checks.
	 */
	private LinearLayout weekContainer;
	private TextView monthLabel;

	/**
	 * The month being shown. init fills it with the current time, and refreshCells falls back to
	 * the current time if it is null.
	 */
	private Calendar currentDate;
	/**
	 * 小格子Layout的资源id
	 */
	private int cellLayoutRes = R.layout.fm_calendar_cell_default;
	/**
	 * 存放小格子结果集
	 */
	ArrayList<CheckableLayout> cells = new ArrayList<CheckableLayout>();

	/**
	 * Binder set from outside. While it is null, refreshCells binds through defaultRenderer, which
	 * only writes the day number.
	 */
	private CellBinder cellRenderer;
	private CellBinder defaultRenderer;

	/**
	 * Read by CardClickListener after each click. While it is null, a click only changes which
	 * cell is checked.
	 */
	private CellClickListener cellClickListener;

	public CalendarCard(Context context) {
		super(context);
		init(context);
	}

	public CalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// Calendar.DAY_OF_WEEK -> column index with Monday first (MON=0 ... SUN=6)
	private int toWeekIndex(final int weekDayFromCalendar) {
		// Sunday is 1 in Calendar, so it moves to the last column. For example, WEDNESDAY (4)
		// gives 2, which is also the number of leading cells taken from the previous month.
		if (1 == weekDayFromCalendar)
			return 6;
		return weekDayFromCalendar - 2;
	}

	private void init(Context context) {
		// In the layout editor init stops here, which leaves the grid and cells empty.
		if (isInEditMode())
			return;
		// Inflated without a parent and attached later with addView(container), once every cell
		// has been set up.
		View container = LayoutInflater.from(context).inflate(
				R.layout.fm_calendar_simple_default, null, false);
		if (currentDate == null)
			currentDate = Calendar.getInstance();
		monthLabel = (TextView) container.findViewById(R.id.month_label);
		weekContainer = (LinearLayout) container
				.findViewById(R.id.week_container);
		monthLabel.setText(new SimpleDateFormat("MMM yyyy", Locale
				.getDefault()).format(currentDate.getTime()));

		((TextView) container.findViewById(R.id.sunday)).setText("日");
		((TextView) container.findViewById(R.id.monday)).setText("一");
		((TextView) container.findViewById(R.id.tuesday)).setText("二");
		((TextView) container.findViewById(R.id.wednesday)).setText("三");
		((TextView) container.findViewById(R.id.thursday)).setText("四");
		((TextView) container.findViewById(R.id.friday)).setText("五");
		((TextView) container.findViewById(R.id.saturday)).setText("六");

		// Walks rows, then columns, so cells ends up in row-major order. refreshCells relies on
		// this order when it fills cells one index after another.
		LinearLayout weekContainer = this.weekContainer;
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < weekContainer.getChildCount(); i++) {
			LinearLayout llWeek = (LinearLayout) weekContainer.getChildAt(i);
			for (int j = 0; j < llWeek.getChildCount(); j++) {
				CheckableLayout checkableLayout = (CheckableLayout) llWeek
						.getChildAt(j);
				checkableLayout.setOnClickListener(new CardClickListener(this));
				// The cell body comes from cellLayoutRes. It is inflated against the
				// CheckableLayout for its layout params but attached by hand, and CellRenderer
				// later looks for R.id.tv inside it.
				View cell = inflater.inflate(cellLayoutRes, checkableLayout,
						false);
				checkableLayout.addView(cell);
				cells.add(checkableLayout);
			}
		}

		addView(container);

		// Must exist before refreshCells runs, since refreshCells binds through it whenever
		// cellRenderer is null.
		defaultRenderer = new CellRenderer(this);

		refreshCells();
	}

	/**
	 * 非当月的天数拼图
	 */
	private int getTrailingBlankCount(int weekDayFromCalendar) {
		// Counts the next-month cells after the last day in a Monday-first grid. Sunday (1) gives
		// (8 - 1) % 7 = 0, Saturday (7) gives 1, and Monday (2) gives 6.
		return (8 - weekDayFromCalendar) % 7;
	}

	private void refreshCells() {
		// Index of the next cell to fill. The leading, in-month and trailing passes each continue
		// from where the previous pass stopped. The grid needs at least leading + days + trailing
		// cells, or cells.get throws.
		Integer cellIndex = 0;

		// 把时间切到月初, 根据月初的星期几, 取出上个月末的日期来填充
		Calendar firstDayOfMonth;
		if (currentDate != null) {
			// Cloned so that moving to day 1 does not change currentDate.
			firstDayOfMonth = (Calendar) currentDate.clone();
		} else {
			firstDayOfMonth = Calendar.getInstance();
		}
		firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
		int weekDayFromCalendar = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
		int leading = toWeekIndex(weekDayFromCalendar);
		if (leading > 0) {
			Calendar prevDay = (Calendar) firstDayOfMonth.clone();
			prevDay.add(Calendar.MONTH, -1);
			// Starts at the first day of the previous month's trailing run. With a 31-day month
			// and leading 2, this is day 31 - 2 + 1 = 30, so the cells show 30 and 31.
			prevDay.set(Calendar.DAY_OF_MONTH, prevDay
					.getActualMaximum(Calendar.DAY_OF_MONTH)
					- leading + 1);

			for (int i = 0; i < leading; i++) {
				CheckableLayout cell = cells.get(cellIndex);
				// Out-of-month cells are disabled and carry only a day number, with no date.
				cell.setTag(new DayCell(prevDay.get(Calendar.DAY_OF_MONTH)).setEnabled(false));
				cell.setEnabled(false);
				(cellRenderer == null ? defaultRenderer: cellRenderer).bindCell(cell, (DayCell) cell.getTag());
				cellIndex++;

				prevDay.add(Calendar.DAY_OF_MONTH, 1);
			}
		}

		int start = firstDayOfMonth.get(Calendar.DATE);
		firstDayOfMonth.set(Calendar.DATE, firstDayOfMonth
				.getActualMaximum(Calendar.DAY_OF_MONTH));
		// After moving to the last day, end is one past it. For a 30-day month the loop runs i =
		// 1..30.
		int end = firstDayOfMonth.get(Calendar.DAY_OF_MONTH) + 1;
		for (int i = start; i < end; i++) {
			// Setting day i - 1 and then adding one day gives day i. For i = 1 the lenient
			// Calendar turns day 0 into the previous month's last day, and the add brings it back
			// to the first.
			firstDayOfMonth.set(Calendar.DAY_OF_MONTH, i - 1);
			// Each in-month DayCell gets its own clone, because firstDayOfMonth keeps moving
			// during the loop.
			Calendar date = (Calendar) firstDayOfMonth.clone();
			date.add(Calendar.DAY_OF_MONTH, 1);
			CheckableLayout cell = cells.get(cellIndex);
			cell.setTag(new DayCell(i).setEnabled(true).setDate(date));
			cell.setEnabled(true);
			cell.setVisibility(View.VISIBLE);
			(cellRenderer == null ? defaultRenderer
					: cellRenderer).bindCell(cell, (DayCell) cell.getTag());
			cellIndex++;
		}

		// 把时间切到月末, 按月末的星期几, 填充剩下的表格
		if (currentDate != null) {
			// Restarts from currentDate, because the loop above left firstDayOfMonth on an earlier
			// day.
			firstDayOfMonth = (Calendar) currentDate.clone();
		} else {
			firstDayOfMonth = Calendar.getInstance();
		}
		firstDayOfMonth.set(Calendar.DAY_OF_MONTH, firstDayOfMonth
				.getActualMaximum(Calendar.DAY_OF_MONTH));
		weekDayFromCalendar = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
		int trailing = getTrailingBlankCount(weekDayFromCalendar);
		if (trailing > 0) {
			for (int i = 0; i < trailing; i++) {
				CheckableLayout cell = cells.get(cellIndex);
				// Next-month cells are numbered 1, 2, and so on from the first day of the
				// following month.
				cell.setTag(new DayCell(i + 1).setEnabled(false));
				cell.setEnabled(false);
				cell.setVisibility(View.VISIBLE);
				(cellRenderer == null ? defaultRenderer
						: cellRenderer).bindCell(cell, (DayCell) cell.getTag());
				cellIndex++;
			}
		}

		// clear coming cells 如果这个月后面还有可用块, 灭掉
		if ( cellIndex < cells.size() ) {
			for (int i = cellIndex; i < cells.size(); i++) {
				cells.get(i).setVisibility(View.GONE);
			}
		}
		
	}

	public CellClickListener getCellClickListener() {
		return this.cellClickListener;
	}

	public void setCellRenderer(CellBinder cellRenderer) {
		this.cellRenderer = cellRenderer;
	}

	public void setCurrentDate(Calendar calendar) {
		// Only stores the date and updates the label; the grid keeps showing the old month until
		// refresh is called. calendar must be non-null here.
		this.currentDate = calendar;
		monthLabel.setText(new SimpleDateFormat("MMM yyyy", Locale.getDefault())
				.format(calendar.getTime()));
	}
	public void refresh() {
		refreshCells();
	}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        // Runs only when the bounds change. Each cell's height becomes a seventh of the card's
        // width, so a width of 700 px gives 100 px and a row of seven cells is roughly square.
        if (changed) {

            if (cells.size() > 0) {

                int width = right - left;

                int cellHeight = width / 7;

                for (CheckableLayout d : cells) {

                    d.getLayoutParams().height =  cellHeight;

                }

            }

        }

    }

}
