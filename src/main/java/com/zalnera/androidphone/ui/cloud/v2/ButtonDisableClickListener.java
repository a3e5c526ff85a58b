/*
 * Click handler that turns off clickability of the button passed in, whatever view was actually
 * clicked, so later taps on that button are ignored.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;
import android.widget.Button;

final class ButtonDisableClickListener implements View.OnClickListener {
    final Button button;

    ButtonDisableClickListener(Button button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.setClickable(false);
    }
}
