/*
 * Adapts the bought-order list to rows made by BuyFilmsViewHolder. The constructor sets the static
 * inflater that the holder reads and publishes the items to the holder's static field. The most
 * recently built adapter therefore determines both.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

/**
 * Bought orders list adapter.
 */
public class MyBuyFilmsListAdapter extends TemplateAdapter<BuyOrder> {

	/** the inflater. */
	static LayoutInflater inflater;
	private static Activity activity;

	/**
	 * Constructor.
	 * @param activity the activity
	 * @param items the items
	 */
	public MyBuyFilmsListAdapter(Activity activity, List<BuyOrder> items) {
		super(items);
		BuyFilmsViewHolder.buyItems = items;
        MyBuyFilmsListAdapter.activity = activity;
		// A null activity leaves any inflater from an earlier adapter in place.
		if (activity != null) {
			inflater = LayoutInflater.from(activity);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BuyFilmsViewHolder holder = BuyFilmsViewHolder.create(convertView, position);
		View rootView = null;
		// When no holder could be made, getView returns null.
		if (holder != null) {
			holder.bind(position, items);
			rootView = holder.rootView;
		}
		return rootView;
	}

}
