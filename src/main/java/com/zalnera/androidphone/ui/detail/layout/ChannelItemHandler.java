/*
 * Applies follow results on the main thread. Messages 0 and 2 set the button from the layout's
 * reversed flag, and only 0 also shows a success toast. Any other code shows the failure toast.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.zalnera.androidphone.R;

class ChannelItemHandler extends Handler {
    final MyChannelItemLayout layout;

    ChannelItemHandler(MyChannelItemLayout owner) {
        this.layout = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 || msg.what == 2) {
            if (this.layout.reversed) {
                this.layout.showUnfollowButton();
                if (msg.what == 0) {
                    Toast.makeText(this.layout.context, R.string.follow_succeeded, Toast.LENGTH_SHORT).show();
                }
            } else {
                this.layout.showFollowButton();
                if (msg.what == 0) {
                    Toast.makeText(this.layout.context, R.string.unfollow_succeeded, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this.layout.context, R.string.follow_failed, Toast.LENGTH_SHORT).show();
        }
        // This runs for every message code, so the button can be used again after success and
        // after failure alike.
        this.layout.actionButton.setEnabled(true);
    }
}
