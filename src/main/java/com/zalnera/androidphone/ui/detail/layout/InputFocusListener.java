/*
 * Focus listener for the comment popup's input. Gaining focus schedules ShowSoftInputRunnable
 * after 200 ms, and losing focus dismisses the popup if it is showing. The runnable reads window
 * and context back from this listener.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.PopupWindow;

final class InputFocusListener implements OnFocusChangeListener {
    InputFocusListener(PopupWindow popup, Context context) {
        this.window = popup;
        this.context = context;
    }

    final PopupWindow window;
    final Context context;

    @Override
    public void onFocusChange(View contentView, boolean hasFocus) {
        if (hasFocus) {
            // new Handler() binds to the looper of the thread that delivers the focus event.
            Handler h = new Handler();
            h.postDelayed(new ShowSoftInputRunnable(this, contentView), 200);
        } else {
            if (this.window.isShowing()) {
                this.window.dismiss();
            }
        }
    }
}
