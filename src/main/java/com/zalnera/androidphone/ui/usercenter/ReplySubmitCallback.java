/*
 * Finishes a reply sent by ReplySubmitClickListener. On success it shows a toast, clears
 * layout.selectedItem and closes the reply dialog. When messageType is 1 it also starts a list
 * refresh. On failure it hides the dialog's loading view, re-enables submit and restores a
 * 150-character input filter, so the text can be edited and sent again.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.InputFilter;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.Callback;
import com.zalnera.androidphone.R;

class ReplySubmitCallback implements Callback<String> {

    final ReplySubmitClickListener parent;

    ReplySubmitCallback(ReplySubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        Toast.makeText(parent.layout.getContext(), R.string.message_response_success,
                Toast.LENGTH_SHORT).show();
        parent.layout.selectedItem = null;
        parent.dialog.dismiss();
        if (parent.layout.messageType == 1) {
            parent.layout.listView.startRefresh();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        parent.dialog.findViewById(R.id.loading_view).setVisibility(View.GONE);
        parent.submitButton.setEnabled(true);
        // Replaces the ReplyInputFilter that was set when the reply was sent.
        parent.editText.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(150)
        });
        Toast.makeText(parent.layout.getContext(), R.string.message_response_fail, Toast.LENGTH_SHORT)
                .show();
    }
}
