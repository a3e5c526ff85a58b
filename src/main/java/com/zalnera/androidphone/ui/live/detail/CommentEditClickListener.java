/*
 * Opens the comment input popup when the message bar is tapped, and sends users who are not logged
 * in to the login screen instead. The popup is placed using the title bar's height and prefilled
 * with the draft kept in the fragment's countView. It is wired to two listeners: the dismiss
 * listener copies the typed text back as the draft, and the send button's listener submits it.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.DetailPopups;
import com.jalvatia.v4.videolist.VideoUtils;
import com.jalvatia.v4.login2.UserPrefs;

class CommentEditClickListener implements View.OnClickListener {

    final LiveDetailFragment fragment;

    CommentEditClickListener(LiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without an attached activity there is nothing to show the login screen or the popup in,
        // so the tap is ignored.
        if (fragment.getActivity() != null) {
            // 检查登录，未登录跳登录页
            if (!UserPrefs.isLoggedIn(fragment.getSafeContext())) {
                VideoUtils.gotoLogin(fragment.getActivity(),
                        fragment.getString(R.string.publish_comment),
                        fragment.getString(R.string.publish_comment_msg),
                        1);
            } else if (v.getId() == R.id.message_bar) {
                // The title bar's height is the vertical offset handed to the popup factory.
                int offsetY = fragment.getActivity()
                        .findViewById(R.id.title_layout).getHeight();
                final PopupWindow popupWindow = DetailPopups
                        .createCommentPopup(v, offsetY);
                final EditText editText = (EditText) popupWindow
                        .getContentView().findViewById(R.id.comment_input);
                editText.setText(fragment.countView.getText().toString()
                        .trim());

                View submitButton = popupWindow.getContentView().findViewById(
                        R.id.send);

                // 在返回时记录输入的字符串
                popupWindow.setOnDismissListener(new CommentEditDismissListener(this, editText));

                // 提交评论触发点击监听
                submitButton
                        .setOnClickListener(new CommentSubmitClickListener(this, editText,
                                popupWindow));
            }
        }
    }
}
