/*
 * Coordinates one cloud upload, keyed by fileKey, through a chain of stages. The engine's detail
 * response starts a progress query, then the MD5 is computed and sent, then the cid and gcid
 * features are computed and sent, and finally a polling task transfers the data. Each stage runs
 * through a callback object that calls back into the package-level methods here, and the MD5 and
 * feature stages store their results in UserPrefs under fileKey so a later run skips finished
 * work. Most stages return early once UploadTasks marks the key started or cancel has run.
 * Meanwhile a single-thread scheduler polls server progress.
 */
package com.jalvatia.v4.cloudupload;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalnera.android.util.AsyncLoader;
import com.zalnera.android.util.Preconditions;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.cloud.UploadStatus;
import com.zalnera.androidphone.ui.cloud.pubcloud.FeatureRequest;
import com.zalnera.androidphone.ui.cloud.pubcloud.HashPair;
import com.zalnera.androidphone.ui.cloud.pubcloud.Md5Info;
import com.zalnera.androidphone.ui.cloud.pubcloud.Md5Request;
import com.zalnera.androidphone.ui.cloud.pubcloud.UploadInfo;
import com.zalnera.androidphone.ui.cloud.pubcloud.UploadNotifier;
import com.zalnera.androidphone.ui.cloud.v2.CloudUploadUtil;
import com.jalvatia.v4.alarm.AlarmScheduler;
import com.jalvatia.v4.response.FeatureData;
import com.jalvatia.v4.response.FileDetailResponse;
import com.jalvatia.v4.filehash.FileHasher;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.upload.FlagCache;
import com.jalvatia.v4.upload.UploadEvent;

