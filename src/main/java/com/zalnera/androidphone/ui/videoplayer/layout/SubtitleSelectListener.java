/*
 * Stores the chosen subtitle text as the controller's currentTitle and passes it to the
 * controlListener. ControlClickListener offers currentTitle in the menu the next time it opens.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

/**
 * The subtitle select.
 */
class SubtitleSelectListener implements com.jalvatia.v4.dialog.TextCallback {

    final ControlClickListener outer;

    SubtitleSelectListener(final ControlClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onText(final String text) {
        outer.controller.currentTitle = text;
        outer.controller.controlListener.setTitle(text);
    }

}
