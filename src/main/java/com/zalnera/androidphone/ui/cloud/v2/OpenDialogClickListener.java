/*
 * Click handler that ignores the clicked view and starts the login flow with its animation from
 * the stored context, creating a new navigator on every click.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.view.View;

import com.zalnera.androidphone.utils.LoginNavigator;

final class OpenDialogClickListener implements View.OnClickListener {
    final Context context;

    OpenDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        new LoginNavigator(context).startLoginWithAnimation();
    }
}
