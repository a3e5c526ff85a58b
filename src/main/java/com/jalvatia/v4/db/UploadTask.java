/*
 * A serializable upload-task record built on CommonItem; its fields are package-private so
 * UploadTaskBuilder and UploadTaskStore in this package read and write them directly. Only this
 * class's setState rejects UploadState.UNKNOWN; the builder assigns state without that check.
 */
package com.jalvatia.v4.db;

import com.zalnera.android.commonclass.CommonItem;

import java.io.Serializable;

public final class UploadTask extends CommonItem implements Serializable {
	
	String iconUrl;
	String title;
	String totalSize;
	String uploadSize;
	int id;
	int uploadSpeed;
	String comFeature;
	String remotePath;
	String usrName;
	UploadState state;
	/**
	 * Holds 1 when selected and 0 otherwise; UploadTaskStore.updateTask writes it to
	 * is_in_checked_state.
	 */
	int checkedState;
	/** 文件的md5, 只在内存中. */
	String md5;
	
	public int getUploadSpeed() {
		return uploadSpeed;
	}
	
	public void setUploadSpeed(int uploadSpeed) {
		this.uploadSpeed = uploadSpeed;
	}
	
	public void setState(UploadState state) {
		if (state == UploadState.UNKNOWN){
			// Throws instead of storing UNKNOWN.
			throw new RuntimeException("Unkown state is not allowed");
		}
		this.state = state;
	}
	
	public void setUploadSize(String uploadSize) {
		this.uploadSize = uploadSize;
	}
	
	public void setInCheckedState(boolean selected){
		if (selected){
			this.checkedState = 1;
		}else{
			this.checkedState = 0;
		}
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	
	public int getId() {
		return id;
	}
	
	public String getRemotePath() {
		return remotePath;
	}
	
	public UploadState getState() {
		return state;
	}
	
	public String getComFeature() {
		return comFeature;
	}
	
	public String getUsrName() {
		return usrName;
	}
	
	
	
}
