/*
 * Checks login form fields by length and, on failure, attaches a resource error message to the
 * offending EditText. Each method returns true when the field passes; the error is only ever set
 * here, never cleared on success.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.widget.EditText;

import com.zalnera.androidphone.R;

import java.util.regex.Pattern;

class LoginInputValidator {
    private static Pattern emailPattern = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static Pattern alphanumPattern = Pattern.compile("[a-zA-Z0-9]*");
    private final Context context;

    public LoginInputValidator(Context context) {
        this.context = context;
    }

    /**
     * Accepts 6 to 30 characters inclusive; an empty field gets the same message, so "abcde" (5)
     * and a 31-character entry both fail.
     */
    public boolean isValidPassword(EditText passwordText) {
        String password = passwordText.getText().toString();
        boolean valid = true;
        if (password.equals("")) {
            passwordText.setError(this.context.getString(R.string.input_password));
            valid = false;
        } else {
            if (password.length() < 6) {
                passwordText.setError(this.context.getString(R.string.input_password));
                valid = false;
            } else if (password.length() > 30) {
                passwordText.setError(this.context.getString(R.string.input_password));
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Accepts 6 to 20 characters inclusive; for example "user1" (5) fails and "user12" passes.
     */
    public boolean isValidUsername(EditText usernameText) {
        String username = usernameText.getText().toString();
        boolean valid = true;
        if (username.equals("")) {
            usernameText.setError(this.context.getText(R.string.input_username));
            valid = false;
        } else {
            if (username.length() < 6) {
                usernameText.setError(this.context.getText(R.string.input_username));
                valid = false;
            } else if (username.length() > 20) {
                usernameText.setError(this.context.getText(R.string.input_username));
                valid = false;
            }
        }

        return valid;
    }
}
