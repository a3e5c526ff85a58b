/*
 * Sends the text typed in the comment popup as a new comment or a reply. Checks run in order:
 * network, non-empty trimmed text, then login, and the first failing one stops the send. The
 * request carries the user token, videoId and, when replyTarget is set, that comment's id as the
 * reply id; ReplySubmitCallback handles the result.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.feed.ActionType;
import com.jalvatia.v4.feed.CommentParams;
import com.jalvatia.v4.feed.CommentRequest;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.videolist.VideoUtils;

class ReplySubmitListener implements View.OnClickListener {
    final ReplyClickListener parent;
    final EditText editText;
    final PopupWindow popupWindow;

    ReplySubmitListener(ReplyClickListener clickListener, EditText text, PopupWindow window) {
        parent = clickListener;
        editText = text;
        popupWindow = window;
    }

    @Override
    public void onClick(View v) {
        if (!VideoUtils.checkNetwork(parent.owner.getSafeContext())) {
            return;
        }
        // Whitespace-only input counts as empty and shows the detail_comment_hint toast.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Toast.makeText(parent.owner.getSafeContext(), R.string.detail_comment_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Login is checked again at send time, separately from the check made when the popup
        // opened.
        if (!UserPrefs.isLoggedIn(parent.owner.getSafeContext())) {
            VideoUtils.gotoLogin(parent.owner.getActivity(), parent.owner.getString(R.string.user_center_login), parent.owner.getString(R.string.sq_login_tip),
                    Activity.RESULT_FIRST_USER);
        } else {
            // Replaces any input filters on the field with a single PassThroughInputFilter before
            // the request is built.
            editText.setFilters(new InputFilter[]{new PassThroughInputFilter(parent.owner)});
            CommentParams params = new CommentParams();
            params.setActionType(ActionType.COMMENT);
            params.setToken(UserPrefs.getToken(parent.owner.getSafeContext()));
            params.setVideoId(parent.owner.videoId);
            if (parent.owner.replyTarget != null) {
                params.setReplyId(String.valueOf(parent.owner.replyTarget.id));
            }

            // The trimmed text is sent, e.g. "  hi " becomes "hi".
            params.setContent(editText.getText().toString().trim());
            CommentRequest request = new CommentRequest(parent.owner.getSafeContext(), params);
            request.submit(new ReplySubmitCallback(this));
        }
    }
}
