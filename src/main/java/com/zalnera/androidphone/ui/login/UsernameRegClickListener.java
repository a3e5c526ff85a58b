/*
 * Registration button. Username, password and confirmation are validated in that order, stopping
 * at the first failure. Only when all three pass are the untrimmed username and password handed to
 * callback.saveAlternate.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class UsernameRegClickListener implements View.OnClickListener {
    final UsernameRegLayout layout;

    UsernameRegClickListener(UsernameRegLayout reg) {
        layout = reg;
    }

    @Override
    public void onClick(View v) {
        if (layout.validateUsername()) {
            if (layout.validatePassword()) {
                if (layout.validateConfirm()) {
                    layout.callback.saveAlternate(layout.usernameInput.getText().toString(),
                            layout.passwordInput.getText().toString());
                }
            }
        }
    }
}
