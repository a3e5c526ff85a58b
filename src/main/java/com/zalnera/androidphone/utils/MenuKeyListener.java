/*
 * Dialog key listener that consumes the first search key event, where the repeat count is zero,
 * and returns false for every other key.
 */
package com.zalnera.androidphone.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 拦截对话框中的搜索键
 */
final class MenuKeyListener implements DialogInterface.OnKeyListener{
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH
                && event.getRepeatCount() == 0;
    }
}
