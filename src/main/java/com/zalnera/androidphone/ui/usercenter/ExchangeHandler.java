/*
 * Maps each result code to a toast after hiding the loading view. Only success (1000) triggers
 * further work, by registering the activity with userManager as a grade listener.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;

/**
 * Shows what ExchangeCallback reports: 1000 success (the grade data is then reloaded, which
 * refreshes the points), 1001 no answer, 1002 the server's refusal text.
 */
class ExchangeHandler extends Handler {
    final UserCreditPointExchangeActivity activity;

    ExchangeHandler(UserCreditPointExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden for every message, including codes that the switch ignores.
        activity.loadingView.setVisibility(View.GONE);
        switch (msg.what) {
        case 1000:
            Toast.makeText(activity, R.string.credit_exchange_success, Toast.LENGTH_SHORT).show();
            activity.userManager.addGradeListener(activity);
            break;
        case 1001:
            Toast.makeText(activity, R.string.credit_exchange_fail, Toast.LENGTH_SHORT).show();
            break;
        case 1002:
            // String.valueOf shows "null" instead of throwing when no text was attached.
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }
}
