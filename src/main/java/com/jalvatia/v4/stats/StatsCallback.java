/*
 * Logs the outcome of one statistics request sent by StatsSender; on failure it reports the error
 * together with the signed URL kept in data.
 */
package com.jalvatia.v4.stats;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StringListener;

class StatsCallback implements StringListener {
    final StatsSender owner;
    final String data;
    StatsCallback(StatsSender statsSender, String data) {
        this.owner=statsSender;
        this.data=data;
    }

    @Override
    public void onSuccess(String result) {
        AppLog.debug(result + "发送统计成功");
    }

    @Override
    public void onFailure(Throwable error) {
        AppLog.error(error.toString() + "," + data + " 发送统计失败");
    }
}
