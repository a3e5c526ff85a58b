/*
 * Saves the trimmed popup text as a draft when the comment popup closes. It writes the text to the
 * fragment's countView and, when the adapter's header has one, to its edit_text field, so both
 * show the same pending comment.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.androidphone.R;

class CommentEditDismissListener implements PopupWindow.OnDismissListener {

    final CommentEditClickListener editListener;
    final EditText editText;

    CommentEditDismissListener(CommentEditClickListener editListener, EditText editText) {
        this.editListener = editListener;
        this.editText = editText;
    }

    @Override
    public void onDismiss() {
        String nextInput = editText.getText().toString().trim();
        editListener.fragment.countView.setText(nextInput);
        // The header may have no edit_text view, so the lookup is null-checked before the cast.
        if (editListener.fragment.commentAdapter.getHeaderView().findViewById(
                R.id.edit_text) != null)
            ((TextView) editListener.fragment.commentAdapter
                    .getHeaderView().findViewById(
                            R.id.edit_text))
                    .setText(nextInput);
    }
}
