/*
 * Fluent builder that creates one UploadTask in its constructor, writes each value straight into
 * that task's fields and returns itself so calls chain. build hands back that same instance rather
 * than a copy, so setters called after build still change the returned task. The extra setters at
 * the end (setName, setKey, setOffset, setProgress and others) only forward to the older setters,
 * so two names write one field.
 */
package com.jalvatia.v4.db;

public class UploadTaskBuilder {
	
	private UploadTask task;
	
	public UploadTaskBuilder(){
		task = new UploadTask();
	}
	
	public UploadTask build(){
		return task;
	}
	
	public UploadTaskBuilder setUploadSpeed(int uploadSpeed){
		task.uploadSpeed = uploadSpeed;
		return this;
	}
	
	/**
	 * Unlike UploadTask.setState, this assigns the state without rejecting UNKNOWN, which lets
	 * UploadTaskStore.readTask pass through whatever UploadState.fromCode returns.
	 */
	public UploadTaskBuilder setState(UploadState state){
		task.state = state;
		return this;
	}
	
	public UploadTaskBuilder setIconUrl(String iconUrl){
		task.iconUrl = iconUrl;
		return this;
	}
	
	public UploadTaskBuilder setId(int id){
		task.id = id;
		return this;
	}
	
	public UploadTaskBuilder setTitle(String title){
		task.title = title;
		return this;
	}
	
	public UploadTaskBuilder setComFeature(String comFeature){
		task.comFeature = comFeature;
		return this;
	}
	
	public UploadTaskBuilder setUploadSize(String uploadSize){
		task.uploadSize = uploadSize;
		return this;
	}
	
	public UploadTaskBuilder setTotalSize(String totalSize){
		task.totalSize = totalSize;
		return this;
	}
	
	public UploadTaskBuilder setRemotePath(String remotePath){
		task.remotePath = remotePath;
		return this;
	}
	
	public UploadTaskBuilder setUsrName(String  usrName){
		task.usrName = usrName;
		return this;
	}
	

	/** 文件名, 同 setTitle. */
	public UploadTaskBuilder setName(String name){
		return setTitle(name);
	}

	/** 文件的md5. */
	public UploadTaskBuilder setMd5(String md5){
		task.md5 = md5;
		return this;
	}

	/** 文件大小, 同 setTotalSize. */
	public UploadTaskBuilder setFileSize(String fileSize){
		return setTotalSize(fileSize);
	}

	/** 上传任务的键 (文件特征+路径), 存于com_feature, 同 setComFeature. */
	public UploadTaskBuilder setKey(String key){
		// The key ends up in the com_feature column when UploadTaskStore.addTask inserts the task.
		return setComFeature(key);
	}

	/** 同 setUsrName. */
	public UploadTaskBuilder setUsername(String username){
		return setUsrName(username);
	}

	/** 已上传的字节位置, 同 setUploadSize. */
	public UploadTaskBuilder setOffset(String offset){
		return setUploadSize(offset);
	}

	/** 上传进度(百分比), 同 setUploadSpeed. */
	public UploadTaskBuilder setProgress(int progress){
		// A percent given here is kept in uploadSpeed, and the store later writes it to the
		// upload_speed column.
		return setUploadSpeed(progress);
	}
}
