/*
 * Login button handler for a dialog: it closes the dialog, then starts LoginActivity from the host
 * activity with FAST_PREF set to true.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.login.LoginActivity;

class LoginDialogClickListener implements View.OnClickListener {

    final MyChannelDetailActivity activity;
    final Dialog dialog;
    final Activity host;

    LoginDialogClickListener(MyChannelDetailActivity activity, Dialog dialog, Activity host) {
        this.activity = activity;
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(host, LoginActivity.class);
        intent.putExtra("FAST_PREF", true);
        // The login result returns to the host's onActivityResult with requestCode 1, not to the
        // dialog.
        host.startActivityForResult(intent, 1);
    }

}
