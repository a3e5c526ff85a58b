/*
 * Shows the unread message count in the activity's title. The response body is parsed as JSON, and
 * the integer under "data" is put into the message_with_unread_fmt string; optInt gives 0 when the
 * key is missing or not numeric. Everything from the third character onward is coloured red. A
 * body that is not a JSON object is logged and the title is left as it was.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zalnera.android.util.ParsedCallback;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.request.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

class UnreadCountCallback extends ParsedCallback<ApiResponse> {
    final MessageActivity activity;

    UnreadCountCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        try {
            // result must be non-null here, since its body is read without a check.
            JSONObject rootObj = new JSONObject(result.getBody());
            int cnt = rootObj.optInt("data");
            String title = activity.getString(R.string.message_with_unread_fmt, cnt);
            SpannableString spannable = new SpannableString(title);
            // The title needs at least 2 characters, or setSpan throws. For a title of 10
            // characters, indexes 2 to 9 are red.
            spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
                    R.color.color_red)), 2, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.titleView.setText(spannable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
