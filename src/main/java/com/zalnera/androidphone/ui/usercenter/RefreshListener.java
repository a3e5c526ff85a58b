package com.zalnera.androidphone.ui.usercenter;

/**
 * Told by a MessageLayout that the content it shows has changed and should be reloaded.
 */
interface RefreshListener {
    void onRefresh();
}
