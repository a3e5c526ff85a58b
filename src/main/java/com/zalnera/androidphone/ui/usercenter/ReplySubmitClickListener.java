/*
 * Sends the text typed in a reply dialog as a reply to layout.selectedItem. Nothing happens
 * without a network connection or with blank text, and a signed-out user is sent to login instead.
 * On send, the submit button is disabled and the input filter is swapped for ReplyInputFilter.
 * ReplySubmitCallback then either restores both on failure or closes the dialog on success.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.feed.ActionType;
import com.jalvatia.v4.feed.CommentParams;
import com.jalvatia.v4.feed.CommentRequest;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.videolist.VideoUtils;

class ReplySubmitClickListener implements View.OnClickListener {
    final MessageLayout layout;

    final EditText editText;

    final View submitButton;

    final Dialog dialog;

    ReplySubmitClickListener(MessageLayout layout, EditText editText, View submitButton,
            Dialog dialog) {
        this.layout = layout;
        this.editText = editText;
        this.submitButton = submitButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed, so input made only of spaces counts as blank.
        if (!VideoUtils.checkNetwork(layout.getContext())
                || TextUtils.isEmpty(editText.getText().toString().trim())) {
            return;
        }

        if (!UserPrefs.isLoggedIn(layout.getContext())) {
            // The layout's context must be an Activity for this cast to succeed.
            VideoUtils.gotoLogin(
                    (Activity)layout.getContext(),
                    layout.getContext().getString(R.string.detail_ppnd_comment_please_login_tip),
                    layout.getContext().getString(R.string.pplogin_title), 1);
        } else {
            // Disabling the button stops a second submit while the request is pending.
            submitButton.setEnabled(false);
            editText.setFilters(new InputFilter[] {
                new ReplyInputFilter(this)
            });
            CommentParams params = new CommentParams();
            params.setUsername(UserPrefs.getToken(layout.getContext()));
            params.setType(ActionType.COMMENT);
            params.setContent(editText.getText().toString().trim());
            // selectedItem must be set before submit; its refId and feedId identify what is being
            // replied to.
            params.setRefId(layout.selectedItem.refId);
            params.setReplyId(layout.selectedItem.feedId);
            new CommentRequest(layout.getContext(), params).submit(new ReplySubmitCallback(this));
        }

    }
}
