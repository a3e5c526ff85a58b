package com.zalnera.vas.gamecenter;

import android.app.Activity;

/**
 * Shared base for game center activities; it adds nothing to Activity.
 */
public class VasBaseActivity extends Activity {
}
