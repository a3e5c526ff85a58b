/*
 * Handler that applies bind-mail results to a BoundMailActivity. Code 1 hides the spinner, shows
 * msg.obj as a long toast and re-enables submit unless already bound. Code 2 marks the activity
 * bound, swaps the tip for the current-address view, toasts and starts the BIND_MAIL background
 * task. Every message, whatever its code, re-enables the send button.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.task.TaskHelper;

// 用于响应发送邮件验证码请求
class BoundMailHandler extends Handler {
    final BoundMailActivity activity;

    BoundMailHandler(BoundMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
            // msg.obj must be non-null for both codes, since toString is called on it.
            Toast.makeText(activity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();

            if (!activity.bound) {
                activity.findViewById(R.id.bound_submit).setEnabled(true);
            }
        } else if (msg.what == 2) {
            // 标识绑定成功
            activity.bound = true;

            // 等待圈消失
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);

            activity.findViewById(R.id.bound_tip).setVisibility(View.GONE);
            activity.findViewById(R.id.bound_current).setVisibility(View.VISIBLE);
            activity.showBoundMail(activity.mailAddress);
            Toast.makeText(activity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();

            TaskHelper.runInBackground(activity, "BIND_MAIL", new LoginSuccessCallback2(this));
        }

        activity.findViewById(R.id.send).setEnabled(true);
    }
}
