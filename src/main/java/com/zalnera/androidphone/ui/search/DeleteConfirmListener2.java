/*
 * When the confirm dialog's button is pressed, deletes the keyword fixed at construction from the
 * view's history store and redraws the list; the pressed button's id is not checked.
 */
package com.zalnera.androidphone.ui.search;

import android.content.DialogInterface;

/**
 * Deletes one keyword from the history once the user confirms.
 */
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final SearchHistoryView view;
    final String keyword;

    DeleteConfirmListener2(SearchHistoryView v, String keyword) {
        view = v;
        this.keyword = keyword;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.historyStore.delete(keyword);
        view.refresh();
    }
}
