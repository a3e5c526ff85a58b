/*
 * Fills a ListView with the recharge options from PMoneyConfig through a PMoneyListAdapter, all at
 * construction time. The login helper is handed to the adapter so that each row's button can start
 * either login or payment.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.widget.ListView;

import com.zalnera.androidphone.utils.LoginNavigator;

/**
 * Recharge list controller.
 */
public class MyBuyFilmsListController {
    private final ListView listView;
    private final Activity activity;
    private PMoneyConfig config;
    private LoginNavigator helper;

    public MyBuyFilmsListController(final Activity activity, final ListView listView, LoginNavigator _helper) {
        this.activity = activity;
        this.listView = listView;
        this.helper = _helper;
        setupAdapter(this.activity);
    }

    /**
     * Resource strings are read here, so the activity must be usable when the controller is made.
     */
    private void setupAdapter(final Activity activity) {
        config = new PMoneyConfig(activity);
        listView.setAdapter(new PMoneyListAdapter(activity, config.getItems(), helper));
    }

}
