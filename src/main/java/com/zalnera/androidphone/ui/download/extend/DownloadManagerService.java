/*
 * Android service that holds the live download tasks in an ordered table keyed by their database
 * id and caps how many of each kind run at once. reserveSlot and releaseSlot keep one counter per
 * kind. A task that gets a slot is handed to a new DownloadService thread; a task that does not is
 * stored as waiting. Each state change is written through DownloadDbUtil. Per-task listeners and
 * callbacks receive the events, and tasks without a callback get progress notifications. Deferred
 * work is queued as Runnables in pendingActions and handed to a TaskQueueThread through
 * notifyWorker. The service also registers local mp4 files found through MediaStore and on the
 * storage root. onCreate builds the maps and the queue that the other methods use.
 */
package com.zalnera.androidphone.ui.download.extend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.ppmedia.util.LogUtils;
import android.provider.MediaStore;

import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.download.provider.DownloadNotifier;
import com.zalnera.androidphone.ui.download.provider.DownloadReceiver;
import com.zalnera.androidphone.ui.download.provider.DownloadService;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.utils.StoragePathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class DownloadManagerService extends Service {
    /**
     * 视频下载最大任务数
     */
    private int maxVideoTasks = 1;
    
    /**
     * 游戏下载最大任务数
     */
    private static int maxGameTasks = 1;
    
    /**
     * 应用下载最大任务数
     */
    private static int maxAppTasks = 1;
    
    /**
     * DMP最大任务数
     */
    private static int maxDmpTasks = 1;
    
    /**
     * TransferSender最大任务数
     */
    private static int maxSenderTasks = 1;
    
    /**
     * TransferReceiver最大任务数
     */
    private static int maxReceiverTasks = 1;
    
    /**
     * 正在下载的视频任务数量
     */
    int videoCount = 0;
    
    /**
     * 正在下载的游戏任务数量
     */
    int gameCount = 0;
    
    /**
     * 正在下载的应用任务数量
     */
    int appCount = 0;
    
    /**
     * 正在下载的Dmp任务数量
     */
    private int dmpCount = 0;
    
    /**
     * 正在下载的transferSender任务数量
     */
    private int senderCount = 0;
    
    /**
     * 正在下载的transferReceiver任务数量
     */
    private int receiverCount = 0;
    
    /**
     * 任务队列
     */
    OrderedHashtable<Integer, DownloadInfo> taskMap;
    
    /**
     * Created in onCreate around this service and returned by onBind.
     */
    private DownloadServiceBinder binder;
    
    /**
     * 任务进度监听队列
     */
    Hashtable<Integer, DownloadListener2> listeners;
    
    /**
     * A task with an entry here has its progress reported through TaskCallback.getProgress in
     * onProgress instead of a notification. onSuccess, pauseTask, cancelTask and
     * deleteAllTasksLocal drop the entry, or cancel the task's notification when there is no
     * entry.
     */
    Hashtable<Integer, TaskCallback> callbacks;
    
    /**
     * Set to this in onCreate; addTask and startTaskInternal return early while it is still null.
     */
    Context context;
	/**
	 * Set to null by onUnbind after it clears all notifications; from then on the notification
	 * calls are skipped by their null checks.
	 */
	private DownloadNotifier notifier;
	
	/**
	 * Listens for connectivity changes, shutdown and media-scanner-finished broadcasts between
	 * onCreate and onDestroy.
	 */
	private BroadcastReceiver downloadReceiver = new DownloadReceiver();
	/**
	 * Started or woken by notifyWorker each time a Runnable is added to pendingActions; it is
	 * rebuilt when missing or once a stop was requested.
	 */
	TaskQueueThread worker;
	/**
	 * Queue of deferred work: ResumeTasksRunnable, ResumeTaskRunnable, ServiceActionRunnable and
	 * ResetStateRunnable are added here, each followed by notifyWorker.
	 */
	ArrayList<Runnable> pendingActions;
	
	/**
	 * Handed to every DownloadService thread, and used by this class to post messages 100, 102 and
	 * 106 with task ids, ProgressMessage objects or listeners.
	 */
	Handler handler = new ServiceHandler(this); 

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadServiceBinder(this);
        listeners = new Hashtable<Integer, DownloadListener2>();
        this.context = this;
        taskMap = new OrderedHashtable<Integer, DownloadInfo>();
        pendingActions = new ArrayList<Runnable>();
        notifier = new DownloadNotifier(this);
		// Clears notifications left over from an earlier run before this service posts its own.
		if (notifier.notificationManager != null)
			notifier.notificationManager.cancelAll();
		callbacks = new Hashtable<Integer, TaskCallback>();
		// Restoring the saved tasks is queued for the worker thread rather than done inside
		// onCreate.
		pendingActions.add(new ResumeTasksRunnable(this));
		notifyWorker();
		// The default directory is scanned first; the storage root gets a second scan with its own
		// listener only when it is a real path and not the "internal" marker.
		AppHelper.scanMediaFile(context, new File(DownloadConfig.DEFAULT_DIRECTORY), new PendingScanListener(this));
		String newRoot = StoragePathUtil.getStoragePath(context);
		if (null != newRoot && !"internal".equals(newRoot) ) {
			AppHelper.scanMediaFile(context, new File(newRoot), new RescanListener(this));
		}
		// The receiver stays registered until onDestroy unregisters it.
		registerNetworkReceiver();
		
    }

    public void onDelete(int taskId) {
        // Only the listener is told; the task stays in taskMap and keeps its slot here.
        if (listeners != null && listeners.get(taskId) != null) {
            listeners.get(taskId).onDownloadDeleted(taskId);
        }
    }
    
    @Override
	public void onDestroy() {
		unregisterNetworkReceiver();
		super.onDestroy();
	}

    public void onFailure(int taskId, int errorCode) {
        // The listener is told first, then a ResumeTaskRunnable for the same id is queued. Both
        // are skipped while listeners is null.
        if (listeners != null) {
            if (listeners.get(taskId) != null) {
                listeners.get(taskId).onFailure(taskId, errorCode);  
            }
            pendingActions.add(new ResumeTaskRunnable(this, taskId));
            notifyWorker();
        }
    }

    public void onDownloadPaused(int taskId, float progress, float downloaded, float total) {
        // Only the task id reaches the listener; the progress and byte values are not passed on.
        if (listeners != null && listeners.get(taskId) != null) {
            listeners.get(taskId).onDownloadPaused(taskId);
        }        
    }

    public void onDownloadStarted(int taskId) {
        if (listeners != null && listeners.get(taskId) != null) {
            listeners.get(taskId).onDownloadStarted(taskId);
        }       
    }
    
    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	public void onSuccess(int taskId) {
        if (listeners != null) {  
           if (taskMap != null) {
        	   // releaseSlot needs the task to know which counter to lower, so it must run before
        	   // the entry is removed. It does nothing when the id is not in the map.
        	   releaseSlot(taskMap.get(taskId));
               taskMap.remove(taskId);
           }
           // A task reports through either its callback or a notification, so only one of the two
           // is cleaned up.
           if (callbacks != null && callbacks.get(taskId) != null) {
        	   callbacks.remove(taskId);
        	   } 
           else if (notifier != null)
        	   notifier.cancelNotification(taskId);
           DownloadListener2 listener = listeners.get(taskId);
           if (listener != null) {
               listener.onDownloadFinished(taskId);
               listeners.remove(taskId);
           }
           // Starting the waiting tasks is deferred to the worker, using the finished id.
           enqueueStartOtherTasks(taskId);
        }
    }
    
    DownloadInfo getTaskById(int taskId) {
        // Returns null when the map is not built yet or the id is unknown.
        DownloadInfo task = null;
        if (taskMap != null) {
            task = taskMap.get(taskId);
        }
        return task;
    }
    
    /**
     * 向队列添加任务
     */
    long addTask(DownloadInfo task, DownloadListener2 listener) {
        // Returns the database id, or -1 when context or task is missing or the insert fails. The
        // slot is reserved before the insert. For example, with maxVideoTasks at 1 and one video
        // already running, a second video gets control 0 and waits in taskMap.
        long id = -1;
        if (context == null || task == null) {
            return id;
        }
        task.control = reserveSlot(task);
        id = DownloadDbUtil.addDownload(context, task);
        if (id >= 0) {
            task.id = (int)id;
            // The map key is the database id narrowed to int, the same value that is stored in
            // task.id.
            taskMap.put((int)id, task);
            if (listener != null) {
                listeners.put(task.id, listener);
            }
            // Only a task that got a slot gets a thread, and task.thread keeps that thread.
            if (1 == task.control) {
                DownloadService downServ = new DownloadService(context, task, handler);
                task.thread = downServ;
                downServ.start();
            }
            else if (task.control == 0) {
                task.setControl(0);
                DownloadDbUtil.updateControl(context, id, 0);
            }
            // lastControl is the state stored in the database. resumeWaitingTasks reads it to
            // decide which tasks come back as running or waiting.
            task.lastControl = task.control;
            DownloadDbUtil.updateControl(context, id, task.lastControl);
        }
        if (listener != null) {
            // Posted whenever a listener was given, even when the insert failed and id is -1.
            handler.sendMessage(handler.obtainMessage(106, (int) id, 0, listener));
        }
        return id;
    }

    /**
     * 恢复或排队指定任务
     */
    void resumeTask(int taskId) {
        
        if (taskMap != null || taskMap.get(taskId) == null) {
            DownloadInfo task = taskMap.get(taskId);
            if (task != null) {
                // A waiting task (control 0) is switched to 2 and saved, so calling this on a
                // waiting task pauses it. Any other state asks reserveSlot for a slot.
                if (task.control == 0) {
                    task.setControl(2);
                    task.lastControl = task.control;
                    DownloadDbUtil.updateControl(context, taskId, 2);
                }
                else {
                    int result = reserveSlot(task);
                    // 下载
                    if (result == 1) {
                        task.setControl(1);
                        DownloadService downServ = new DownloadService(context, taskMap.get(taskId), handler);
                        downServ.start();
                        if (context != null) {
                            DownloadDbUtil.markRunning(context, taskId);
                        }
                    }
                    // 待下载
                    else if (result == 0) {
                        task.setControl(0);
                        DownloadDbUtil.updateControl(context, taskId, 0);
                    }
                    // lastControl takes the slot result, 1 or 0, and is stored, so
                    // resumeWaitingTasks sees the same state on the next restore.
                    task.lastControl = result;
                    DownloadDbUtil.updateControl(context, taskId, task.lastControl);
                }
            }
        }
    }
    
    final void onProgress(int taskId, float progress, float downloaded, float total) {
        if (listeners != null) {
            if (listeners.get(taskId) != null) {
                // The listener gets the raw progress plus the downloaded fraction; for example, 25
                // of 100 bytes gives 0.25.
                listeners.get(taskId).onProgress(taskId, progress, downloaded / total);   
            }
            // When a callback exists it is asked for progress instead of posting a notification;
            // otherwise the task's progress notification is refreshed.
            if (callbacks.get(taskId) != null) {
            	callbacks.get(taskId).getProgress();
            }
            else {
                DownloadInfo task = taskMap.get(taskId);
                if (task != null && notifier != null) {
                    notifier.showProgressNotification(task);
                }
            }
        }
    }
    
    /**
     * Marks every task in the map as paused and lowers its slot counter, posting message 102 with
     * its progress. lastControl and the database are not touched here.
     */
    final void pauseAll() {
        if (taskMap == null) {
            return;
        }
        ArrayList<Integer> q = taskMap.getKeys();
        if (q != null) {
            int count = q.size();
            for (int i = 0 ; i < count ; ++i)  {
                DownloadInfo task = taskMap.get(q.get(i));
                if (task != null) {
                    task.setControl(2);
                    // releaseSlot lowers the counter for any task passed in, but the counters stop
                    // at zero.
                    releaseSlot(task);
                    handler.sendMessage(handler.obtainMessage(102, new ProgressMessage(task.id, task.progress, task.currentBytes, task.totalBytes)));
                }
            }
        }
    }
    
    final void pauseTask(int taskId, boolean rollback) {
        if (taskMap != null && taskMap.get(taskId) != null) {
            DownloadInfo task = taskMap.get(taskId);
            // Returns early unless the task is running, and also when its bytes are complete. For
            // example, with totalBytes 100 and currentBytes 100 nothing changes.
            if (1 != task.control || task.totalBytes > 0 && task.currentBytes >= task.totalBytes && task.currentBytes > 0) {
                return;
            }
            task.setControl(2);
            releaseSlot(task);
            // Only with rollback is the paused state stored as lastControl. Without it the
            // database keeps the earlier state, and resumeWaitingTasks may restart the task.
            if (rollback) {
                task.lastControl = 2;
                DownloadDbUtil.updateControl(context, task.id, task.lastControl);
            }
            if (callbacks != null && callbacks.get(taskId) != null) {
                callbacks.remove(taskId);
            }
            else if (notifier != null) {
                notifier.cancelNotification(task.id);
            }
            handler.sendMessage(handler.obtainMessage(102, new ProgressMessage(task.id, task.progress, task.currentBytes, task.totalBytes)));
        }
        // With rollback the waiting tasks get a chance to start, even when taskId was not in the
        // map.
        if (rollback) {
            startOtherTasks(taskId);
        }
    }
    
    void startOtherTasks(int excludedId) {
        if (taskMap == null) {
            return;
        }
        ArrayList<Integer> q = taskMap.getKeys();
        if (q != null) {
            int count = q.size();
            for (int i = 0 ; i < count ; ++i)  {
                DownloadInfo task = taskMap.get(q.get(i));
                // Only waiting tasks (control 0) other than the excluded one are tried, in the
                // map's key order.
                if (task != null && task.id != excludedId && task.control == 0) {
                    // The last argument is true for virtual videos and for app and game channels,
                    // and false for other kinds.
                    if (DownloadDbUtil.checkCanDownload(context, false, false, null, null, "video/virtual".equals(task.mimeType) || "app".equals(task.channelType) || "game".equals(task.channelType))) {
                        // startTaskInternal may still leave the task waiting. With maxVideoTasks
                        // at 1 and two waiting videos, the first gets the slot and the second is
                        // stored as 0 again.
                        startTaskInternal(task);
                    }
                }
            }
        }
    }
    
    private void releaseSlot(DownloadInfo task) {
        // Uses the same kind rules as reserveSlot, so a slot is returned to the counter that took
        // it. Each counter stops at zero, and unknown kinds change nothing.
        if (task != null) {
            if ("application/vnd.android.package-archive".equals(task.mimeType)) {
                if ("game".equals(task.channelType)) {
                    if (gameCount > 0) {
                        --gameCount;
                    }
                }
                else if ("app".equals(task.channelType)) {
                    if (appCount > 0) {
                        --appCount;
                    }
                }
            }
            else if ("video/mp4".equals(task.mimeType) || "video/virtual".equals(task.mimeType)) {
                if (videoCount > 0) {
                    --videoCount;
                }
            }
            else if ("video/dmp".equals(task.mimeType)) {
                if (dmpCount > 0) {
                    --dmpCount;
                }
            }
            else if ("transfer/receiver".equals(task.mimeType)) {
                if (receiverCount > 0) {
                    --receiverCount;
                }
            }
            else if ("transfer/sender".equals(task.mimeType)) {
                if (senderCount > 0) {
                    --senderCount;
                }
            }
        }
    }
    
    /**
     * 开始任务
     */
    private void startTaskInternal(DownloadInfo task) {
        if (context == null || task == null) {
            return;
        }

        // The slot result becomes control, lastControl and the stored value alike, so memory and
        // the database agree.
        task.control = reserveSlot(task);
        task.lastControl = task.control;
        DownloadDbUtil.updateControl(context, task.id, task.control);
        // Only with a slot is a DownloadService thread started, and task.thread keeps it.
        if (1 == task.control) {
            DownloadService downServ = new DownloadService(context, task, handler);
            task.thread = downServ;
            downServ.start();
        }
    }
    
    private void enqueueReset() {
        // The reset runs later on the worker thread; this is called from onUnbind.
        pendingActions.add(new ResetStateRunnable(this));
        notifyWorker();
    }
    /**
     * 本地扫描总入口
     */
    void scanMediaStore(boolean scanSdCard) {
        try {
            // Earlier local-video rows are deleted first, then rebuilt from MediaStore and the
            // storage folders.
            DownloadDbUtil.deleteLocalVideos(this);
            
            ArrayList<String> files = new ArrayList<String>();
            Cursor c = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, null);
            if (c != null) {
                try {
                    // The root is resolved before the loop, so each file costs only two
                    // parent-path comparisons.
                    String newRoot = StoragePathUtil.getStoragePath(context);
                    // A missing or external root is replaced by the default directory. The later
                    // parent-directory check therefore covers only the default directory in that
                    // case.
                    if (null == newRoot || !"internal".equals(newRoot)) {
                        newRoot = DownloadConfig.DEFAULT_DIRECTORY;
                    }
                    String oldRoot = DownloadConfig.DEFAULT_DIRECTORY;
                    File f, oldRootDir, newRootDir, oldFile;
                    int taskId, duration;
                    long lastMod, size;
                    DownloadInfo task;

                    // Canonical paths are used so that the parent comparison below matches paths
                    // that differ only by links or relative parts.
                    oldRootDir = (new File(oldRoot)).getCanonicalFile();  
                    newRootDir = (new File(newRoot)).getCanonicalFile();  

                    // 获得列索引
                    int colIdId = c.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int colIdColumnTitle  = c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                    int colIdColumnDuration  = c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    int colIdColumnSize  = c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                    int colIdColumnData  = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int colIdColumnModDate  = c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
                    while (c.moveToNext()) {
                        taskId = c.getInt(colIdId);
                        String filepath = c.getString(colIdColumnData);
                        oldFile = new File(filepath);
                        // Rows whose file no longer exists, and files that do not end in .mp4 in
                        // any letter case, are skipped.
                        if(!oldFile.exists()){
                       	 continue;
                        }
                        
                        if(!filepath.toLowerCase().endsWith(".mp4")){
                       	 continue;//不是MP4文件
                        }
                        
                        f = new File(filepath).getCanonicalFile();
                        
                        // Only files placed directly in one of the two root directories count, not
                        // files in their subfolders.
                        boolean inRootDir = (f.getParent().equals(oldRootDir.getPath())) || (f.getParent().equals(newRootDir.getPath()));
                        if (inRootDir) {
                            // A path already recorded in the database is not added a second time.
                            if (!DownloadDbUtil.existsFile(this, filepath)) {
                                task = new DownloadInfo();
                                task.mimeType = "video/mp4-local";
                                // channelVid keeps the MediaStore row id, which getThumbnailPath
                                // uses to look up the thumbnail.
                                task.channelVid = taskId;
                                task.title = c.getString(colIdColumnTitle);
                                task.playlinkId = -1;
                                task.control = 3;
                                duration = c.getInt(colIdColumnDuration);
                                // MediaStore gives milliseconds and the stored value is whole
                                // minutes; for example, 150000 ms gives 2.
                                task.channelDuration = duration / 60000;
                                size = c.getLong(colIdColumnSize);
                                task.totalBytes = size;
                                task.dataPath = f.getCanonicalPath();
                                task.channelImageUrl = getThumbnailPath(taskId);
                                task.channelType = "local";
                                // The path is collected so that scanSdCard skips files already
                                // added from MediaStore.
                                files.add(filepath);
                                lastMod = c.getLong(colIdColumnModDate);
                                // DATE_MODIFIED is in seconds and startTime is in milliseconds,
                                // hence the factor of 1000.
                                task.startTime = lastMod * 1000;
                                DownloadDbUtil.addDownload(this, task);
                            }
                        }
                    }
                }
                catch (Exception e) {
                    // A failure stops this cursor pass only; the cursor is still closed and the
                    // later steps still run.
                    LogUtils.error(e.toString(), e);
                }
                finally {
                    c.close();
                }
            }
            if (scanSdCard) {
                scanSdCard(files);
            }
            // Files in the storage directory accepted by PddFileFilter are deleted from disk when
            // the database has no row for their canonical path.
            String filepath = DownloadConfig.getInstance(this).getStorageDirectory();
            File f = new File(filepath);
            
            File[] storageFiles = f.listFiles(new PddFileFilter(this));

            for(File filej : storageFiles){  
                if(!DownloadDbUtil.existsFile(this, filej.getCanonicalPath())){
                    filej.delete();
                }
            }
           
        }
        catch (Exception e) {
			// Any failure in the scan is logged and the scan ends without rethrowing.
			LogUtils.error("scan local fail " + e);
        }
    }
    /**
     * 扫描sdcard
     * @param existingPaths 已经存在的路径
     */
  
	private void scanSdCard(ArrayList<String> existingPaths) {
        // Does nothing unless a storage root is set and it is not the "internal" marker.
        String newRoot = StoragePathUtil.getStoragePath(context);
        if (null == newRoot || "internal".equals(newRoot) ){  
        	return;
        }
        
        // Mp4FileFilter is applied only to the root's direct entries, not to its subfolders.
        File[] files = (new File(newRoot)).listFiles(new Mp4FileFilter(this));
        try{
        		for (File file : files) {
        			String filePath = file.getCanonicalPath();
        			if (filePath != null) {
        				filePath = filePath.trim();
        			}
        			// Paths found in the MediaStore pass are skipped. The new row has no size or
        			// duration, and its start time is the time of the scan.
        			if (!existingPaths.contains(filePath)) {
        				DownloadInfo task = new DownloadInfo();
        				task.mimeType = "video/mp4-local";
        				task.title = file.getName();
        				task.playlinkId = -1;
        				task.control = 3;
        				task.dataPath = file.getCanonicalPath();
        				task.channelType = "local";
        				task.startTime = System.currentTimeMillis();
        				DownloadDbUtil.addDownload(context, task);
        			}
        		}
        }catch(Exception e){
        	// One failing file ends the loop, so the files after it are not added.
        	LogUtils.error("add local error " + e);
        }
        
    }
    
    private String getThumbnailPath(int id) {
        String path = null;
        Cursor cursor = null;
        // Selects the thumbnail rows of one video by the MediaStore id that scanMediaStore gave
        // it.
        String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
        try {
            cursor = getContentResolver().query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    null, 
                    selection, 
                    new String[] { id + "" },
                    null);
            // Takes the DATA path of the first matching row only. The result stays null when there
            // is no row or the query fails.
            if (cursor.moveToFirst()) {
                int colIdColumnData  = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
                path = cursor.getString(colIdColumnData);
            }
        }
        catch (Exception e) {
            LogUtils.error("id:" + id, e);
        }
        finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        return path;
    }
    
    void enqueueStartOtherTasks(int taskId) {
        // Queues a ServiceActionRunnable for this id and wakes the worker.
        pendingActions.add(new ServiceActionRunnable(this, taskId));
        notifyWorker();
    }
    
    /**
     * Runs on restore. Tasks saved as running are restarted through resumeTask. Tasks saved as
     * waiting stay waiting, and the first one of each type is remembered.
     */
    final void resumeWaitingTasks() {
        if (taskMap == null) {
            return;
        }
        
        ArrayList<Integer> q = taskMap.getKeys();  
        if (q == null) {
            return;
        }
        // Only the first waiting task of each of these three kinds is kept. Waiting dmp and
        // transfer tasks are not collected and stay waiting.
        DownloadInfo videoTaskToResume = null;
        DownloadInfo gameTaskToResume = null;
        DownloadInfo appTaskToResume = null;
        DownloadInfo task = null;
        int count = q.size();
        
        for (int i = 0 ; i < count ; ++i) {
            task = taskMap.get(q.get(i));
            // Marking a non-running task paused first makes resumeTask take its slot-reserving branch
            // instead of merely pausing it.
            if (task.control != 1) {
                task.setControl(2);
            }
            // Tasks stored as running take a slot again through resumeTask, and may end up waiting
            // when the counter is full.
            if (task != null && task.lastControl == 1 && task.control != 1) {
                resumeTask(task.id);  
            }
            else {
                // Tasks stored as waiting are set back to 0 in memory.
                if (task != null && task.lastControl == 0) {
                    task.setControl(0);
                    if (appTaskToResume == null && "app".equals(task.channelType)) {
                        appTaskToResume = task;
                    }
                    if (gameTaskToResume == null && "game".equals(task.channelType)) {
                        gameTaskToResume = task;
                    }
                    if (videoTaskToResume == null && ("video/mp4".equals(task.mimeType) || "video/virtual".equals(task.mimeType))) {
                        videoTaskToResume = task;
                    }
                }
            }
        }
        
        // A type with no running download gets its first waiting task started. The task is set to
        // 2 first because resumeTask would only pause a task whose control is 0.
        if (videoCount <= 0 && videoTaskToResume != null && DownloadDbUtil.checkCanDownload(context, false, true, null, null, false)) {
            videoTaskToResume.setControl(2);
            resumeTask(videoTaskToResume.id);
        }

        if (gameCount <= 0 && gameTaskToResume != null && DownloadDbUtil.checkCanDownload(context, false, true, null, null, false)) {
            gameTaskToResume.setControl(2);
            resumeTask(gameTaskToResume.id);
        }
        
        if (appCount <= 0 && appTaskToResume != null && DownloadDbUtil.checkCanDownload(context, false, true, null, null, false)) {
            appTaskToResume.setControl(2);
            resumeTask(appTaskToResume.id);
        }
    }
    
    
    /**
     * 判断下载类型和数量
     * 根据任务的类型和正在下载的任务数来判断此任务是否可以开始下载
     * @param task
     * @return 1:可以开始下载 0:需要等待
     */
    private int reserveSlot(DownloadInfo task) {
        // Returns 1 and raises the kind's counter when a slot is free, otherwise 0. For example,
        // with maxGameTasks 1 and gameCount 0, a game task gets 1 and gameCount becomes 1, so the
        // next game task gets 0.
        if (task == null) {
            return 0;
        }
        // A package file is counted only under a game or app channel. Any other channel falls
        // through to 0, as do unknown mime types.
        if ("application/vnd.android.package-archive".equals(task.mimeType)) {
            if ("game".equals(task.channelType)) {
                if (gameCount < maxGameTasks) {
                    ++gameCount;
                    return 1;
                }
                else {
                    return 0;
                }
            }
            else if ("app".equals(task.channelType)) {
                if (appCount < maxAppTasks) {  
                    ++appCount;
                    return 1;
                }
                else {
                    return 0;
                }
            }
        }
        else if ("video/mp4".equals(task.mimeType) || "video/virtual".equals(task.mimeType)) {   
            if (videoCount < maxVideoTasks) {
                ++videoCount;
                return 1;
            }
            else {
                return 0;
            }
        }
        else if ("video/dmp".equals(task.mimeType)) {
            if (dmpCount < maxDmpTasks) {
                ++dmpCount;
                return 1;
            }
            else {
                return 0;
            }
        }
        else if ("transfer/receiver".equals(task.mimeType)) {
            if (receiverCount < maxReceiverTasks) {
                ++receiverCount;
                return 1;
            }
            else {
                return 0;
            }
        }
        else if ("transfer/sender".equals(task.mimeType)) {
            if (senderCount < maxSenderTasks) {
                ++senderCount;
                return 1;
            }
            else {
                return 0;
            }
        }
        return 0;
    }
    
    final void notifyWorker() {
        // A new thread is created and started only when none exists or the old one was asked to
        // stop. A live worker is only woken with notify, which requires holding its monitor.
        if (worker == null || worker.isStopRequested()) {
            worker = new TaskQueueThread(this);
        }
        else {
            synchronized (worker) {
                worker.notify();
            }
            return;
        }
        worker.start();
    }
    
    public void deleteAllTasksLocal(String target, boolean startOthers) {
        // With target "game" only game tasks are removed. Any other target removes every task
        // whose channel is not game, while the database delete goes by the target's channel type.
        if (context != null && target != null) {
            DownloadDbUtil.deleteByChannelType(context, target);
        }
        if (taskMap != null) {
            DownloadInfo task = null;
            ArrayList<Integer> q = taskMap.getKeys();
            if (q != null) {
                
                // Ids are gathered and removed after the loop, so taskMap is not changed while its
                // key list is walked.
                ArrayList<Integer> targetRemoved = new ArrayList<Integer>();
                
                int count = q.size();
                for (int i = 0 ; i < count ; ++i)  {
                    task = taskMap.get(q.get(i));
                    if (task == null) {
                        continue;
                    }
                    else if ("game".equals(target) && "game".equals(task.channelType)) {
                        if (callbacks != null && callbacks.get(task.id) != null) {
                            callbacks.remove(task.id);
                    	} else if (notifier != null) {
    						notifier.cancelNotification(task.id);
    					}
                        if (taskMap != null) {
                            targetRemoved.add(task.id);
                            // Only a running task holds a slot, so only a running task returns
                            // one.
                            if (task.control == 1) {
                                releaseSlot(task);
                            }
                        }
                        task.setControl(5);
                    	handler.sendMessage(handler.obtainMessage(100, task.id, 0));
                        if (startOthers) {
                            // With startOthers, one ServiceActionRunnable is queued for each
                            // removed task.
                            enqueueStartOtherTasks(task.id);
                        }
                    }
                    else if (!"game".equals(target) && !"game".equals(task.channelType)) {
                        // Listeners are removed only for non-game tasks; game tasks keep their
                        // listener entries.
                        if (listeners != null) {
                        	listeners.remove(task.id);
                        }
                        if (callbacks != null && callbacks.get(task.id) != null) {
                    		callbacks.remove(task.id);
                    	} else if (notifier != null) {
                    		notifier.cancelNotification(task.id);
                    	}
                    	if (taskMap != null) {
                            targetRemoved.add(task.id);
                            if (task.control == 1) {
                                releaseSlot(task);
                            }
                        }
                        task.setControl(5);
                    	handler.sendMessage(handler.obtainMessage(100, task.id, 0));
                        if (startOthers) {
                            enqueueStartOtherTasks(task.id);
                        }
                    }
                }
                
                Iterator<Integer> iter = targetRemoved.iterator();  
                int id;
                while (iter.hasNext()) {  
                    id = iter.next(); 
                    taskMap.remove(id);
                }
            }
        }
    }
    
    private void registerNetworkReceiver() {
        // Registration errors are logged rather than thrown, so onCreate still completes.
        try {
            IntentFilter netFilter = new IntentFilter();
			netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netFilter.addAction(Intent.ACTION_SHUTDOWN);
            netFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            netFilter.addAction("com.zalnera.action.MEDIA_SCANNER_FINISHED");
            registerReceiver(downloadReceiver, netFilter);
        }
        catch (IllegalArgumentException e)
        {
        	LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }
    
    private void unregisterNetworkReceiver() {
        try
        {
            // Called from onDestroy; a receiver that is not registered only causes a logged error.
            unregisterReceiver(downloadReceiver);
        }
        catch (IllegalArgumentException e)
        {
        	LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }
    
    @Override
	public boolean onUnbind(Intent intent) {
		// Clears all notifications and drops the notifier, so later notification calls in this
		// service are skipped.
		if (null != notifier && notifier.notificationManager != null) {
			notifier.notificationManager.cancelAll();
			notifier = null;
		}
		
		  // The state reset is queued before the unbind is passed to the superclass.
		  enqueueReset();
		  
		return super.onUnbind(intent);
		  
	}
    
	ArrayList<DownloadInfo> getTasksByType(String type) {
		// Returns null when the map or its key list is missing. Otherwise the list holds the
		// matching tasks and may be empty, for example for any type other than "game", "app" or
		// "video".
		ArrayList<DownloadInfo> list = null;
		ArrayList<DownloadInfo> found = new ArrayList<DownloadInfo>();
		if (taskMap != null) {
            ArrayList<Integer> q = taskMap.getKeys();
            if (q != null) {
                DownloadInfo task = null;
                int count = q.size();
                // A key that cannot be read becomes -1 and is skipped.
                int key = -1;
                for (int i = 0; i < count; ++i) {
                    try {
                        key = q.get(i).intValue();
                    }
                    catch (Exception e) {
                        key = -1;
                    }
                    if (key >= 0) {
                        task = taskMap.get(key);
                        if (task != null) {
                            if ("game".equals(type) && "game".equals(task.channelType)) {
                                found.add(task);
                            }
                            else if ("app".equals(type) && "app".equals(task.channelType)) {
                                found.add(task);
                            }
                            else if ("video".equals(type) && ("video/mp4".equals(task.mimeType) || "video/virtual".equals(task.mimeType))) {
                                found.add(task);
                            }
                        }
                    }

                }
                list = found;
            }
        }
		return list;
	}

	/**
	 * 删除任务，未完成的任务同时删除其下载记录
	 */
	long cancelTask(int taskId, boolean rollback) {
		// Always returns -1. Unknown ids skip the cleanup, but rollback still starts the waiting
		// tasks.
		if (taskMap != null && taskMap.get(taskId) != null) {
			DownloadInfo task = taskMap.get(taskId);
			if (task.control == 1) {
				releaseSlot(task);
			}
			// A task counts as unfinished when fewer bytes arrived than the total, or none at all.
			// For example, with total 100 and current 40 it gets control 5 and its database row is
			// deleted; at 100 of 100 the row is kept.
			if (task.currentBytes < task.totalBytes || task.currentBytes <= 0) {
				task.setControl(5);
			}
			// The slot is released before the entry is removed, since releaseSlot reads the task.
			taskMap.remove(taskId);
			if (callbacks != null && callbacks.get(taskId) != null) {
				callbacks.remove(taskId);
			} else if (notifier != null) {
				notifier.cancelNotification(task.id);
			}
			if (context != null && taskId >= 0 && (task.currentBytes < task.totalBytes || task.currentBytes <= 0)) {
				DownloadDbUtil.deleteById(context, taskId);
			}
			// Message 100 is posted with the id even for a finished task whose row is kept.
			handler.sendMessage(handler.obtainMessage(100, taskId, 0));
		}
		if (rollback) {
			startOtherTasks(taskId);
		}
		return -1;
	}


}
