/*
 * Builds one recharge row and fills its title and subtitle; a logged-in button click pays for the
 * day count that matches the row. Rows are inflated with PMoneyListAdapter's static inflater and
 * tagged with their holder for reuse. The click listener is attached once per inflated view and
 * reads the holder's current position.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.LoginNavigator;
import com.zalnera.androidphone.utils.PaymentManager;
import com.zalnera.androidphone.utils.PayType;

import java.util.List;

/**
 * Recharge view holder.
 */
class PMoneyViewHolder {
	/** the root view. */
	View rootView;
	private int position;
	private TextView titleText;
	private TextView subtitleText;
	private TextView actionView;

	private PMoneyViewHolder() {
	}

	/**
	 * Create view holder.
	 * 
	 * @param position the position
	 * @param convertView the convert view
	 * @param _helper the login helper
	 * @return {@link PMoneyViewHolder}
	 */
	public static PMoneyViewHolder create(final int position, final View convertView,final LoginNavigator _helper) {
		PMoneyViewHolder holder = null;
		if (convertView == null) {
			if (PMoneyListAdapter.inflater != null) {
				View rootView = PMoneyListAdapter.inflater
						.inflate(R.layout.item_p_recharge, null);
				if (rootView == null) {
					// An inflate that yields no view returns null here, before any position is
					// set.
					return holder;
				}
				holder = new PMoneyViewHolder();
				holder.rootView = rootView;
				holder.titleText = (TextView) rootView
						.findViewById(R.id.p_money);
				holder.subtitleText = (TextView) rootView
						.findViewById(R.id.subtitle_text);
				holder.actionView = (TextView) rootView
						.findViewById(R.id.action_btn);
				holder.bindClick(_helper);
				rootView.setTag(holder);
			}
		} else {
			holder = (PMoneyViewHolder) convertView.getTag();
		}
		// Set for reused holders too, since startRecharge reads it when the button is clicked
		// after recycling.
		holder.position = position;
		return holder;
	}
	
	private void bindItem(PMoneyItem info) {
		if (info != null) {
			titleText.setText(info.title);
			subtitleText.setText(info.subtitle);
		}
	}

	final void startRecharge() {
		int[] periodDays = PMoneyConfig.PERIOD_DAYS;
		if (periodDays != null && periodDays.length > position) {
			// For example, row 1 reads 30 and pays for 30 days with the P-money pay type; a zero
			// entry or a position beyond the array does nothing.
			int periodDay = periodDays[position];
			if (periodDay != 0) {
				PaymentManager pm = new PaymentManager(PMoneyListAdapter.activity,PayType.P_MOENY);
				pm.pay(periodDay);
			}
		}
	}
	
	private void bindClick(final LoginNavigator helper) {
		actionView.setOnClickListener(new PMoneyClickListener(this,helper));
	}

	/**
	 * Bind item.
	 * 
	 * @param position the position
	 * @param items the items
	 */
	public void bind(final int position, final List<PMoneyItem> items) {
		// Positions past the list's end leave the row unchanged, and bindItem skips a null item.
		if (items != null && items.size() > position) {
			PMoneyItem dm = items.get(position);
			bindItem(dm);
		}
	}

}
