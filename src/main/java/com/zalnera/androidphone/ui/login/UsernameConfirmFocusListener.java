/*
 * When the confirm field gains focus, runs layout.checkUsername, then validates username and
 * password in that order. Focus returns to the first field that fails and the confirm cursor is
 * hidden; when both pass, the cursor is shown.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class UsernameConfirmFocusListener implements View.OnFocusChangeListener {
    final UsernameRegLayout layout;

    UsernameConfirmFocusListener(UsernameRegLayout reg) {
        layout = reg;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.checkUsername();
            if (!layout.validateUsername()) {
                layout.usernameInput.requestFocus();
                layout.confirmInput.clearFocus();
                layout.confirmInput.setCursorVisible(false);
            } else {
                if (!layout.validatePassword()) {
                    layout.passwordInput.requestFocus();
                    layout.confirmInput.clearFocus();
                    layout.confirmInput.setCursorVisible(false);
                } else {
                    layout.confirmInput.setCursorVisible(true);
                }
            }
        }
    }
}
