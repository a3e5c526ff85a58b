/*
 * Holds a Context and a request code. It checks sign-in state through UserPrefs and, when asked,
 * shows a toast prompt and starts LoginActivity for a result via ActivityNavigator, with or
 * without the fade transition.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.jalvatia.v4.login2.UserPrefs;

public class LoginNavigator {

    private final Context context;
    private final int requestCode;

    public LoginNavigator(Context context) {
        // The default request code is 0x33; getRequestCode exposes it so the returned result can
        // be matched.
        this(context, 0x33);
    }

    public LoginNavigator(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * 判断是否登录
     */
    public boolean isLoggedIn() {
        return UserPrefs.isLoggedIn(context);
    }

    public void startLoginForResult() {
        ToastUtils.showToast(context, context.getString(R.string.toast_login_please));

        // A result comes back only when context is an Activity; otherwise ActivityNavigator starts
        // LoginActivity without one.
        ActivityNavigator.launchForResult(context, LoginActivity.class, requestCode);
    }

    public void startLoginWithAnimation() {
        ToastUtils.showToast(context, context.getString(R.string.toast_login_please));

        ActivityNavigator.launchForResultWithTransition(context, LoginActivity.class, requestCode);
    }
}
