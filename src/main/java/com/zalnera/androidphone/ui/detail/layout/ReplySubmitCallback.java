/*
 * Handles the server reply to a posted comment: an "err" of 0 clears the reply target and draft
 * and closes the popup, a parse error shows the failure toast, and any other err value leaves the
 * popup open with nothing shown.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.Callback;
import com.zalnera.androidphone.R;

import org.json.JSONException;
import org.json.JSONObject;

class ReplySubmitCallback implements Callback<String> {
    final ReplySubmitListener parent;

    ReplySubmitCallback(ReplySubmitListener submitListener) {
        parent = submitListener;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject object = new JSONObject(content);
            // optInt returns 0 for a missing "err", so a body without it also counts as success.
            if (object.optInt("err") == 0) {
                Toast.makeText(parent.parent.owner.getSafeContext(), R.string.detail_comment_success, Toast.LENGTH_SHORT).show();
                parent.parent.owner.replyTarget = null;
                parent.popupWindow.dismiss();
                // Cleared after dismiss because the dismiss listener copies the popup text into
                // these fields.
                parent.parent.owner.commentInputText.setText("");
                TextView view = (TextView) parent.parent.owner.adapter.getHeaderView().findViewById(R.id.edit_text);
                view.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(parent.parent.owner.getSafeContext(), R.string.detail_comment_failed, Toast.LENGTH_SHORT).show();
    }
}
