/*
 * Copies text delivered through DanmuTextCallback into the shortcut view's input field, replacing
 * whatever it held.
 */
package com.zalnera.androidphone.layout;

/* package */class DanmuEditTextUpdater implements DanmuTextCallback {

    final DanmuShortCutView view;

    /* package */DanmuEditTextUpdater(DanmuShortCutView view) {
        this.view = view;
    }

    @Override
    public void onText(String text) {
        this.view.inputEdit.setText(text);
    }

}
