/*
 * Builds the recharge options shown in the bought-films page, one item per entry of PERIOD_DAYS.
 * Each item's title and subtitle come from resource formats filled with that entry's day count.
 * With the two entries here, getItems returns two items, formatted with 6 and 30.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.content.Context;

import com.zalnera.androidphone.R;

/**
 * Recharge config.
 */
public class PMoneyConfig {
    /**
     * A row's position is also its index here, because PMoneyViewHolder.startRecharge pays the day
     * count at the clicked row's position.
     */
    public static final int[] PERIOD_DAYS = new int[] {
        6, 30
    };
    
    private PMoneyItem[] items;
    private String[] titles;
    private String[] subtitles;
    private String[] descriptions;
    
    public PMoneyConfig(final Context context) {
        loadItems(context);
    }
    
    public void loadItems(final Context context) {
        String title = context.getResources().getString(R.string.pb_vip_title);
        String subtitle = context.getResources().getString(R.string.pb_vip_subtitle);
        String desription = context.getResources().getString(R.string.common_p_money_descrip);
        int length = PERIOD_DAYS.length;
        titles = new String[length];
        subtitles = new String[length];
        descriptions = new String[length];
        items = new PMoneyItem[length];
        for (int i = 0; i < length; i++) {
            titles[i] = String.format(title, PERIOD_DAYS[i]);
            subtitles[i] = String.format(subtitle, PERIOD_DAYS[i]);
            // The description format receives the day count twice.
            descriptions[i] = String.format(desription, PERIOD_DAYS[i], PERIOD_DAYS[i]);
            items[i] = new PMoneyItem(titles[i], subtitles[i]);
        }
    }

    
    public PMoneyItem[] getItems() {
        return items;
    }

}
