/*
 * Adapts the recharge items to rows built by PMoneyViewHolder. The constructor overwrites a static
 * inflater and activity that the holder reads when inflating rows and when starting payment, so
 * the most recently built adapter supplies both. The login helper is passed to each new holder's
 * click listener.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;
import com.zalnera.androidphone.utils.LoginNavigator;

/**
 * Recharge list adapter.
 */
public class PMoneyListAdapter extends TemplateAdapter<PMoneyItem> {
    static LayoutInflater inflater;
    static Activity activity;
    private LoginNavigator helper;

    /**
     * Constructor.
     * 
     * @param activity the activity
     * @param items the items
     */
    public PMoneyListAdapter(final Activity activity, final PMoneyItem[] items, LoginNavigator helper) {
        super(items);
        inflater = LayoutInflater.from(activity);
        PMoneyListAdapter.activity = activity;
        this.helper = helper;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The holder's position is updated on every call, so a recycled row's button pays for the
        // row now shown.
        PMoneyViewHolder holder = PMoneyViewHolder.create(position, convertView, helper);
        holder.bind(position, items);
        return holder.rootView;
    }

}
