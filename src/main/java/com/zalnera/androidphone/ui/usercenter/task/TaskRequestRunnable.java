/*
 * Claims one points task off the caller's thread. run builds a TaskRequest from the stored
 * username and token plus the task name and xml format, then sends it through
 * TaskHelper.sendRequest. A null reply ends the run silently. A success code shows the
 * congratulation toast and calls the callback; any other reply shows the server's message instead.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.content.Context;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.model.SecurityInfo;
import com.jalvatia.v4.model.TaskRequest;

final class TaskRequestRunnable implements Runnable {

    final Context context;

    final String message;

    final TaskCallback callback;

    TaskRequestRunnable(Context context, String message, TaskCallback callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {

        TaskRequest request = null;
        SecurityInfo info = null;
        request = new TaskRequest(context);
        request.username = UserPrefs.getUsername(context);
        request.task = message;
        request.format = "xml";
        request.token = UserPrefs.getToken(context);
        info = TaskHelper.sendRequest(context, request);
        if (info == null)
            return;
        // Success means securityValue ends in '0' or '11': '10' and '111' pass, '21' does not.
        if (info.securityValue.endsWith("0") || info.securityValue.endsWith("11")) {
            // 积分任务被领取通知语句
            Toast.makeText(context, R.string.task_congratulations, Toast.LENGTH_SHORT).show();
            callback.onSuccess();
        } else {
            Toast.makeText(context, info.message, Toast.LENGTH_SHORT).show();
        }
    }
}
