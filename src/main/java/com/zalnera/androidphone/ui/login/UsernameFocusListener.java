/*
 * When the watched view gains focus, runs layout.checkUsername. If validateUsername fails, focus
 * moves back to the username field and the password cursor is hidden; otherwise the password
 * cursor is shown.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {
    final UsernameRegLayout layout;

    UsernameFocusListener(UsernameRegLayout reg) {
        layout = reg;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.checkUsername();
            if (!layout.validateUsername()) {
                layout.usernameInput.requestFocus();
                layout.passwordInput.clearFocus();
                layout.passwordInput.setCursorVisible(false);
            } else {
                layout.passwordInput.setCursorVisible(true);
            }
        }
    }
}
