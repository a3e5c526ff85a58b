/*
 * Handles the reply to a comment vote request by reading the new vote count from the JSON "data"
 * field and showing it on the row; parse errors fall through to the network-error toast.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.TextUtils;

import com.zalnera.android.util.Callback;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论点赞数量更新回调
 *
 */
class CommentCountCallback implements Callback<String> {
    final CommentItemView itemView;

    CommentCountCallback(CommentItemView view) {
        this.itemView = view;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            // optInt yields 0 when "data" is missing, so {"data":12} gives "12" and a missing
            // field gives "0".
            itemView.currentComment.voteCount = jobj.optInt("data") + "";
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e);
            return;
        }
        if (!TextUtils.isEmpty(itemView.currentComment.voteCount)) {
            // Shown with two trailing spaces, e.g. "12  ", next to the updated vote icon.
            itemView.countText.setText(itemView.currentComment.voteCount + "  ");
            itemView.voteIcon.setBackgroundResource(R.drawable.comment_vote_updated);
        }
    }

    @Override
    public void onFailure(Throwable err) {
        ToastUtils.showToastResource(itemView.getContext(), R.string.net_error);
    }
}
