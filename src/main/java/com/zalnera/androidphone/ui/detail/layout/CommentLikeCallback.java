/*
 * Reacts to a comment vote request. When the response body is JSON whose "data" field equals 1,
 * the comment's vote icon switches to the voted drawable.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.android.util.ParsedCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.zalnera.androidphone.R;

class CommentLikeCallback extends ParsedCallback<com.jalvatia.v4.request.ApiResponse> {
    final CommentItemView view;

    CommentLikeCallback(CommentItemView owner) {
        this.view = owner;
    }

    @Override
    public void onSuccess(com.jalvatia.v4.request.ApiResponse result) {
        try {
            // optInt gives 0 for a missing or non-numeric field, so anything other than 1 leaves
            // the icon as it is; malformed JSON is only logged.
            if (new JSONObject(result.getBody()).optInt("data") == 1) {
                this.view.voteIcon.setBackgroundResource(R.drawable.comment_voted);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // Failures go to ParsedCallback's default handling, and the icon is left unchanged.
        super.onFailure(error);
    }
}
