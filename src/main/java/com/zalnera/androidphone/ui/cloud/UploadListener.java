/*
 * Bridges upload-engine callbacks into shared UploadService state for one task. Each stage
 * callback sets the task's state, updates the static sIsUploading flag and asks service.manager to
 * notify observers. onFileProgress records a value in service.percents that ProgressTask later
 * reads. On finish or error, the listener shuts down the per-upload executor and drops the future
 * and task entries kept under uploadKey.
 */
package com.zalnera.androidphone.ui.cloud;

import android.app.Activity;
import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.cloudupload.UploadFilesController;
import com.jalvatia.v4.db.UploadState;
import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.upload.UploadEvent;

import java.util.concurrent.ScheduledExecutorService;

/**
 * 上传监听器
 * 
 */
class UploadListener extends UploadFilesController {

	final UploadTask task;
	final String uploadKey;
	final UploadService service;

	UploadListener(UploadService service, Context c, Activity tx, String url,
			UploadTask task, String uploadKey) {
		super(c, tx, url);
		this.service = service;
		this.task = task;
		this.uploadKey = uploadKey;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onUploadFinished() {
		super.onUploadFinished();
		UploadService.sIsUploading = false;
		service.manager.onTaskFinished(task);
		// Cleanup is skipped for an empty or null key, but the manager is told the task finished
		// either way.
		if (!StringUtils2.isEmpty(uploadKey)) {
			// 关闭
			ScheduledExecutorService executor = service.executors
					.get(uploadKey);
			// 注意null调用isShutdown会抛异常的
			if (executor != null && !executor.isShutdown()) {
				// The executor is shut down before its entry is removed. An executor that is
				// already shut down keeps its map entry here, while the future and task entries
				// are removed regardless.
				executor.shutdown();
				service.executors.remove(uploadKey);
			}
			service.futures.remove(uploadKey);
			service.tasks.remove(uploadKey);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onProgress(long uploadSize) {
		super.onProgress(uploadSize);
		UploadService.sIsUploading = true;
		// The byte count is stored on the task as a string before observers are notified, so they
		// read the new value.
		task.setUploadSize(uploadSize + "");
		/** 通知进度 */
		service.manager.notifyChanged(task);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onFileProgress(long uploadSize, long requestSize) {
		UploadService.sIsUploading = true;
		super.onFileProgress(uploadSize, requestSize);
		// Example: requestSize 2048 and uploadSize 1 give 2048 / 1024.5 ≈ 1.999, truncated to 1.
		// The added 0.5 keeps the divisor above zero when uploadSize is 0.
		int k = (int) (1.0 * requestSize / (1024 * uploadSize + 0.5));
		service.percents.put(task.getComFeature(), k);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onUploadError(UploadEvent event) {
		UploadService.sIsUploading = false;
		super.onUploadError(event);
		// Cancels the upload and marks the task with the error state. manager.onTaskFinished is
		// not called on this path, and the cleanup below does not check uploadKey for emptiness.
		cancel();
		task.setState(UploadState.ERR_STATE);
		AppLog.debug("Upload error = " + event);
		service.manager.notifyChanged(task);
		ScheduledExecutorService executor = service.executors
				.get(uploadKey);
		// 注意null调用isShutdown会抛异常的
		if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
			service.executors.remove(uploadKey);
		}
		service.futures.remove(uploadKey);
		service.tasks.remove(uploadKey);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onStart() {
		UploadService.sIsUploading = false;
		super.onStart();
		task.setState(UploadState.REACH_LIMIT);
		service.manager.notifyChanged(task);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onEngineStart() {
		super.onEngineStart();
		UploadService.sIsUploading = true;
		task.setState(UploadState.CREAT_INDEX);
		service.manager.notifyChanged(task);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onMd5Start() {
		super.onMd5Start();
		UploadService.sIsUploading = true;
		task.setState(UploadState.UPLOAD_INDEX);
		service.manager.notifyChanged(task);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onCalcFeatureStart() {
		UploadService.sIsUploading = true;
		super.onCalcFeatureStart();
		task.setState(UploadState.CALC_MD5);
		service.manager.notifyChanged(task);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onUploadStart() {
		UploadService.sIsUploading = true;
		super.onUploadStart();
		task.setState(UploadState.CALC_FEATURE);
		service.manager.notifyChanged(task);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onStopped() {
		UploadService.sIsUploading = true;
		super.onStopped();
		task.setState(UploadState.QUERY_RANGE);
		service.manager.notifyChanged(task);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onFailed() {
		UploadService.sIsUploading = true;
		super.onFailed();
		task.setState(UploadState.UPLOAD_RANGE);
		service.manager.notifyChanged(task);
	}
}
