/*
 * Sends the comment typed in the popup. It needs a network connection and non-blank text, and it
 * checks login again. It then builds CommentParams with the user's token, the fragment's movieKey
 * as the reference id, the chosen comment's id as the reply target when one is chosen, and the
 * trimmed text. CommentRequest posts it, and CommentSubmitCallback handles the reply.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.feed.ActionType;
import com.jalvatia.v4.feed.CommentParams;
import com.jalvatia.v4.feed.CommentRequest;
import com.jalvatia.v4.videolist.VideoUtils;
import com.jalvatia.v4.login2.UserPrefs;

class CommentSubmitClickListener implements View.OnClickListener {

    final CommentEditClickListener editListener;
    final EditText editText;
    final PopupWindow popupWindow;

    CommentSubmitClickListener(CommentEditClickListener editListener, EditText editText,
            PopupWindow popupWindow) {
        this.editListener = editListener;
        this.editText = editText;
        this.popupWindow = popupWindow;
    }

    /**
     * Without a network connection, or with blank text, the tap does nothing.
     */
    public void onClick(View v) {
        // Emptiness is tested on the trimmed text, so input of only spaces is not sent.
        if (VideoUtils.checkNetwork(editListener.fragment.getSafeContext())
                && !TextUtils.isEmpty(editText.getText().toString().trim())) {

            // 检查登录，未登录跳登录页
            if (!UserPrefs.isLoggedIn(editListener.fragment.getSafeContext())) {
                VideoUtils.gotoLogin(editListener.fragment.getActivity(),
                        editListener.fragment.getString(R.string.publish_comment),
                        editListener.fragment.getString(R.string.publish_comment_msg),
                        1);
            } else {
                // The InputPassFilter returns the existing text for every edit, so from here on
                // typing in the field no longer changes its content.
                editText.setFilters(new InputFilter[] {
                    new InputPassFilter(editListener.fragment)
                });

                CommentParams params = new CommentParams();
                params.setType(ActionType.COMMENT);
                params.setToken(UserPrefs.getToken(editListener.fragment.getSafeContext()));

                params.setRefId(editListener.fragment.movieKey);
                // When no item is selected, no reply id is set on the request.
                if (editListener.fragment.selectedItem != null) {
                    params.setReplyId(String.valueOf(editListener.fragment.selectedItem.id));
                }
                params.setContent(editText.getText().toString().trim());

                // 请求评论接口
                new CommentRequest(editListener.fragment.getSafeContext(), params)
                        .send(new CommentSubmitCallback(this));
            }
        }
    }
}
