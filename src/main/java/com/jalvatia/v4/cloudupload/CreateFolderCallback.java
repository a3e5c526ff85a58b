/*
 * Runs one create request for a remote entry and routes the result back into FileUploadController.
 * AsyncLoader calls load, which sends the request through CloudApiClient; onSuccess or onFailure
 * then reports ECREAT, asks the controller to rename and retry on a clash, or records the index
 * and starts the file upload with doUpload. Context-bound calls use the controller's context.
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;
import android.view.View;

import com.zalnera.android.util.Loader;
import com.jalvatia.v4.api2.CloudApiClient;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.filetree.ServiceResult;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.request2.AuthParams;
import com.jalvatia.v4.request2.RequestParams;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

class CreateFolderCallback implements Loader {
	final FileUploadController controller;
	final String remoteDir;
	/**
	 * fileName is the name sent to the server and reused for a rename retry, while indexName is
	 * the one stored and handed to doUpload on success.
	 */
	final String fileName;
	final String localPath;
	final String indexName;
	final View view;
	final boolean silent;

	CreateFolderCallback(FileUploadController controller, String remoteDir,
			String fileName, String localPath, String indexName, View view,
			boolean silent) {
		this.controller = controller;
		this.remoteDir = remoteDir;
		this.fileName = fileName;
		this.localPath = localPath;
		this.indexName = indexName;
		this.view = view;
		this.silent = silent;
	}

	@Override
	public Object load(Context c) {
		return sendCreateRequest(c);
	}

	@Override
	public void onSuccess(Object res) {
		// A null result comes from a request that threw and is reported as a creation error.
		if (res == null) {
			controller.onError(UploadEvent.ECREAT);
			return;
		}
		onFolderCreated((Serializable) res);
	}

	@Override
	public void onFailure(Throwable r) {
		DeviceReporter.logDebug("创建索引失败：" + r.toString());
		controller.onError(UploadEvent.ECREAT);
	}

	/**
	 * The passed context is not used. Any exception while sending is logged and becomes a null
	 * result, which onSuccess reports as ECREAT.
	 */
	public Serializable sendCreateRequest(Context c) {
		Serializable res = null;
		Map<String, String> params = AuthParams.authParams(controller.context);
		params.put("from",
				UuidStore.getInstance(controller.context).getDeviceUuid());

		try {
			res = CloudApiClient.create(controller.context).createFile(
					RequestParams.toQueryString(params), remoteDir, fileName,
					new File(localPath), false);
		} catch (Exception e) {
			DeviceReporter.logDebug(e.toString());
		}
		return res;
	}

	public void onFolderCreated(Serializable res) {

		// A result that is not a ServiceResult, or a status other than 0 or 25, ends here with no
		// hook called.
		if (res instanceof ServiceResult) {
			ServiceResult response = (ServiceResult) res;
			int errorCode = response.getStatus();
			if (errorCode == 25) {// path 已经存在，改名后再试一次
				DeviceReporter.logDebug("UploadFilesController创建索引"
						+ indexName + "失败，path已存在，再试一次");
				controller.renameAndRetry(localPath, remoteDir, fileName, view,
						silent);
			} else if (errorCode == 0) {
				// Marking the index as created lets a later prepareUpload for the same key skip
				// the create request.
				UserPrefs.setUploadFileIndexed(controller.context,
						controller.indexKey, true);
				controller.indexName = indexName;
				UserPrefs.setFinalFileIndexName(controller.context,
						controller.indexKey, controller.indexName);
				controller.doUpload(localPath, remoteDir, indexName, view,
						silent);
			}
		}
	}
}
