package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.NumberUtil;

/**
 * Shows the available points that the grade refresh stored and rebuilds the day list.
 */
class ExchangeRefreshTask implements Runnable {
    final UserCreditPointExchangeActivity activity;

    ExchangeRefreshTask(UserCreditPointExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.availablePoints = NumberUtil.toInt(activity.userManager.getAvailablePoints(),
                activity.availablePoints);
        activity.pointsView.setText(activity.availablePoints + "");
        activity.refreshAdapter();
    }
}