import java.io.RandomAccessFile;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UploadFilesController {

    private final Activity activity;

    final Context context;
    /**
     * -1 means not yet measured; Md5CalcCallback and ProgressPollRunnable fill it in from the
     * local file's length.
     */
    long fileSize = -1;
    /**
     * The key for every stored stage value and every UploadTasks entry of this upload.
     */
    String fileKey;
    String localFilePath;
    String remotePath;
    View view;
    String cloudId;
    /**
     * Full remote path taken from the engine's detail response and passed as the remote path of
     * the polling upload task.
     */
    String feature;
    /**
     * Set only by cancel and never cleared, so after a cancel every stage guard that checks it
     * returns early.
     */
    boolean stopped;
    /**
     * Only incremented inside log messages when a stored stage result is reused.
     */
    private int retryCount;
    /**
     * Set to null after onUploadFinished or cancel shuts it down; after that ensurePolling
     * schedules nothing.
     */
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> pollFuture;
    /**
     * Created once in the constructor as a FileUploadEngine whose hooks call back into this
     * controller.
     */
    FileUploadController engine;

    public UploadFilesController(Context context, Activity activity, String uploadKey) {
        this.context = context;
        this.activity = activity;
        fileKey = uploadKey;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        createEngine();
    }

    /**
     * Builds the key from the file's sampled SHA-1 plus both paths, caching the hash per local
     * path so later calls skip reading the file. For example, a cached hash abc with remote /r and
     * local /l gives abc_remotePath=/r_localPath=/l. If hashing fails, the local path takes the
     * hash's place.
     */
    public static String buildUploadKey(Context context, String localFilePath, String remotePath) {
        Preconditions.checkNotNull(context);
        if (StringUtils2.isEmpty(localFilePath) || StringUtils2.isEmpty(remotePath)) {
            throw new IllegalArgumentException("empty local File path or remote file path");
        }
        String featureZalnera = UserPrefs.getUploadFeatureZalnera(context, localFilePath);
        String remoteSuffix = "_remotePath=" + remotePath + "_localPath=" + localFilePath;
        // "-1" counts as no cached hash, matching the unset value the other stored fields use.
        if (!StringUtils2.isEmpty(featureZalnera) && !featureZalnera.equals("-1")) {
            return featureZalnera + remoteSuffix;
        }
        try {
            // "r" mode means a file that cannot be opened for reading throws here and takes the
            // path-based fallback.
            RandomAccessFile file = new RandomAccessFile(localFilePath, "r");
            try {
                String pubKey = FileHasher.sampledSha1(file);
                UserPrefs.setUploadFeatureZalnera(context, localFilePath, pubKey);
                return pubKey + remoteSuffix;
            } finally {
                file.close();
            }
        } catch (Exception e) {
            DeviceReporter.logDebug("创建FeaturePplive出错");
            return localFilePath + remoteSuffix;
        }
    }

    /**
     * Entry to the MD5 stage. A stored hash skips computation and goes straight to uploadMd5;
     * otherwise Md5CalcCallback computes it in the background after the onCalcFeatureStart hook.
     */
    void checkMd5(StringPair featureInfo) {
        if (!UploadTasks.isStarted(fileKey)) {
            String md5 = UserPrefs.getUploadFileMd5(context, fileKey);
            if (StringUtils2.isEmpty(md5) || md5.equals("-1")) {
                DeviceReporter.logDebug("UploadFilesController" + localFilePath + "开始计算MD5...");
                onCalcFeatureStart();
                AsyncLoader.asyncLoad(context, new Md5CalcCallback(this, featureInfo));
            } else {
                DeviceReporter.logDebug("UploadFilesController" + localFilePath + "已经计算过MD5");
                uploadMd5(featureInfo, md5);
            }
        }
    }

    /**
     * If the features were already sent for this key, this jumps to pollUpload. Otherwise it sends
     * them with the feature value and key, and FeatureUploadCallback continues to pollUpload.
     */
    void uploadFeatures(StringPair featureInfo, HashPair cidAndGcid) {
        DeviceReporter.logDebug("UploadFilesControllercid = " + cidAndGcid.cid);
        DeviceReporter.logDebug("UploadFilesControllergcid = " + cidAndGcid.gcid);
        DeviceReporter.logDebug("UploadFilesControllerfeature_zalnera = " + featureInfo.key);
        if (UploadTasks.isStarted(fileKey) || stopped) {
            return;
        }
        if (UserPrefs.isUploadFeatures(context, fileKey)) {
            DeviceReporter.logDebug("UploadFilesController" + localFilePath + "已经上传过特征值" + (retryCount++));
            pollUpload(featureInfo);
            return;
        }
        DeviceReporter.logDebug("UploadFilesController" + localFilePath + "开始上传特征值...");
        new FeatureRequest(context, cidAndGcid, featureInfo.value, featureInfo.key).send(new FeatureUploadCallback(this, featureInfo));
    }

    /**
     * Mirrors uploadFeatures one stage earlier. An MD5 already sent goes straight to
     * calculateFeatures; otherwise Md5UploadCallback calls it once the request succeeds.
     */
    void uploadMd5(StringPair featureInfo, String md5) {
        DeviceReporter.logDebug("UploadFilesController" + localFilePath + "MD5计算结果为：" + md5);
        if (UploadTasks.isStarted(fileKey) || stopped) {
            return;
        }
        if (UserPrefs.isUploadMd5Uploaded(context, fileKey)) {
            DeviceReporter.logDebug("UploadFilesController" + localFilePath + "已经上传过MD5");
            calculateFeatures(featureInfo);
            return;
        }
        new Md5Request(context, new Md5Info(featureInfo.value, md5, featureInfo.key)).send(new Md5UploadCallback(this, featureInfo));
    }

    /**
     * Returns true when UploadTasks reports the key as not startable; otherwise it resets the task
     * entry and returns false.
     */
    public static boolean isTaskRunning(String uploadKey) {
        boolean uploading = UploadTasks.isNotStartable(uploadKey);
        if (uploading) {
            DeviceReporter.logDebug("UploadFilesController已经有实例在进行了，一个任务只能起一个线程");
        } else {
            UploadTasks.resetTask(uploadKey);
        }
        return uploading;
    }

    /**
     * Shared gate for startUpload (checkRunning false) and continueUpload (checkRunning true),
     * returning true only when the engine should run. It clears any cancel mark and stores the
     * paths and view. It stops early, finishing the controller instead, when the stored status is
     * Chaging_code or OK.
     */
    private boolean prepareUpload(String localFilePath, String remotePath, View view, boolean checkRunning) {
        if (StringUtils2.isEmpty(localFilePath) || StringUtils2.isEmpty(remotePath)) {
            DeviceReporter.logDebug("UploadFilesController localPath or remotePath is null");
            return false;
        }
        UploadTasks.clearCancel(fileKey);
        // A resumed upload skips the running-task check; a new one registers itself here.
        if (!checkRunning && isTaskRunning(fileKey)) {
            return false;
        }
        this.localFilePath = localFilePath;
        this.remotePath = remotePath;
        this.view = view;
        int uploadStatus = UserPrefs.getUploadFileStatus(context, fileKey);
        DeviceReporter.logDebug("Upload status " + uploadStatus);
        // -1 means no stored status. Any other code that is neither Chaging_code nor OK falls
        // through, and the upload goes ahead.
        if (uploadStatus != -1) {
            switch (UploadStatus.fromCode(uploadStatus)) {
                case Chaging_code:
                    DeviceReporter.logDebug("Upload upload done comFeature = " + fileKey);
                    DeviceReporter.logDebug("Upload upload done localFilePath = " + this.localFilePath);
                    UploadNotifier.showToast(context, this.localFilePath);
                    onUploadFinished();
                    return false;
                case OK:
                    ToastUtils.showToast(context, context.getString(R.string.certification_success));
                    onUploadFinished();
                    return false;
            }
        }
        // A resume stops when isSecondlyUpload is true for the key, and it never sets up polling;
        // only a new upload starts polling here.
        if (checkRunning) {
            DeviceReporter.logDebug("UploadFilesController" + remotePath + " check comFeature" + fileKey);
            boolean isSecondly = UserPrefs.isSecondlyUpload(context, fileKey);
            DeviceReporter.logDebug("UploadFilesController" + remotePath + " is already upload = " + isSecondly);
            if (isSecondly) {
                return false;
            }
        } else {
            ensurePolling();
        }
        return true;
    }

    /**
     * ProgressQueryTask receives the detail response so its reply can start the MD5 stage with
     * that response's key and value.
     */
    void queryProgress(final FileDetailResponse taskInfo) {
        if (UploadTasks.isStarted(fileKey)) {
            return;
        }
        DeviceReporter.logDebug("UploadFilesController" + localFilePath + "查询进度");
        final String fullPath = CloudUploadUtil.joinPath(remotePath, getTaskId());
        CloudUploadController uploadController = new ProgressQueryTask(this, context, fileKey, fullPath, taskInfo);
        uploadController.requestProgress();
    }

    /**
     * Both stored hashes must be present and not "-1" to be reused. If either is missing,
     * FeatureCalcCallback recomputes both in the background after the onUploadStart hook.
     */
    void calculateFeatures(StringPair featureInfo) {
        String cid = UserPrefs.getCalcFileCidState(context, fileKey);
        String gcid = UserPrefs.getCalcFileCid(context, fileKey);
        if (!StringUtils2.isEmpty(cid) && !cid.equals("-1") && !StringUtils2.isEmpty(gcid) && !gcid.equals("-1")) {
            DeviceReporter.logDebug("UploadFilesController" + localFilePath + "已经计算过特征值" + (retryCount++));
            uploadFeatures(featureInfo, new HashPair(cid, gcid));
        } else {
            DeviceReporter.logDebug("UploadFilesController" + localFilePath + "开始计算特征值...");
            onUploadStart();
            AsyncLoader.asyncLoad(context, new FeatureCalcCallback(this, featureInfo));
        }
    }

    /**
     * Returns null when the response or its detail is absent; the pair holds the detail's key and
     * then its value.
     */
    static StringPair toFeatureInfo(FileDetailResponse taskInfo) {
        if (taskInfo == null) {
            return null;
        }
        FeatureData featureInfo = taskInfo.getDetail();
        if (featureInfo == null) {
            return null;
        }
        return new StringPair(featureInfo.getKey(), featureInfo.getValue());
    }

    /**
     * Last stage: starts the polling upload task, using the engine-supplied full remote path held
     * in feature.
     */
    void pollUpload(StringPair featureInfo) {
        if (UploadTasks.isStarted(fileKey) || stopped) {
            return;
        }
        DeviceReporter.logDebug("UploadFilesController" + localFilePath + "开始轮询上传范围");
        new PollingUploadTask(this, context, activity, new UploadInfo(localFilePath, featureInfo), fileKey, feature).start();
    }

    /**
     * The alarm tagged with this key is cancelled only when AlarmScheduler reports it enabled.
     */
    private void cancelTimeOrderAlarm() {
        if (AlarmScheduler.isEnabled(fileKey)) {
            AlarmScheduler.cancelByTag(context, "android.intent.action.TIME_ORDER", fileKey);
        }
    }

    private void createEngine() {
        engine = new FileUploadEngine(this, context, fileKey);
    }

    /**
     * Schedules polling only if the scheduler is still running and no live poll exists, so after
     * pause cancels the future the next startUpload schedules a new one. Because it is
     * synchronized like the shutdown blocks, the check and the scheduling cannot interleave with a
     * shutdown.
     */
    private synchronized void ensurePolling() {
        if (scheduler == null || scheduler.isShutdown()) {
            return;
        }
        if (pollFuture == null || pollFuture.isCancelled()) {
            schedulePolling();
        }
    }

    // Asks the server for the upload progress every two minutes.
    private void schedulePolling() {
        pollFuture = scheduler.scheduleAtFixedRate(new ProgressPollRunnable(this), 120, 120, TimeUnit.SECONDS);
    }

    /**
     * Clears the running mark and shuts the scheduler down for good. Since the field becomes null,
     * this instance never polls again, even if startUpload is called later.
     */
    protected void onUploadFinished() {
        UploadTasks.cancelRunning(fileKey);
        synchronized (this) {
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdown();
                scheduler = null;
            }
        }
    }

    /**
     * These empty protected hooks are the notification points for each stage and do nothing in
     * this class.
     */
    protected void onProgress(long size) {
    }

    protected void onFileProgress(long size, long total) {
    }

    /**
     * Passes the task's getIconUrl value as the local path, with no view.
     */
    public void uploadRequest(UploadTask task) {
        if (task != null) {
            startUpload(task.getIconUrl(), task.getRemotePath(), null);
        }
    }

    protected void onUploadError(UploadEvent event) {
    }

    /**
     * The start time is recorded in FlagCache only when prepareUpload allows the upload.
     */
    public void startUpload(String localFilePath, String remotePath, View view) {
        if (prepareUpload(localFilePath, remotePath, view, false)) {
            FlagCache.putCounter(fileKey, System.currentTimeMillis());
            engine.uploadFile(localFilePath, remotePath, view);
        }
    }

    protected void onStart() {
    }

    public void resumeUpload(UploadTask task) {
        if (task != null) {
            continueUpload(task.getIconUrl(), task.getRemotePath(), null);
        }
    }

    /**
     * Resume path: prepareUpload runs with checkRunning true, so the engine resumes without a
     * running-task check or polling setup.
     */
    public void continueUpload(String localFilePath, String remotePath, View view) {
        if (prepareUpload(localFilePath, remotePath, view, true)) {
            engine.resumeUpload(localFilePath, remotePath, view);
        }
    }

    protected void onEngineStart() {
    }

    protected void onMd5Start() {
    }

    protected void onCalcFeatureStart() {
    }

    protected void onUploadStart() {
    }

    protected void onStopped() {
    }

    protected void onFailed() {
    }

    public String getRemotePath() {
        return remotePath;
    }

    /**
     * Null when there is no engine. The index name is joined to remotePath for progress queries.
     */
    public String getTaskId() {
        return engine != null ? engine.getIndexName() : null;
    }

    /**
     * Cancels only the poll future and leaves the scheduler, stored state and stopped flag alone,
     * so a later startUpload can schedule polling again.
     */
    public void pause() {
        cancelTimeOrderAlarm();
        UploadTasks.cancelTask(fileKey);
        if (pollFuture != null) {
            pollFuture.cancel(true);
        }
    }

    /**
     * Unlike pause, this is final for the instance: stopped is set, the scheduler is shut down and
     * dropped, and the stored upload state for fileKey is reset.
     */
    public void cancel() {
        cancelTimeOrderAlarm();
        UploadTasks.deleteTask(fileKey);
        stopped = true;
        synchronized (this) {
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdown();
                scheduler = null;
            }
        }
        UserPrefs.resetFileUploadState(context, fileKey);
    }

    /**
     * Reports the engine's pending state rather than the UploadTasks entry.
     */
    public boolean isRunning() {
        return engine.isPending();
    }
}
