/*
 * Builds and fills one row of the bought-orders list. Each row shows the date found in the order's
 * time text and a line made of price, payment unit and item name. MyBuyFilmsListAdapter's static
 * inflater must be set before create is called, or no holder is made. Holders are stored as view
 * tags so recycled rows reuse them.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.StringUtils2;
import com.zalnera.androidphone.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bought order view holder.
 */
class BuyFilmsViewHolder {
	/** the root view. */
	View rootView;
	private int position;
	private TextView priceText;
	private TextView dateText;
	
	static List<BuyOrder> buyItems;

	private BuyFilmsViewHolder() {
	}

	/**
	 * Create view holder.
	 * 
	 * @param convertView the convert view
	 * @param position the position
	 * @return {@link BuyFilmsViewHolder}
	 */
	public static BuyFilmsViewHolder create(View convertView, int position) {
		BuyFilmsViewHolder holder = null;
		if (convertView == null) {
			// Without the adapter's inflater the method returns null, and the adapter then returns
			// no view.
			if (MyBuyFilmsListAdapter.inflater != null) {
				View rootView = MyBuyFilmsListAdapter.inflater
						.inflate(R.layout.item_buy_list, null);
				holder = new BuyFilmsViewHolder();
				// Recorded only for newly inflated rows; a reused holder keeps the position it was
				// first made for.
				holder.position = position;
				holder.rootView = rootView;
				holder.priceText = (TextView) rootView.findViewById(R.id.title_text);
				holder.dateText = (TextView) rootView.findViewById(R.id.data_text);
				rootView.setTag(holder);
			}
		} else {
			holder = (BuyFilmsViewHolder) convertView.getTag();
		}
		return holder;
	}
	
	/**
	 * Returns the first digits-dash-digits-dash-digits run, so text such as "x 12-3-45 y" yields
	 * "12-3-45". It returns null when there is no match, which leaves the date text empty.
	 */
	private static String extractDate(String message) {
		String pattern = "(\\d+-\\d+-\\d+)";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(message);
		if (m.find()) {
			return m.group(1);
		}
		return null;
	}

	private void bindDate(BuyOrder e) {
		dateText.setText(extractDate(e.getTime()));
	}

	private void bindPrice(BuyOrder e) {
		String priceString = e.getName();
		if (priceString != null) {
			// Skipped entirely when the name is null, so a reused row keeps its previous price
			// text.
			priceText.setText(buildPriceText(e) + priceString.trim());
		}
	}

	private String buildPriceText(BuyOrder e) {
		String priceText = "";
		String type = e.getPayType();
		// With no pay type the prefix is empty and the row shows only the name. Type "pb" selects
		// the P-money unit and any other type selects the other unit. For price 5 and type "pb"
		// the text is 5, then the P-money unit, the fixed purchase words and the trimmed name.
		if (!StringUtils2.isEmpty(type)) {
			String typeName = "元";
			if (type.equals("pb")) {
				typeName = "P币";
			}
			priceText += e.getPrice() + typeName + "购买了";
		}
		return priceText;
	}

	
	
	/**
	 * Bind item.
	 * 
	 * @param position the position
	 * @param items the items
	 */
	public void bind(int position, List<BuyOrder> items) {
		// Out-of-range positions and null entries leave the row's views unchanged.
		if (items != null && items.size() > position) {
			BuyOrder dm = items.get(position);
			if (dm != null) {
				bindDate(dm);
				bindPrice(dm);
			}
		}
	}


}
