/*
 * Collects diagnostic data for the requested log units into one temporary log file plus existing
 * log files, zips them and reports the zip path. Each unit either writes through the CheckManager
 * into the shared output stream or adds files to the zip list. Every step's LogResult goes to the
 * callback in array order. Cancellation, unmounted storage and no network each end with
 * onFileReady(null).
 */
package com.zalnera.androidphone.ui.check;

import android.os.Environment;
import android.ppmedia.MeetSDK;
import android.ppmedia.util.LogUtils;

import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

class LogPackTask implements Runnable {
    final LogUnit[] units;
    final LogCallback callback;
    final CancelFlag cancelFlag;
    final CheckManager owner;

    LogPackTask(CheckManager manager, LogUnit[] arr, LogCallback cb,
                CancelFlag flag) {
        this.owner = manager;
        this.units = arr;
        this.callback = cb;
        this.cancelFlag = flag;
    }

    @Override
    public void run() {
        // Null or empty input returns without any callback.
        if (units == null || units.length == 0) {
            return;
        }
        // Mounted external storage and a network connection are required before any file is
        // created.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !NetworkUtil.isNetworkAvailable(owner.context)) {
            if (callback != null) {
                callback.onFileReady(null);
            }
            return;
        }

        // One timestamp names both the temporary log and the zip, so a run at time t produces
        // t.log and templog_t.zip.
        long l = System.currentTimeMillis();
        File file = null;
        ArrayList<File> files = null;
        FileOutputStream fsOutputStream = null;
        try {
            files = new ArrayList<File>();
            file = new File(owner.tempLogPath + l + ".log");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // The temporary log is the first entry of the list that gets zipped.
            files.add(file);
            fsOutputStream = new FileOutputStream(file);
            for (LogUnit unit : units) {
                // Cancellation is only seen between units, so a unit that is already running
                // finishes first. The finally block still closes the stream and deletes the
                // temporary log.
                if (cancelFlag != null && cancelFlag.cancelled) {
                    if (callback != null) {
                        callback.onFileReady(null);
                    }
                    return;
                }
                switch (unit) {
                case UNIT_COMMON:
                    // 客户端基础数据
                    LogResult result = owner.fetchBasicData(fsOutputStream);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    break;
                case UNIT_SERVER_RECOMMEND:
                    // 推荐列表
                    LogResult recommendResult = owner.fetchRecommendData(fsOutputStream);
                    if (callback != null) {
                        callback.onResult(recommendResult);
                    }
                    break;
                case UNIT_SERVER_LIST:
                    // 列表接口
                    LogResult listResult = owner.fetchListData(fsOutputStream);
                    if (callback != null) {
                        callback.onResult(listResult);
                    }
                    break;
                case UNIT_PLAYER:
                    MeetSDK.makePlayerlog();
                    files.add(new File(Environment.getExternalStorageDirectory() + LogUtils.LOGFILE));
                    LogResult playerResult = owner.checkPlayerModule();
                    if (callback != null) {
                        callback.onResult(playerResult);
                    }
                    break;
                case UNIT_SDK:
                    // SDK data is gathered only as existing cache files, and the reported result
                    // is always a success.
                    files.add(new File(owner.context.getCacheDir() + "/ppbox.log"));
                    files.add(new File(owner.context.getCacheDir() + "/PeerLog"));
                    if (callback != null) {
                        LogResult res = new LogResult();
                        res.success = true;
                        res.message = "SDK数据获取完成...";
                        callback.onResult(res);
                    }
                    break;
                }
            }
            // 压缩
            String zipPath = StorageUtils.CHECK_LOG_DIR + "templog_" + l + ".zip";
            // Zipping must finish here, before the finally block deletes the temporary log that
            // the zip includes.
            owner.zipFiles(files, zipPath);
            if (callback != null) {
                callback.onFileReady(zipPath);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(null);
            }
        } finally {
            // Runs on every exit, including cancellation, so the temporary log is removed after
            // zipping or after a failure.
            owner.closeQuietly(fsOutputStream);
            if (file != null) {
                file.delete();
            }
        }
    }
}
