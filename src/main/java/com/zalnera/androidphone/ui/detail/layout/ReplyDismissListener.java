/*
 * When the comment popup closes, copies its trimmed text back into the fragment's input field and
 * the header's edit_text so the draft survives, then shows the comment button and hides the
 * header.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.androidphone.R;

class ReplyDismissListener implements PopupWindow.OnDismissListener {
    final ReplyClickListener parent;
    final EditText editText;

    ReplyDismissListener(ReplyClickListener clickListener, EditText text) {
        parent = clickListener;
        editText = text;
    }

    @Override
    public void onDismiss() {
        String text = editText.getText().toString().trim();
        parent.owner.commentInputText.setText(text);
        TextView textView = (TextView) parent.owner.adapter.getHeaderView().findViewById(R.id.edit_text);
        textView.setText(text);
        parent.owner.commentButton.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the header's space in the layout; getHeaderView must be non-null here.
        parent.owner.adapter.getHeaderView().setVisibility(View.INVISIBLE);
    }
}
