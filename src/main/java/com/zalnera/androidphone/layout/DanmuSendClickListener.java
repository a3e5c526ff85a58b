/*
 * On click, trims the input and, if anything remains, hands it to the view's send listener, stores
 * it in the recent list, clears the field, hides the view and resumes the player.
 */
package com.zalnera.androidphone.layout;

import android.text.TextUtils;
import android.view.View;

/* package */class DanmuSendClickListener implements View.OnClickListener {
    final DanmuShortCutView view;
    
    /* package */DanmuSendClickListener(DanmuShortCutView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        String text = this.view.inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            this.view.listener.onSend(text);
            this.view.recentContent.addRecent(text);
            // Clearing the field also makes DanmuInputWatcher turn the send button grey again.
            this.view.inputEdit.setText("");
            this.view.setVisibility(View.GONE);
            this.view.playerController.onResume();
        }
    }
}
