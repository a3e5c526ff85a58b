/*
 * Applies background check results to CheckActivity on the thread that owns it, reading and
 * writing the activity's fields directly. Code 0 adds one check's log line and advances the
 * progress bar, code 1 ends the check run, and code 2 ends an upload. Each ending sets the next
 * CheckState and relabels the shared button.
 */
package com.zalnera.androidphone.ui.check;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class CheckHandler extends Handler {

    final CheckActivity activity;

    CheckHandler(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {// log条目信息
            LogResult logLine = (LogResult) msg.obj;
            if (logLine.success)
                activity.successCount++;
            activity.checkedCount++;
            // Progress is a whole percentage of units finished; with 5 units, the second result
            // gives 2 * 100 / 5 = 40.
            activity.progressBar.setProgress(activity.checkedCount * 100 / activity.units.length);
            activity.logItems.add(logLine.message);
            activity.logAdapter.notifyDataSetChanged();
        } else if (msg.what == 1) {// 完成测试
            activity.startButton.setEnabled(true);
            // A null object from onError and an empty path both become an empty report, which is
            // treated as a failed run.
            activity.reportText = msg.obj == null ? "" : msg.obj.toString();
            if (TextUtils.isEmpty(activity.reportText)) {
                activity.state = CheckState.STATE_FAILED;
                activity.startButton.setText("重新检测");
            } else {
                activity.state = CheckState.STATE_CHECK_FINISH;
                activity.findViewById(R.id.check_upload_layout).setVisibility(View.VISIBLE);
                activity.startButton.setText("提交测试报告");
            }
        } else if (msg.what == 2) {// 上传结果
            activity.findViewById(R.id.check_upload_img_layout).setVisibility(View.GONE);
            activity.startButton.setEnabled(true);
            // A missing or empty url counts as a failed upload. The button stays enabled with a
            // resubmit label, so the next press retries from STATE_UPLOAD_FIELD.
            if (msg.obj == null || TextUtils.isEmpty(msg.obj.toString())) {
                activity.state = CheckState.STATE_UPLOAD_FIELD;
                activity.startButton.setText("重新提交");
                Toast.makeText(activity.getApplicationContext(), "提交数据失败", Toast.LENGTH_SHORT).show();
            } else {
                activity.startButton.setText("完成");
                activity.resultView.setVisibility(View.GONE);
                // STATE_END makes the next button press close the screen; the cancel area is
                // hidden.
                activity.state = CheckState.STATE_END;
                activity.findViewById(R.id.checking_animation).setVisibility(View.GONE);
                activity.findViewById(R.id.check_upload_layout).setVisibility(View.GONE);
                activity.findViewById(R.id.upload_complete_hint).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.me_id)).setText(activity.getString(R.string.check_completed)
                        + msg.obj.toString());
            }
        }

    }
}
