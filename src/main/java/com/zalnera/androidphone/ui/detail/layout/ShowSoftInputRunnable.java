/*
 * Delayed task that asks the input method manager to show the keyboard for the view. It does so
 * only if the listener's popup is still showing when it runs, because the popup may have been
 * dismissed during the 200 ms delay.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {
    private final InputFocusListener focusListener;
    final View view;

    ShowSoftInputRunnable(InputFocusListener focusListener, View view) {
        this.focusListener = focusListener;
        this.view = view;
    }

    @Override
    public void run() {
        if (this.focusListener.window.isShowing()) {
            InputMethodManager m = (InputMethodManager) this.focusListener.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
