/*
 * Keeps upload tasks in the SQLite table cloud_upload_table through the shared DatabaseHelper and
 * tells registered ContentObservers after writes. Rows become UploadTask objects through readTask
 * and UploadTaskBuilder; addTask uses bound arguments, while the queries, updates and deletes
 * build SQL text by joining strings. The static onCreate, onUpgrade and dropTable run on a
 * database handed in by the helper. getInstance returns one lazily created shared store, but the
 * constructor is public, and each separate instance keeps its own observer set. The short methods
 * at the end forward to addTask, updateTask, removeTask and saveUploadSpeed.
 */
package com.jalvatia.v4.db;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.StringUtils2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class UploadTaskStore {
	
	private final DatabaseHelper dbHelper;
	
	/**
	 * A HashSet, so registering one observer twice keeps a single entry and one unregister removes
	 * it.
	 */
	private HashSet<ContentObserver> observers = new HashSet<ContentObserver>();
	private static UploadTaskStore instance;

	
	public UploadTaskStore(Context context){
		this.dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	
	/**
	 * Reads the cursor's current row; usr_name, upload_speed and is_in_checked_state are not read,
	 * so those task fields keep their defaults (null or 0). The column names must match the ones
	 * onCreate defines.
	 */
	private UploadTask readTask(Cursor cursor) {
		if (cursor == null) {
			return null;
		} else {
			String  title =  cursor.getString(cursor.getColumnIndex("title")); 
			String  iconUrl = cursor.getString(cursor.getColumnIndex("icon_url")); 
			String  totalSize =  cursor.getString(cursor.getColumnIndex("total_size")); 
			String  uploadSize = cursor.getString(cursor.getColumnIndex("upload_size"));
			int  taskState = cursor.getInt(cursor.getColumnIndex("task_state"));
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String remotePath = cursor.getString(cursor.getColumnIndex("remote_path"));
			String comFeature = cursor.getString(cursor.getColumnIndex("com_feature"));
			UploadTaskBuilder builder  = new UploadTaskBuilder();
			builder.setIconUrl(iconUrl).setTitle(title).setUploadSize(uploadSize).setTotalSize(totalSize)
			.setRemotePath(remotePath).setComFeature(comFeature).setId(id).setState(UploadState.fromCode(taskState));
			return builder.build();
		}
	}
	
	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// String.valueOf turns null into the text "null"; for example "it's" becomes "it''s".
		return String.valueOf(value).replace("'", "''");
	}
	
	private static String sqlText(String value) {
		// Null gives the bare keyword NULL, so the column is set to SQL NULL; "a'b" gives 'a''b'.
		return value == null ? "NULL" : "'" + escapeSql(value) + "'";
	}
	
	/**
	 * IF NOT EXISTS lets onUpgrade call this again on a database that already holds the table.
	 */
	public static void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("cloud_upload_table");
        sb.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("icon_url TEXT, title TEXT, total_size TEXT, com_feature TEXT, upload_size TEXT " +
        		",task_state INTEGER ,remote_path TEXT ,usr_name TEXT ,upload_speed INTEGER ,is_in_checked_state INTEGER );");
		String sql = sb.toString();
		try {
			DatabaseHelper.execSilently(db, sql);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
	
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only databases older than version 626 get the table created here; newer ones keep their
		// rows.
		if (oldVersion < 626){
			onCreate(db);
		}
	}
	
	public static void dropTable(SQLiteDatabase db) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("DROP TABLE IF EXISTS ");
			sb.append("cloud_upload_table");
			String sql = sb.toString();
			DatabaseHelper.execSilently(db, sql);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
	
	public synchronized static UploadTaskStore getInstance(Context context) {
		// Only the context from the first call builds the instance; later contexts are ignored.
		if (null == instance){
			instance = new UploadTaskStore(context);
		}
		return instance;
	}
	
	/**
	 * 通知观察者
	 */
	private void notifyObservers() {
		try {
			// One dispatchChange(true) per observer; an exception from one observer ends the loop,
			// so the observers after it are not told.
			Iterator<ContentObserver> it = observers.iterator();
			while (it.hasNext()) {
				ContentObserver observer = it.next();
				if (observer != null) {
					observer.dispatchChange(true);
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(),e);
		}
	}
	
	/**
	 * Returns an open cursor over every row, which the caller must close.
	 */
	public Cursor queryAll(){
		String query = "SELECT * FROM cloud_upload_table";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.rawQuery(query, null);
	}
	
	/**
	 * Returns null for an empty name and a list otherwise; the name is escaped, so O'Brien is
	 * matched as 'O''Brien'.
	 */
	public List<UploadTask> queryByUser(String userName){
		if (!StringUtils2.isEmpty(userName)){
			String query = "SELECT * FROM cloud_upload_table WHERE usr_name='" + escapeSql(userName) + "'";
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cr = db.rawQuery(query, null);
			List<UploadTask> list  = ListUtils.newArrayList();
			try{
				while (null != cr && cr.moveToNext()){
					list.add(readTask(cr));
				}
				return list;
			}catch (Exception e){
				// After an exception the rows read so far are still returned.
				AppLog.debug("exception");
			}finally{
				if (null != cr){
					cr.close();
				}
			}
			return list;
		}else{
			return null;
		}
	}
	
	public void deleteTask(int taskId){
		String sql = "DELETE FROM cloud_upload_table WHERE _id = " + taskId;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.execSQL(sql);
			AppLog.error("Upload no exception");
		} catch (Exception e){
			AppLog.error("Upload " + e.toString());
		}
		// Observers are told even when the delete threw.
		notifyObservers();
	}

	/**
	 * 注册数据库监视器
	 * 
	 * @param observer
	 */
	public void registerObserver(ContentObserver observer) {
		try {
			observers.add(observer);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * 添加任务
	 * 
	 * @param task
	 */
	public void addTask(UploadTask task) {
		if (task == null) {
			// A null task returns with no insert and no notification.
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "INSERT INTO cloud_upload_table"
				+ "(title,icon_url,total_size,upload_size,com_feature,task_state" +
						",remote_path,usr_name,upload_speed,is_in_checked_state)"
				+ "VALUES(?,?,?,?,?,?,?,?,?,?)";
		try {
			// The order must match the column list above; the state goes in as its code text, and
			// upload_speed and is_in_checked_state start at "0" whatever the task holds.
			String[] bindArgs = new String[] { task.title, task.iconUrl, task.totalSize,
					task.uploadSize, task.comFeature, UploadState.toCode(task.state) + "", task.getRemotePath(),
							task.getUsrName() , "0", "0"};
			DatabaseHelper.execSilently(db, sql, bindArgs);
			notifyObservers();
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
	
	public void saveUploadSpeed(UploadTask task, int speed){
		String query = "SELECT * FROM cloud_upload_table WHERE _id = " + task.id;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(query,null);
			// When the cursor is not null it is closed and the row is updated by _id; only a null
			// cursor leads to addTask.
			if (null != cursor){
				cursor.close();
				String sql = "UPDATE cloud_upload_table SET upload_speed=" + speed  +" WHERE _id=" + task.id;
				try {
					DatabaseHelper.execSilently(db, sql);
				} catch (Exception e) {
					AppLog.error(e.toString());
				}
			}
			else{
				addTask(task);
			}
		notifyObservers();
	}
	
	public void deleteAll(){
		String sql = "DELETE FROM cloud_upload_table";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Nothing is caught here, so a failing delete throws to the caller and skips the
		// notification.
		db.execSQL(sql);
		notifyObservers();
	}

	/**
	 * 反注册监视器
	 * 
	 * @param observer
	 */
	public void unregisterObserver(ContentObserver observer) {
		try {
			observers.remove(observer);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(),e);
		}
	}

	/**
	 * 更新任务
	 * 
	 * @param task
	 */
	public void updateTask(UploadTask task) {
		String query = "SELECT * FROM cloud_upload_table WHERE _id = " + task.id;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(query,null);
			if (null != cursor){
				cursor.close();
				// Writes every column except title, com_feature and usr_name; for example id 5 in
				// state STOP gives task_state set to that state's code, WHERE _id=5.
				String sql = "UPDATE cloud_upload_table SET icon_url=" + sqlText(task.iconUrl)  + ",total_size=" 
						+ sqlText(task.totalSize) + ",upload_size=" + sqlText(task.uploadSize) + ",task_state=" + UploadState.toCode(task.state)
						+ ",remote_path=" + sqlText(task.getRemotePath()) + ",upload_speed=" + task.getUploadSpeed() 
						+ ",is_in_checked_state=" + task.checkedState + " WHERE _id=" + task.id;
				try {
					DatabaseHelper.execSilently(db, sql);
				} catch (Exception e) {
					AppLog.error(e.toString());
				}
			}
			else{
				addTask(task);
			}
		notifyObservers();
	}
	
	public void removeTask(UploadTask task){
		deleteTask(task.getId());
	}	

	/** 新建任务, 同 addTask. */
	public void insert(UploadTask task) {
		addTask(task);
	}

	/** 保存任务, 同 updateTask. */
	public void saveTask(UploadTask task) {
		updateTask(task);
	}

	/** 同 updateTask. */
	public void update(UploadTask task) {
		updateTask(task);
	}

	/** 任务状态变化后保存, 同 updateTask. */
	public void notifyChanged(UploadTask task) {
		updateTask(task);
	}

	/** 上传完成的任务移出队列, 同 removeTask. */
	public void onTaskFinished(UploadTask task) {
		removeTask(task);
	}

	/** 暂停任务: 状态置为STOP并保存. */
	public void pauseTask(UploadTask task) {
		// STOP passes setState's UNKNOWN check before the row is saved.
		task.setState(UploadState.STOP);
		updateTask(task);
	}

	/** 保存上传进度(百分比, 存在upload_speed列), 同 saveUploadSpeed. */
	public void updateProgress(UploadTask task, int percent) {
		// The percent is stored in upload_speed, the same column saveUploadSpeed writes.
		saveUploadSpeed(task, percent);
	}
}
