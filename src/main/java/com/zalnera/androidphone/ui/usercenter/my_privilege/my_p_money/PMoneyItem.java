package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

/**
 * One P-money recharge row: its title and subtitle.
 */
public class PMoneyItem {
    public final String title;

    public final String subtitle;

    public PMoneyItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
