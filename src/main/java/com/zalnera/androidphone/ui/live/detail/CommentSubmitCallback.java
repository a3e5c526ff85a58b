/*
 * Handles the server reply to a submitted comment. When the JSON reply's err field is 0, it shows
 * a success toast, clears the reply target, closes the popup and empties both draft fields. A
 * reply that does not parse is passed to onFailure, which shows the failure toast.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.Callback;
import com.zalnera.androidphone.R;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSubmitCallback implements Callback<String> {

    final CommentSubmitClickListener submitListener;

    CommentSubmitCallback(CommentSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // optInt gives 0 when err is absent, so a reply without that field also counts as
            // success. Any other err value leaves the popup open and shows no message.
            if (json.optInt("err") == 0) {
                Toast.makeText(submitListener.editListener.fragment.getSafeContext(),
                        R.string.comment_success,
                        Toast.LENGTH_SHORT).show();
                submitListener.editListener.fragment.selectedItem = null;
                submitListener.popupWindow.dismiss();
                submitListener.editListener.fragment.countView.setText("");
                if (submitListener.editListener.fragment.commentAdapter.getHeaderView()
                        .findViewById(
                                R.id.edit_text) != null)
                    ((TextView) submitListener.editListener.fragment.commentAdapter
                            .getHeaderView().findViewById(
                                    R.id.edit_text))
                            .setText("");

            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(submitListener.editListener.fragment.getSafeContext(), R.string.comment_fail,
                Toast.LENGTH_SHORT).show();
    }
}
