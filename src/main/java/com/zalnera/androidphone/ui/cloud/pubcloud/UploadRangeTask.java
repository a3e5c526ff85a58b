/*
 * Asks the server which part of a file to upload next and acts on the answer. request runs onStart
 * and fetches a BaseResponse. An UploadResponse whose status maps to Chaging_code ends the upload;
 * one with an upload URL and ranges hands the first range to onRangeReady; anything else is
 * retried. The first retry is immediate, and later ones go to a five-minute alarm tagged by
 * feature that UploadIfHasRangeBroadcast picks up. retryCount and any pending alarm are reset when
 * a usable range arrives.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.app.Activity;
import android.content.Context;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.androidphone.ui.cloud.UploadStatus;
import com.jalvatia.v4.alarm.AlarmScheduler;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.request2.ModelRequest;
import com.jalvatia.v4.upload.BaseResponse;
import com.jalvatia.v4.upload.FeatureResponse;
import com.jalvatia.v4.upload.UploadData;
import com.jalvatia.v4.upload.UploadEvent;
import com.jalvatia.v4.upload.UploadRange;
import com.jalvatia.v4.upload.UploadResponse;
import com.jalvatia.v4.url.UrlFormatter;

import java.util.List;
import java.util.Map;

/**
 * 更新分段信息
 */
public class UploadRangeTask extends ModelRequest<BaseResponse> {

    private final UploadInfo info;
    private final Activity activity;
    private final String feature;
    /**
     * Counts failed lookups since the last usable range, and is reset to 0 when one arrives.
     */
    private int retryCount;
    /**
     * Set by setListener; while it is null, no one is told of completion.
     */
    private UploadListener listener2;
    private final String remotePath;

    public UploadRangeTask(Context context, Activity activity, UploadInfo info, String feature, String remotePath) {
        super(context);
        this.info = info;
        this.activity = activity;
        this.feature = feature;
        this.remotePath = remotePath;
    }

    private void handleErrorResponse(FeatureResponse response) {
        // Only an error response whose isAllSet is true reaches onErrorResponse; other error
        // responses are dropped.
        if (response.isAllSet()) {
            onErrorResponse(response);
        }
    }

    private void handleResult(UploadResponse response) {
        UploadData data = response.getData();
        // A reply without data is neither finished nor retried, so the task stops there.
        if (data != null) {
            int state = data.getStatus();
            if (UploadStatus.fromCode(state) == UploadStatus.Chaging_code) {
                // The finish hook runs first, then the alarm is cancelled and the status saved,
                // and the listener is told last.
                onFinished();
                cancelPending();
                UserPrefs.setUploadFileStatus(context, feature, state);
                if (null != listener2) {
                    listener2.onComplete();
                }
                return;
            }
            String start = data.getUploadUrl();
            List<UploadRange> pairs = data.getRanges();
            // Both an upload URL and at least one range are required, and only the first range of
            // each reply is used.
            if (!StringUtils2.isEmpty(start) && !CollectionUtils.isEmpty(pairs)) {
                retryCount = 0;
                // Clears any retry alarm so a scheduled broadcast does not start a second upload
                // alongside this one.
                cancelPending();
                onRangeReady(data.getUploadUrl(), pairs.get(0));
            } else {
                retryUpload();
            }
        }
    }

    /**
     * 重试上传的逻辑
     */
    private void retryUpload() {
        ++retryCount;
        // Trace: the first failure makes retryCount 1 and calls request at once; the second makes
        // it 2 and falls through to the alarm.
        if (retryCount < 2) {
            request();
            return;
        }
        // 5 * 60 * 1000 ms is five minutes.
        scheduleRetryAfter(5 * 60 * 1000);
    }


    private void scheduleRetryAfter(long milliseconds) {
        // An alarm already set for this feature is kept rather than replaced, so repeated failures
        // do not stack alarms.
        if (AlarmScheduler.isEnabled(feature)) {
            return;
        }
        Map params = MapUtils.newMap();
        // These keys are the ones UploadIfHasRangeBroadcast reads back; changing a key on only one
        // side breaks the resumed upload.
        params.put("locpath_fid_feature_seg", info);
        params.put("com_feature", feature);
        params.put("remote_file_path", remotePath);
        // The feature is the alarm tag, so cancelPending and BroadcastUploadTask can find this
        // alarm.
        AlarmScheduler.scheduleByTag(context, milliseconds, "android.intent.action.TIME_ORDER", params, feature);
    }

    @Override
    protected String getBaseUrl() {
        return "http://api.storage.example/fsvc/1/file/{fid}/action/uploadrange";
    }

    @Override
    protected String transformUrl(String pBaseUrl) {
        return UrlFormatter.format(pBaseUrl, info.fid);
    }

    public void setListener(UploadListener listener) {
        listener2 = listener;
    }

    /**
     * 分段信息请求失败时回调
     */
    protected void onUploadError(UploadEvent event) {

    }

    /**
     * 开始上传
     */
    protected void onRangeReady(String start, UploadRange range) {

    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> data = MapUtils.newMap();
        data.put("feature_zalnera", info.featureHash);
        // Sends the segment count as a decimal string.
        data.put("segs", info.segmentCount + "");
        return data;
    }

    protected String getFeature() {
        return feature;
    }

    protected void onStart() {

    }

    /**
     * Every call, retries included, runs onStart first, so a controller's onRequest fires once per
     * attempt.
     */
    public void request() {
        onStart();
        fetch(BaseResponse.class, new UploadRangeCallback(this));
    }

    /**
     * 上传结束
     */
    protected void onFinished() {

    }

    /**
     * 取消已安排的重试
     */
    private void cancelPending() {
        if (AlarmScheduler.isEnabled(feature)) {
            AlarmScheduler.cancelByTag(context, "android.intent.action.TIME_ORDER", feature);
        }
    }

    void handleResponse(BaseResponse response) {
        if (response instanceof UploadResponse) {
            handleResult((UploadResponse) response);
        } else {
            // Any response that is not an UploadResponse is cast to FeatureResponse, so another
            // type would throw ClassCastException.
            handleErrorResponse((FeatureResponse) response);
        }
    }

    private void onErrorResponse(FeatureResponse responses) {
    }


}
