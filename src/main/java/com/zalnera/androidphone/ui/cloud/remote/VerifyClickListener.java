/*
 * Code-page submit handler. An empty field gets an inline error. Otherwise the handler hides the
 * soft keyboard, saves the text in verifyInput and starts the bind request with the stored
 * username and token.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class VerifyClickListener implements View.OnClickListener {
    final CloudLoadActivity activity;
    final EditText codeInput;

    VerifyClickListener(CloudLoadActivity activity, EditText codeInput) {
        this.activity = activity;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty string is rejected; whitespace passes through.
        if ("".equals(codeInput.getText().toString())) {
            codeInput.requestFocus();
            codeInput.setError("验证码不能为空");
        } else {
            // Focus is requested first so getCurrentFocus returns a view whose window token can
            // close the keyboard.
            codeInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder token = activity.getCurrentFocus().getWindowToken();
            if (imm != null && token != null) {
                imm.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Saving the text lets a rebuilt code page show it again.
            activity.verifyInput = codeInput.getText().toString();
            CloudLoadActivity.callVerifyWithCode(activity, "username=" + activity.verifyCode
                    + "&token=" + activity.token, activity.verifyInput);
        }
    }
}
