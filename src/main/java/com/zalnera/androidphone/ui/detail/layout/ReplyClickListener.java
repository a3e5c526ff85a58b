/*
 * Handles clicks on the comment button and the list header: logged-out users are sent to login
 * with RESULT_FIRST_USER, and a logged-in click on button1 opens the comment popup prefilled with
 * the current draft, wiring its dismiss and send actions.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.videolist.VideoUtils;

class ReplyClickListener implements View.OnClickListener {
    final CommentFragment owner;

    ReplyClickListener(CommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null activity means the fragment is detached, so the click is ignored.
        if (owner.getActivity() != null) {
            if (!UserPrefs.isLoggedIn(owner.getSafeContext())) {
                VideoUtils.gotoLogin(owner.getActivity(), owner.getString(R.string.user_center_login), owner.getString(R.string.sq_login_tip),
                        Activity.RESULT_FIRST_USER);
            } else if (v.getId() == R.id.button1) {
                // The popup builder receives the viewgroup view's current height; other clicked
                // views do nothing when logged in.
                PopupWindow popup = DetailPopups.createCommentPopup(v,
                        owner.getActivity().findViewById(R.id.viewgroup).getHeight());
                final EditText editText = (EditText) popup.getContentView().findViewById(R.id.comment_input);
                editText.setText(owner.commentInputText.getText().toString().trim());
                View send = popup.getContentView().findViewById(R.id.send);
                popup.setOnDismissListener(new ReplyDismissListener(this, editText));
                send.setOnClickListener(new ReplySubmitListener(this, editText, popup));
            }
        }
    }
}
