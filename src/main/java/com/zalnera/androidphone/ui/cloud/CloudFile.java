/*
 * Models one cloud file for list display. Setters fill its name, path, hash, preview references
 * and sync status, and the show methods write the name, label and status text into TextViews.
 * buildThumbnailUrl turns the hash plus a preview id into an image address that a caller can store
 * as an AsyncImageView tag, which loadThumbnail then reads back to display.
 */
package com.zalnera.androidphone.ui.cloud;

import android.content.Context;
import android.widget.TextView;

import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stats2.DeviceReporter;

/**
 * 云文件封装
 * 
 */
public class CloudFile {

	private boolean folder;
	private int type;
	private String title;
	private String label;
	private String fileName;
	private String hash;
	private String sourceUrl;
	private String previewUrl;
	private long modifiedTime;
	private String filePath;
	/** 多张预览图，按逗号分割 */
	private String imageUrls;
	/**
	 * Sync status: 200 and above is synced, 101 to 199 is syncing, and anything lower is
	 * unavailable. Thumbnails are built only at 200 or more.
	 */
	private int status;
	private int progress;
	private String cover;
	private boolean selected;

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getHash() {
		return hash;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setFolder(boolean isFolder) {
		this.folder = isFolder;
	}

	public void setFileName(String name) {
		this.fileName = name;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	/**
	 * 显示文件的同步状态
	 * 
	 * @param context
	 * @param tv
	 */
	public void showStatus(Context context, TextView tv) {
		if (tv == null || context == null) {
			return;
		}
		String tx = resolveStatusText(context);
		tv.setText(tx);
	}

	private String resolveStatusText(Context context) {
		String status = null;
		if (context == null) {
			return status;
		}
		/**
		 * 已加载同步完成｜同步中｜不可用
		 */
		int s = getStatus();
		// Example: status 150 shows the syncing text, while 100 and 0 both show the unavailable
		// text.
		if (s >= 200) {
			status = context.getString(R.string.cloud_file_synced);
		} else if (s >= 101 && s < 200) {
			status = context.getString(R.string.cloud_file_syncing);
		} else {
			status = context.getString(R.string.cloud_file_unavailable);
		}
		return status;
	}

	/**
	 * 显示名字
	 * 
	 */
	public void showName(TextView tv) {
		if (tv == null) {
			return;
		}
		// 优先显示文件名，否则显示路径中最后一个'/'起的部分
		if (!StringUtils2.isEmpty(fileName)) {
			tv.setText(fileName);
		} else {
			if (!StringUtils2.isEmpty(filePath)) {
				// With no file name, shows the text from the last '/' on, slash included, so
				// "/a/b.jpg" shows "/b.jpg". A path without '/' gives p = -1, which is clamped to
				// 0, so the whole path is shown.
				int p = filePath.lastIndexOf('/');
				String fileName = filePath.substring(Math.max(p, 0));
				if (fileName != null) {
					tv.setText(fileName);
				}
			}
		}
	}

	public void showLabel(TextView tv) {
		if (tv == null || StringUtils2.isEmpty(label)) {
			return;
		}
		tv.setText(label);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 加载缩略图，地址取自控件的tag
	 * 
	 * @param ivIcon
	 * @param defaultResId
	 */
	public void loadThumbnail(AsyncImageView ivIcon, int defaultResId) {
		if (ivIcon == null) {
			return;
		}
		// The address comes from the view's tag rather than from this object's fields, so the
		// caller must set the tag first. A missing tag leaves the view unchanged.
		String formatUrl = (String) ivIcon.getTag();
		if (formatUrl == null) {
			return;
		}
		DeviceReporter.logDebug(formatUrl);
		// 直接通过imageview加载
		ivIcon.display(formatUrl, R.drawable.cloud_default_icon);
	}

	/**
	 * 拼接缩略图地址
	 * 
	 * @return 缩略图的url，条件不满足时返回null
	 */
	public String buildThumbnailUrl() {
		
		String hash = getHash();
		/**
		 * 做一些空判断
		 */
		String firstWord = null;
		String secondWord = null;
		// Needs a hash longer than four characters and a synced status. The first two pairs of
		// characters become directory segments: hash "ab12cd" gives "ab" and "12", followed by the
		// full hash and the preview id.
		if (StringUtils2.isEmpty(hash) || hash.length() <= 4
				|| getStatus() < 200) {
			return null;
		}
		firstWord = hash.substring(0, 2);
		secondWord = hash.substring(2, 4);
		StringBuilder sb = new StringBuilder();
		String previewId = resolvePreviewId();
		if (previewId == null) {
			return null;
		}
		sb.append("http://v.img.example/").append("cp120").append("/")
				.append(firstWord).append("/").append(secondWord).append("/")
				.append(hash).append("/").append(previewId);
		String imgUrl = sb.toString();
		return imgUrl;
	}

	/**
	 * 获取点播图片Id
	 * 
	 * @return preview id
	 */
	private String resolvePreviewId() {
		String id = null;
		// Prefers previewUrl. Otherwise takes the first comma-separated entry of imageUrls, so
		// "x,y" gives "x", while "," splits to an empty array and gives null. With both fields
		// empty the result is null.
		if (!StringUtils2.isEmpty(previewUrl)) {
			id = previewUrl;
		} else if (!StringUtils2.isEmpty(imageUrls)) {
			String[] ss = imageUrls.split(",");
			if (ss == null || ss.length == 0) {
				return null;
			}
			id = ss[0];
		}
		return id;
	}

}
