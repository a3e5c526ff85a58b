/*
 * Reads the total comment count from the JSON "data" field of the count response and shows it as
 * "( n )" in the reply hint and in the comment header.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.request.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;
import com.zalnera.androidphone.R;

class CommentTotalCallback extends ParsedCallback<ApiResponse> {
    final CommentFragment owner;

    CommentTotalCallback(CommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(ApiResponse content) {
        try {
            JSONObject jobj = new JSONObject(content.getBody());
            owner.totalCommentCount = jobj.optInt("data");
            // A zero count, including a missing field, leaves the reply hint unchanged, while the
            // header below still shows "( 0 )".
            if (owner.totalCommentCount != 0)
                owner.headerController.setReplyHint("( " + owner.totalCommentCount + " )");

            View view = owner.adapter.getHeaderView();
            if (view != null) {
                TextView countText = (TextView) view.findViewById(R.id.title_size);
                countText.setText("( " + owner.totalCommentCount + " )");
            }
        } catch (JSONException e) {
            // A malformed body is only logged; no message is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
    }
}
