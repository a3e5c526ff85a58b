/*
 * Drives the upload of one local file to a remote directory through chained asynchronous steps.
 * startUpload fixes the remote path, prepareUpload reuses a stored index flag or sends
 * CreateFolderCallback to create the remote entry, renameAndRetry picks the next "(n)" name on a
 * clash and re-enters prepareUpload, and doUpload sends the UploadRequest whose UploadCallback
 * reports the outcome. State is shared through UserPrefs entries keyed by indexKey (by
 * localFilePath for the feature value) and through package fields the callbacks write.
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;
import android.view.View;

import com.zalnera.android.util.AsyncLoader;
import com.zalnera.android.util.IoUtils;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.androidphone.ui.cloud.v2.CloudUploadUtil;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.filehash.FileHasher;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.response.FileDetailBuilder;
import com.jalvatia.v4.response.FileDetailResponse;
import com.jalvatia.v4.response.FileDetailResponseBuilder;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;

import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUploadController implements Serializable {
	/**
	 * Built once on the first prepareUpload and kept afterwards; it also serves as the feature id
	 * of a non-silent upload.
	 */
	private String uploadKey;

	private String fullRemotePath;

	private boolean indexCreated;

	String localFilePath;

	String fileId;

	/**
	 * Key for this upload's UserPrefs entries; if null at the first prepareUpload it is derived
	 * from the local path and remote directory.
	 */
	String indexKey;

	String indexName;

	/**
	 * Set by UploadCallback when a silent upload returns an unfinished detail, in place of calling
	 * onUploadDetail.
	 */
	boolean pending;

	final Context context;

	public FileUploadController(Context context, String indexKey) {
		this.context = context;
		this.indexKey = indexKey;
	}

	protected void onPrepare() {
	}

	protected void onUploadStart() {
	}

	protected void onUploadDetail(FileDetailResponse result) {
	}

	protected void onError(UploadEvent evNetIoe) {
	}

	protected void onDone() {
	}

	protected void onSpaceExceeded() {
	}

	/**
	 * uploadFile is a first attempt that runs the start hooks; resumeUpload passes isSecond true,
	 * which suppresses onPrepare and onUploadStart and makes the upload silent.
	 */
	public void uploadFile(String localPath, String indexKey, View bottomBar) {
		startUpload(localPath, indexKey,
				StringUtils2.getFileName(localPath), bottomBar,
				false);
	}

	public void startUpload(String localPath, String indexKey,
			String indexName, View bottomBar, boolean isSecond) {
		this.localFilePath = localPath;
		// Here indexKey is the remote directory, not the field. Example: "/" with "a.txt" gives
		// "/a.txt", "/docs" gives "/docs/a.txt".
		if (indexKey.equals("/")) {
			fullRemotePath = indexKey + indexName;
		} else {
			fullRemotePath = indexKey + "/" + indexName;
		}
		prepareUpload(localPath, indexKey, indexName, bottomBar, isSecond);

	}

	final void prepareUpload(String localPath, String indexKey,
			String indexName, View bottomBar, boolean isSecond) {
		if (this.indexKey == null) {
			this.indexKey = UploadFilesController.buildUploadKey(context,
					localPath, indexKey);
		}

		if (uploadKey == null) {
			uploadKey = StringUtils2.join(this.indexKey,
					"_remotePath=" + indexKey
							+ "_localPath=" + localPath);
		}

		if (!isSecond) {
			onPrepare();
		}

		// A stored indexed flag skips the create request; renameAndRetry and an UploadCallback
		// code 14 clear it to force a new one.
		if (UserPrefs.isUploadFileIndexed(context, this.indexKey)) {
			DeviceReporter.logDebug("UploadFilesController缓存有索引"
					+ indexName);
			doUpload(localPath, indexKey, indexName, bottomBar,
					isSecond);
		} else {
			DeviceReporter.logDebug("UploadFilesController开始创建索引"
					+ indexName + "...");
			String cloudName;
			// the stored index name is used only on the first attempt.
			if (!indexCreated) {
				// A stored value of "-1" means no final name was saved, so the requested name is
				// used.
				cloudName = UserPrefs.getFinalFileIndexName(context,
						this.indexKey).equals("-1") ? indexName : UserPrefs
						.getFinalFileIndexName(context, this.indexKey);
				indexCreated = true;
			} else {
				cloudName = indexName;
			}
			AsyncLoader.execute(
					context,
					new CreateFolderCallback(this, indexKey, cloudName,
							localPath, indexName, bottomBar, isSecond));
		}
	}

	public void resumeUpload(String localPath, String indexKey, View bottomBar) {
		startUpload(localPath, indexKey,
				StringUtils2.getFileName(localPath), bottomBar,
				true);

	}

	final void renameAndRetry(String localPath, String indexKey,
			String indexName, View bottomBar, boolean isSecond) {
		// Clearing the flag first makes the re-entered prepareUpload send a new create request
		// instead of reusing the index.
		UserPrefs.setUploadFileIndexed(context, this.indexKey, false);
		String nameTilFormat;
		if (indexName.indexOf(".") != -1) {
			// The greedy match splits at the last dot: "report.v2.pdf" gives base "report.v2" and
			// extension "pdf".
			Pattern p = Pattern.compile("(.*)[.](\\w+)");
			Matcher m = p.matcher(indexName);
			if (m.find()) {
				if (m.groupCount() == 2) {
					nameTilFormat = m.group(1);
					String format = m.group(2);

					if (!StringUtils2.isEmpty(format)) {
						format = "." + format;
						p = Pattern
								.compile("(.*)[(](?<=[(])(\\d+)(?=[)])[)]");
						m = p.matcher(nameTilFormat);
						if (m.find()) {
							if (m.groupCount() == 2) {
								String preFix = m.group(1);
								int num = Integer.valueOf(m.group(2));
								String result = preFix + "(" + ++num + ")"
										+ format;
								prepareUpload(localPath, indexKey, result,
										bottomBar, isSecond);
							}
						} else {
							prepareUpload(localPath, indexKey, nameTilFormat
									+ "(1)" + format, bottomBar, isSecond);
						}
					}
				}
			}
		} else {
			// Without a dot only a trailing "(digits)" counts: "folder(4)" becomes "folder(5)" and
			// "folder" becomes "folder(1)"; a name that is only "(3)" leaves an empty base and
			// starts no retry.
			Pattern p = Pattern.compile("(.*?)([(]\\d+[)])?$");
			Matcher m = p.matcher(indexName);
			if (m.find()) {
				if (m.groupCount() == 2) {
					nameTilFormat = m.group(1);
					String preFix = m.group(2);
					if (!StringUtils2.isEmpty(nameTilFormat)) {
						if (!StringUtils2.isEmpty(preFix)) {
							preFix = preFix.replaceAll("[()]", "");
							int num = Integer.valueOf(preFix);
							prepareUpload(localPath, indexKey,
									(nameTilFormat + "(" + ++num + ")"),
									bottomBar, isSecond);
						} else {
							prepareUpload(localPath, indexKey,
									(nameTilFormat + "(1)"), bottomBar,
									isSecond);
						}
					}
				}
			}
		}
	}

	public void doUpload(final String localPath, String cloudpath,
			String cloudName, View view, boolean isSecond) {

		if (!isSecond) {
			onUploadStart();
		}

		String fid = UserPrefs.getUploadFid(context, indexKey);
		String featureZalnera = UserPrefs.getUploadFeatureZalnera(context,
				localFilePath);
		// If either stored value is "-1" the file is sent; otherwise the stored id and feature are
		// reused.
		if (fid.equals("-1") || featureZalnera.equals("-1")) {
			// 先上传文件

			if (StringUtils2.isEmpty(localPath)
					|| StringUtils2.isEmpty(cloudpath)
					|| StringUtils2.isEmpty(cloudName)) {
				// Returning here calls no hook.
				return;
			}

			RandomAccessFile file = null;
			try {
				file = new RandomAccessFile(localPath, "r");
				DeviceReporter.logDebug("length = " + file.length());
				String remotePath = CloudUploadUtil.joinPath(cloudpath,
						cloudName);
				DeviceReporter.logDebug("UploadFilesController"
						+ cloudName + "上传文件到私有云");
				String featureZalneRa = null;
				// A silent upload sends a sampled SHA-1 of the file, read through a separate
				// handle, as its feature id; otherwise uploadKey is sent.
				if (isSecond) {
					RandomAccessFile sampleFile = new RandomAccessFile(localPath, "r");
					try {
						featureZalneRa = FileHasher.sampledSha1(sampleFile);
					} finally {
						sampleFile.close();
					}
				}
				
				UploadParams params = new UploadParamsBuilder()
						.setTest(isSecond).setPath(remotePath)
						.setSize("" + file.length())
						.setFrom(UuidStore.getInstance(context).getDeviceUuid())
						.setFeatureId(featureZalneRa == null ? uploadKey : featureZalneRa).build();
				UploadRequest fileUploadRequest = new UploadRequest(context,
						"https://api.uploads.example/usercloud/v1/fileops/upload", params);
				fileUploadRequest.fetch(
						FileDetailResponse.class,
						new UploadCallback(this, view, isSecond, cloudName,
								localPath, cloudpath, view));
			} catch (Exception e) {
				// Any exception, e.g. an unreadable file, is reported as an upload error.
				e.printStackTrace();
				onError(UploadEvent.EUPLOAD);
			} finally {
				IoUtils.closeQuietly(file);
			}
		} else {
			DeviceReporter.logDebug("UploadFilesController"
					+ cloudName + "已经上传过文件到私有云");
			// A silent attempt with stored values calls no hook; otherwise a detail response is
			// built from the stored id and feature, as if the server had returned it.
			if (!isSecond) {
				FileDetailResponseBuilder responseBuilder = new FileDetailResponseBuilder();
				fileId = fid;
				FileDetailBuilder detail = new FileDetailBuilder();
				detail.setFeature(featureZalnera);
				detail.setFileId(fid);
				responseBuilder.setDetail(detail.build());
				onUploadDetail(responseBuilder.build());
			}
		}
	}

	public String getFileId() {
		return fileId;
	}

	public String getFullRemotePath() {
		return fullRemotePath;
	}

	public String getIndexName() {
		return indexName;
	}

	public boolean isPending() {
		return pending;
	}
}
