/*
 * Empty activity marked deprecated; it has only BaseActivity's behaviour.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.util.BaseActivity;

@Deprecated
public class RegFirstStepActivity extends BaseActivity {
}
