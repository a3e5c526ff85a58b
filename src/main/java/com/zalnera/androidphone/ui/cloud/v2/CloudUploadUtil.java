/*
 * Queues cloud uploads as database records. startUploadInBackground runs uploadFiles on a new
 * thread, which pairs each local path with a display name by index. Entries already queued for the
 * current user under the same key are skipped. Every remaining file that exists gets an UploadTask
 * with its MD5, size label and an uploading state. formatFileSize and joinPath build size labels
 * and remote paths.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.util.Log;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.NumberUtils;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.cloudupload.UploadFilesController;
import com.jalvatia.v4.db.UploadState;
import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.db.UploadTaskBuilder;
import com.jalvatia.v4.db.UploadTaskStore;
import com.jalvatia.v4.login2.UserPrefs;

import java.io.File;
import java.util.List;

public class CloudUploadUtil {


    public static String formatFileSize(long fileSize) {
        String sizeString;
        double actualFileSize = 1.0 * fileSize / (1024 * 1024); // 以MB为单位
        double roundSize;
        roundSize = NumberUtils.roundDouble(actualFileSize, 1);
        // For example, 2,147,483,648 bytes is 2048 MB, which is above 1000, so it is divided by
        // 1000 and labelled GB. 1,572,864 bytes is 1.5 MB and stays in MB.
        if (roundSize > 1000) {
            roundSize = roundSize / 1000; // 转化为GB
            roundSize = NumberUtils.roundDouble(roundSize, 1);
            sizeString = roundSize + "GB";
        } else {
            roundSize = NumberUtils.roundDouble(actualFileSize, 1);
            sizeString = roundSize + "MB";
        }
        return sizeString;
    }

    /**
     * Returns null if either part is empty. The root "/" with "a.mp4" gives "/a.mp4", and
     * "/videos" gives "/videos/a.mp4".
     */
    public static String joinPath(String remotePath, String fileName) {
        if (StringUtils2.isEmpty(remotePath) || StringUtils2.isEmpty(fileName)) {
            return null;
        }
        return remotePath.equals("/") ? remotePath + fileName : remotePath + "/" + fileName;
    }

    public static void startUploadInBackground(Context context, List<String> paths, List<String> names, String remotePath) {
        // A plain thread with no handle is kept, so callers get no completion signal. Hashing and
        // database inserts run off the calling thread.
        new Thread(new UploadFilesRunnable(context, paths, names, remotePath)).start();
    }

    /**
     * Linear scan that compares each task's getComFeature value with key.
     */
    private static boolean containsUploadTask(List<UploadTask> tasks, String key) {
        for (UploadTask uploadTask : tasks) {
            if (uploadTask.getComFeature().equals(key)) {
                return true;
            }
        }
        return false;
    }

    static void uploadFiles(Context context, List<String> fileList, List<String> nameList, String remoteParentPath) {
        if (context == null) {
            return;
        }
        UploadTaskStore taskStore = new UploadTaskStore(context);
        String username = UserPrefs.getUsername(context);
        // Existing tasks for this username are read once, before the loop.
        List<UploadTask> taskList = taskStore.queryByUser(username);
        if (CollectionUtils.isAnyEmpty(fileList, nameList)) {
            return;
        }
        int length = fileList.size();
        // Paths and names are paired by index, so a size mismatch drops the whole batch.
        if (length != nameList.size()) {
            return;
        }
        for (int i = 0; i < length; i++) {
            String localPath = fileList.get(i);
            String fileName = nameList.get(i);
            String key = UploadFilesController.buildUploadKey(context, localPath, remoteParentPath);
            // Entries with an empty path or name, or with a key already among this user's tasks,
            // are skipped.
            if (StringUtils2.isEmpty(localPath) || StringUtils2.isEmpty(fileName) || containsUploadTask(taskList, key)) {
                continue;
            }
            File file = new File(localPath);
            // Paths that do not exist on disk are skipped without logging.
            if (file.exists()) {
                try {
                    String md5 = StringUtils2.getFileMd5(file.getAbsolutePath());
                    String fileSize = CloudUploadUtil.formatFileSize(file.length());
                    UploadTaskBuilder taskBuilder = new UploadTaskBuilder();
                    // New tasks start at progress 0 and offset "0" in the UPLOADING state, under
                    // the current username and the target remote folder.
                    taskBuilder.setName(fileName).setMd5(md5).setFileSize(fileSize).setRemotePath(remoteParentPath).setKey(key).setUsername(username).setProgress(0).setOffset("0").setState(UploadState.UPLOADING);
                    taskStore.insert(taskBuilder.build());
                } catch (Exception e) {
                    Log.w("CloudUploadUtil", "Could not queue upload task for " + localPath, e);
                }
            }
        }
    }
}
