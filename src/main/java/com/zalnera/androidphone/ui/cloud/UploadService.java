/*
 * Started service that runs cloud uploads with one UploadFilesController per task. onStart
 * dispatches on the intent action, and the per-task maps of controllers, states, executors and
 * futures are all keyed by UploadTask.getComFeature(). Starting a task gives it a single-thread
 * scheduler that runs a ProgressTask every second; stopping cancels that periodic run, and
 * ACTION_DEL_ALL or ACTION_DEL_TASKS cancel controllers and shut their schedulers down. The nested
 * CloudNetworkReceiver, registered in onCreate and unregistered in onDestroy, pauses non-stopped
 * tasks when the connection comes up on a mobile network.
 */
package com.zalnera.androidphone.ui.cloud;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.androidphone.ui.cloud.v2.CloudUploadUtil;
import com.jalvatia.v4.api2.CloudApiClient;
import com.jalvatia.v4.cloudupload.UploadFilesController;
import com.jalvatia.v4.db.UploadState;
import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.db.UploadTaskStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.request2.AuthParams;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UploadService extends Service {
    
    public static final int INIT_START_SPEED = 50;
    public static final int DELTA_SPEED = 25;
    public static final String KEY = "upload_param";
    public static final String ACTION_UPLOAD = "action_upload";
    public static final String ACTION_STOP = "action_stop";
    public static final String ACTION_STOP_ALL = "action_stop_all";
    public static final String ACTION_WAITING = "action_waiting";
    public static final String ACTION_DEL = "action_del";
    public static final String ACTION_DEL_ALL = "action_del_all";
    public static final String DEL_TASKS = "upload_params";
    public static final String ACTION_DEL_TASKS = "action_del_tasks";
    
    public static boolean sIsUploading;
    
    /**
     * Persistent task store; startTask saves each task through it before the upload starts.
     */
    UploadTaskStore manager;
    /**
     * One single-thread scheduler per task key, created on demand by ensureScheduler.
     */
    Map<String, ScheduledExecutorService> executors;
    Map<String, UploadFilesController> tasks;
    /**
     * The periodic ProgressTask run of each key; a cancelled entry stays here until
     * clearSchedulers or removeTasks removes it, and ensureScheduler reschedules when it finds one
     * cancelled.
     */
    Map<String, ScheduledFuture<?>> futures;
    /**
     * Last state per key as set by onStart; stopAll acts only on keys whose state is not STOP, so
     * a controller with no entry here is not touched.
     */
    private Map<String, UploadState> states;
    Map<String, Integer> percents;
    private Context context;
    private CloudNetworkReceiver networkReceiver;

    /**
     * Cancels every non-stopped controller, forgets all states and tears down all schedulers, then
     * starts a BatchUploadTask with a null list on a new thread.
     */
    private void resetUploads() {
        clearAllTasks();
        uploadAll();
    }

    /**
     * Reads the keys under DEL_TASKS; a missing bundle or empty list does nothing. Each key's
     * controller is cancelled and its future, state and executor are discarded while the
     * controller stays in tasks; the whole list then goes to a BatchUploadTask thread.
     */
    private void removeTasks(Intent intent) {

        Bundle bundle = intent.getExtras();
        if(bundle == null) {
            return;
        }
        
        ArrayList<String> lists = bundle.getStringArrayList(DEL_TASKS);
        if(CollectionUtils.isEmpty(lists)) {
            return;
        }
        
        for(String item : lists) {
            cancelTask(item);
            cancelFuture(item);
            states.remove(item);
            ScheduledExecutorService service = executors.remove(item);
            if(service != null) {
                service.shutdown();
            }
            futures.remove(item);
        }
        uploadTasks(lists);
        
    }


    /**
     * Only cancels the controller; its state, executor, future and controller entries stay in
     * their maps.
     */
    private void removeTask(UploadTask task) {
        cancelTask(task.getComFeature());
    }

    private void scheduleTask(UploadTask task, ScheduledExecutorService e) {
        // Initial delay 0 and period 1 second, so the first progress check runs at once; the new
        // future replaces any earlier one under the same key.
        ScheduledFuture<?> scheduledFuture = e.scheduleAtFixedRate(new ProgressTask(this,task), 0, 1, TimeUnit.SECONDS);
        futures.put(task.getComFeature(), scheduledFuture);
    }

    void cancelTask(String e) {
        if(StringUtils2.isEmpty(e)) {
            return;
        }
        UploadFilesController controller = tasks.get(e);
        if(controller != null) {
            controller.cancel();
        }
    }

    void uploadTasks(List<String> lists) {
        // Each call runs on a new plain thread, not on a per-task scheduler.
        Thread t = new Thread(new BatchUploadTask(this, lists));
        t.start();
    }

    /**
     * @param clear true to cancel the tasks and forget their states, false to pause them
     */
    private void stopAll(boolean clear) {
        Set<String> keys = states.keySet();
        Iterator<String> iterator = keys.iterator();
        while(iterator.hasNext()) {
            String key = iterator.next();
            // Keys already in STOP are skipped, so their controllers are not cancelled even when
            // clear is true.
            if(states.get(key) != UploadState.STOP) {
                UploadFilesController controller = tasks.get(key);
                if(controller != null) {
                    if(clear) {
                        controller.cancel();
                    } else {
                        controller.pause();
                    }
                }
            }
        }
        
        if(clear) {
            states.clear();
        }
        // Both modes shut down every scheduler, so the next startTask for any key creates a fresh
        // executor.
        clearSchedulers();
    }

    private void uploadAll() {
        uploadTasks(null);
    }

    private void stopTask(UploadTask task) {
        // Creates the controller if none exists just to pause it; the executor keeps running but
        // its future is cancelled, so a later start reschedules on that same executor.
        UploadFilesController controller = getOrCreateTask(task);
        controller.pause();
        stopTaskFuture(task);
    }

    void reportTask(String taskKey) {
        // The username is URL-encoded and the token is appended as stored; the remote file at
        // remotePath joined with taskId is deleted, and any exception is only logged.
        String auth = "username=" + URLEncoder.encode(UserPrefs.getUsername(context)) + "&token=" + UserPrefs.getToken(context);
        UploadFilesController controller = tasks.get(taskKey);
        if(controller != null) {
            String remotePath = controller.getRemotePath();
            String taskId = controller.getTaskId();
            String deviecReportPath = CloudUploadUtil.joinPath(remotePath,taskId);
            try {
                CloudApiClient.create(context).deleteFile(auth, deviecReportPath);
            } catch (Exception e) {
                AppLog.debug("Exception  = " + e );
            }
            
        }
        
        
    }

    /**
     * A null or empty list means all tasks. buildTaskKeys runs first because it reads paths from
     * the controllers removed afterwards, and they are removed only once batchDeleteFiles returns;
     * if it throws, the exception is logged and tasks is unchanged.
     */
    void deleteTasks(List<String> taskKeys) {
        try {
            Map<String, String> auth = AuthParams.authParams(context);
            CloudApiClient.create(context).batchDeleteFiles(auth, buildTaskKeys(taskKeys));
            if(CollectionUtils.isEmpty(taskKeys)) {
                tasks.clear();
            } else {
                for(String s : taskKeys) {
                    tasks.remove(s);
                }
            }
        } catch (Exception e) {
            AppLog.debug("Upload Exception  = " + e );
        }
    }

    /**
     * Keys without a controller are skipped, and an exception ends the loop and returns the paths
     * built so far. Example: keys [a, b] where only b has a controller yield one path, b's
     * remotePath joined with its taskId.
     */
    private List<String> buildTaskKeys(List<String> taskKeys) {
        List<String> lists = ListUtils.newArrayList();
        try {
            Collection<String> keys = CollectionUtils.isEmpty(taskKeys) ? tasks.keySet() : taskKeys;
            for(String k : keys) {
                UploadFilesController controller = tasks.get(k);
                if(controller != null) {
                    String path = CloudUploadUtil.joinPath(controller.getRemotePath(),controller.getTaskId());
                    lists.add(path);
                }
            }
            
        } catch (Exception e) {
        }
        return lists;
    }

    final void stopAllTasks() {
        stopAll(false);
    }

    /**
     * The scheduler is ensured first, so progress polling is scheduled before uploadRequest, and
     * the task is saved to the store before the controller starts on it.
     */
    private void startTask(UploadTask task) {
        ensureScheduler(task);
        manager.saveTask(task);
        UploadFilesController controller = getOrCreateTask(task);
        controller.uploadRequest(task);
    }

    private void cancelFuture(String taskKey) {
        ScheduledFuture<?> future = futures.get(taskKey);
        if(future != null) {
            future.cancel(true);
        }
    }

    private void clearAllTasks() {
        stopAll(true);
    }

    /**
     * Resumes only a controller that is not running; unlike startTask it neither ensures a
     * scheduler nor saves the task.
     */
    private void waitTask(UploadTask task) {
        UploadFilesController controller = getOrCreateTask(task);
        if(!controller.isRunning()) {
            controller.resumeUpload(task);
        }
    }

    /**
     * Futures are cancelled with interruption before their executors are shut down, and both maps
     * are emptied.
     */
    private void clearSchedulers() {
        Collection<ScheduledFuture<?>> values = futures.values();
        for(ScheduledFuture<?> f : values) {
            if(f != null) {
                f.cancel(true);
            }
        }
        futures.clear();
        
        Collection<ScheduledExecutorService> services = executors.values();
        for(ScheduledExecutorService s : services) {
            if(s != null) {
                s.shutdown();
            }
        }
        
        executors.clear();
        
    }

    /**
     * Example: a key stopped by ACTION_STOP keeps its executor with a cancelled future, so the
     * next ACTION_UPLOAD reschedules on that executor; a new key, or one cleared by
     * clearSchedulers, gets a new executor. An executor with no future entry is not rescheduled.
     */
    private void ensureScheduler(UploadTask task) {
        ScheduledExecutorService service = executors.get(task.getComFeature());
        if(service == null) {
            service = Executors.newSingleThreadScheduledExecutor();
            executors.put(task.getComFeature(), service);
            scheduleTask(task, service);
        } else {
            ScheduledFuture<?> future = futures.get(task.getComFeature());
            if(future != null && future.isCancelled()) {
                scheduleTask(task, service);
            }
        }
    }

    private void registerReceiver() {


        try {
            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            // Resolves to the nested UploadService.CloudNetworkReceiver, which inside this class
            // shadows the package-level class of the same name; an IllegalArgumentException is
            // only logged.
            networkReceiver = new CloudNetworkReceiver(this);
            context.registerReceiver(networkReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            AppLog.error("e.getMessage:" + e.getMessage());
        }
    }

    private void stopTaskFuture(UploadTask task) {
        cancelFuture(task.getComFeature());
    }

    /**
     * One controller per key, created as an UploadListener bound to this service; later calls
     * return the stored one, even after cancel() was called on it.
     */
    private UploadFilesController getOrCreateTask(UploadTask task) {
        if(task == null) {
            return null;
        }
        String key = task.getComFeature();
        UploadFilesController controller = tasks.get(key);
        if(controller == null) {
            controller = new UploadListener(this, context, null, key, task, key);
            tasks.put(task.getComFeature(), controller);
        }
        return controller;
    }

    private void unregisterReceiver() {
        try {
            if(networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
            }
        } catch(Exception e) {
            AppLog.error("unregister error");
        }
    }

    public static boolean isUploading() {
        return sIsUploading;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        // The maps must exist before any onStart, which uses them directly.
        super.onCreate();
        context = this;
        manager = UploadTaskStore.getInstance(context);
        executors = MapUtils.newMap();
        tasks = MapUtils.newMap();
        futures = MapUtils.newMap();
        states = MapUtils.newMap();
        percents = MapUtils.newMap();
        registerReceiver();
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the receiver and the schedulers are torn down here; controllers are not cancelled.
        unregisterReceiver();
        clearSchedulers();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if(intent == null) {
            return;
        }
        
        // ACTION_UPLOAD, ACTION_STOP, ACTION_WAITING and ACTION_DEL need an UploadTask under KEY,
        // while the other actions ignore it; an unknown action does nothing.
        UploadTask task = (UploadTask) intent.getSerializableExtra(KEY);
        String action = intent.getAction();
        if (ACTION_UPLOAD.equals(action)) {
            states.put(task.getComFeature(), UploadState.UPLOADING);
            startTask(task);
            return;
        } 
        
        if (ACTION_STOP.equals(action)) {
            // The STOP state makes later stopAll calls skip this key.
            states.put(task.getComFeature(), UploadState.STOP);
            stopTask(task);
            return;
        } 
        
        if(ACTION_STOP_ALL.equals(action)) {
            stopAllTasks();
            return;
        }
        
        if (ACTION_WAITING.equals(action)) {
            states.put(task.getComFeature(), UploadState.WAITING);
            waitTask(task);
            return ;
        }
            
        if (ACTION_DEL.equals(action)) {
            removeTask(task);
            return;
        } 
            
        if (ACTION_DEL_ALL.equals(action)){
            resetUploads();
            return;
        } 
        
        
        if(ACTION_DEL_TASKS.equals(action)) {
            removeTasks(intent);
            return ;
        } 
        
        
    }

    /**
     * Pauses all running uploads when the connection switches to a mobile network.
     */
    public static class CloudNetworkReceiver extends BroadcastReceiver{
        
        final UploadService service;
        
        
        public CloudNetworkReceiver(UploadService service) {
            super();
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing beyond logging unless UnicomCache reports the app running. On a
            // connected network that NetworkUtil reports as mobile, stopAllTasks pauses
            // non-stopped uploads and keeps their states; a disconnect or a missing NetworkInfo
            // changes nothing.
            if(!UnicomCache.isAppRun(context)) {
                AppLog.debug("app not run");
            }else {
                if(intent == null) {
                    return;
                }
                
                AppLog.debug("action:" + intent.getAction());
                final String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if(info != null) {
                        AppLog.error(info.toString());
                    }
                    if(info != null && info.isConnected()) {
                        AppLog.error("网络连接，不通知");
                        
                        if(NetworkUtil.isMobileNetwork(context)) {
                            service.stopAllTasks();
                        }
                    } else {
                        AppLog.error("网络断开，不通知");
                    }
                }
            }
        }

    }
}
