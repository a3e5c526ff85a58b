/*
 * Recounts the share message on every edit and updates the counter, the hint and the send button.
 * The text is built with buildMessage, measured with the activity's countLength, and compared with
 * the target's getMaxLength.
 */
package com.zalnera.androidphone.ui.share;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import com.zalnera.androidphone.R;

class ShareTextWatcher implements TextWatcher {
	
	final ShareActivity activity;
	
	ShareTextWatcher(ShareActivity activity){
		this.activity = activity;
	}
	
	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			 int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		    // The whole field is read again instead of using s, so the count covers the full
		    // message that buildMessage produces.
		    String msg = ShareActivity.buildMessage(activity.contentEdit.getText().toString(), null);
		    int length = activity.countLength(msg);
		    activity.countText.setText(length + "/" + ShareActivity.shareTarget.getMaxLength());
		    // Example: with a limit of 140 and a length of 145, the counter reads 145/140 in red,
		    // send is disabled, and the hint reports the excess of 5.
		    if (length > ShareActivity.shareTarget.getMaxLength())
			{
				activity.countText.setTextColor(Color.RED);
			
				activity.sendButton.setEnabled(false);
				activity.hintText.setText(activity.getString(R.string.share_over_length,
					"" + (length - ShareActivity.shareTarget.getMaxLength())));
				
			}else{
				activity.countText.setTextColor(activity.getResources().getColor(R.color.share_count_normal));
				activity.hintText.setText("");
				// At or under the limit, the normal colour returns, the hint clears and send is
				// enabled again.
				activity.sendButton.setEnabled(true);
			}
	}
}
