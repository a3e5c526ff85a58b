/*
 * Lists the signed-in user's upload tasks and controls the upload service by sending it intents:
 * the action names the operation and an extra carries the task. onCreate registers an observer
 * with the shared UploadTaskStore and a connectivity receiver, and onDestroy releases both. Each
 * onResume may start a background load, in which loadUploadTasks swaps in a fresh task list and
 * opens the database cursor only once. bindQueue does nothing until that cursor exists. Its first
 * call builds the queue manager and the cursor adapter, and later calls only hand over the new
 * list. Positions passed to toggleTaskState and keys of selectedItems both index uploadTasks.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.cloud.UploadService;
import com.zalnera.androidphone.utils.DialogHelper;
import com.jalvatia.v4.db.DatabaseHelper;
import com.jalvatia.v4.db.UploadState;
import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.db.UploadTaskStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上传队列
 */
public class CloudUploadQueueActivity extends BaseActivity {

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The receiver was registered on the application context, so it must be unregistered here.
    // Otherwise it keeps a reference to this activity after it is gone.
    unregisterNetworkReceiver();
    uploadManager.unregisterObserver(uploadListener);
    // Takes the same lock as the cursor query in loadUploadTasks. Setting destroyed and closing
    // under it means a load still running cannot open a new cursor after this point.
    synchronized (this) {
      destroyed = true;
      if (taskCursor != null) {
        taskCursor.close();
      }
      taskCursor = null;
    }
  }

  /**
   * Written and read only under the lock on this. Once true, loadUploadTasks stops creating a
   * cursor.
   */
  private boolean destroyed;

  private UploadStatusObserver uploadListener;
  CloudUploadQueueActivity self;
  Context appContext;


  @Override
  protected void onCreate(Bundle bn) {
    super.onCreate(bn);
    appContext = getApplicationContext();
    self = this;
    setContentView(R.layout.cloud_upload_queue_view);
    // 注册上传状态监听器
    uploadListener = new UploadStatusObserver(this);
    // The store is a shared instance, so the observer stays registered until onDestroy removes it.
    uploadManager = UploadTaskStore.getInstance(appContext);
    uploadManager.registerObserver(uploadListener);
    
    checkedStates = new SparseArray<Boolean>();
    selectedItems = MapUtils.newHashMap();
    // The receiver holds this activity and is registered on appContext. unregisterNetworkReceiver
    // must use that same context.
    registerNetworkReceiver();
    Bundle bd = getIntent().getExtras();
    if (bd != null) {
      // Only the first list of the pair is read, in applyLaunchParams, where it becomes
      // serverUploadIds.
      launchParams = (StringListPair) bd.getSerializable("cloud_upload_params_key");
    }
    initViews();
  }


  private CloudNetworkReceiver networkReceiver;

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, so each resume can start another load thread.
    refreshFromLaunch();
  }

  private void registerNetworkReceiver() {
    try {
      IntentFilter filter = new IntentFilter();
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      networkReceiver = new CloudNetworkReceiver(this);
      appContext.registerReceiver(networkReceiver, filter);
    } catch (IllegalArgumentException e) {
      // A rejected registration is only logged. The activity keeps running with no network
      // notifications.
      AppLog.error("e.getMessage:" + e.getMessage());
    }
  }

  private void unregisterNetworkReceiver() {
    try {
      if (networkReceiver != null)
        appContext.unregisterReceiver(networkReceiver);
    } catch (final Exception e) {
      AppLog.error("unregister error");
    }
  }

  /**
   * Does nothing until bindQueue has created the queue manager. After that it hands the current
   * task list to startWaitingTasks.
   */
  void notifyQueueChanged() {
    if (uploadQueue != null && getUploadTasks() != null) {
      uploadQueue.startWaitingTasks(getUploadTasks());
    }
  }

  private StringListPair launchParams;

  private void refreshFromLaunch() {
    if (launchParams != null)
      applyLaunchParams();
    else
      resetLaunchState();
  }

  /**
   * When launch params exist but their first list is empty, no load thread is started and the
   * loading view stays as it was.
   */
  private void applyLaunchParams() {
    serverUploadIds = launchParams.first;
    if (!CollectionUtils.isEmpty(serverUploadIds)) {
      progressView.setVisibility(View.VISIBLE);
      hasServerUploads = true;
      startLoadThread();
    }
  }

  private void resetLaunchState() {
    hasServerUploads = false;
    startLoadThread();
  }

  private void startLoadThread() {
    new Thread(new UploadTickRunnable(this)).start();
  }

  /**
   * 加载上传任务和上传项
   */
  final void loadUploadTasks() {
    // A new copy-on-write list is built on each call and assigned to the volatile field. Code
    // still iterating the old list is not disturbed by the swap.
    String user = UserPrefs.getUsername(appContext);
    List<UploadTask> list = uploadManager.queryByUser(user);
    uploadTasks = ListUtils.newCopyOnWriteArrayList();
    for (UploadTask task : list) {
      uploadTasks.add(task);
    }
    // The cursor is queried only once; later loads reuse it. It holds the same user's rows as
    // uploadTasks, so a row's position indexes that list.
    synchronized (this) {
      if (taskCursor == null && !destroyed) {
        taskCursor = DatabaseHelper.getInstance(appContext).query("cloud_upload_table", null, "usr_name=?", new String[] { user }, null);
      }
    }
  }

  /**
   * 刷新UI界面
   */
  final void refreshUi() {
    // Posted to the UI thread because this may be called from the background load thread.
    self.runOnUiThread(new HideLoadingRunnable(this));
  }

  /**
   * 刷新队列数据
   */
  final void refreshQueueData() {
    bindQueue();
  }

  /**
   * 检查队列，把多余的线程暂停
   */
  private void pauseExtraTasks() {
    if (getUploadTasks() != null) {
      List<UploadTask> list = uploadTasks;
      int len = list.size();
      // Keeps the first active task in list order running. Every later active task is set to
      // WAITING with speed 0, saved, and sent a waiting request. Example: if the tasks at indexes
      // 0 and 2 are active, index 0 keeps running and index 2 becomes WAITING.
      for (int i = 0, uploading = 0; i < len; i++) {
        UploadTask task = list.get(i);
        if (task != null && task.getState().isActive()) {
          uploading++;
          if (uploading > 1) {
            // 多余的任务改为等待状态
            task.setState(UploadState.WAITING);
            task.setUploadSpeed(0);
            uploadManager.update(task);
            requestWaiting(task);
          }
        }
      }
    }
  }

  /**
   * 绑定队列
   */
  private void bindQueue() {
    // Until loadUploadTasks has produced a cursor, nothing is bound and no uploads are started.
    if (taskCursor != null) {
      DeviceReporter.logDebug("Upload mGetUploadQueue = " + uploadQueue);
      if (uploadQueue == null) {
        uploadQueue = new UploadQueueManager(this,appContext, uploadTasks);
        // Demotes the extra active tasks before restartActiveUploads. As a result, only the first
        // active task gets a new upload request.
        pauseExtraTasks();
        if (taskCursor != null) {
          // The activity then manages the cursor's lifecycle along with its own.
          startManagingCursor(taskCursor);
          queueAdapter = new UploadQueueAdapter2(appContext, taskCursor, self);
          listView.setAdapter(queueAdapter);
        }
        restartActiveUploads();
      } else {
        uploadQueue.setQueue(uploadTasks);
        notifyQueueChanged();
      }
    }
  }

  /**
   * 获取上传队列
   */
  UploadQueueManager getUploadQueue() {
    return uploadQueue;
  }

  /**
   * 启动上传任务，判断正在进行的
   */
  private void restartActiveUploads() {
    if (!CollectionUtils.isEmpty(getUploadTasks())) {
      // getUploadTasks() is read again on each pass because a concurrent load may swap in a
      // different list. The size check stops the loop when the current list is shorter than the
      // starting count.
      synchronized (uploadTasks) {
        int uploadCount = getUploadTasks().size();
        for (int i = 0; i < uploadCount; i++) {
          if (getUploadTasks().size() > i) {
            UploadTask task = getUploadTasks().get(i);
            if (task != null && task.getState().isActive())
              requestUpload(task);
          } else {
            break;
          }
        }
      }
    }
  }

  /**
   * 更新任务状态
   */
  private void toggleTaskState(int position) {
    // A position outside the current list is ignored.
    if (getUploadTasks() != null && getUploadTasks().size() > position) {
      UploadTask task = getUploadTasks().get(position);
      if (task != null) {
        UploadState state = task.getState();
        if (state != null) {
          DeviceReporter.logDebug("Upload change state" + task.getRemotePath() + " state = " + state);
          // STOP and ERR_STATE resume. An active task is stopped and the queue is told so that
          // waiting tasks may start. WAITING is stopped without that notice. REACH_LIMIT only
          // shows a toast. Any other state changes nothing but is still saved.
          if (state == UploadState.STOP || state == UploadState.ERR_STATE) {
            resumeTask(task, position);
          } else if (task.getState().isActive()) {
            task.setState(UploadState.STOP);
            task.setUploadSpeed(0);
            requestStop(task);
            notifyQueueChanged();
          } else if (state == UploadState.WAITING) {
            task.setState(UploadState.STOP);
            requestStop(task);
          } else if (state == UploadState.REACH_LIMIT) {
            ToastUtils.showToast(appContext, "不能再上传了");
            return;
          }
          // Saves on a background thread for every branch except REACH_LIMIT, which returned
          // above.
          updateTaskAsync(task);
        }
      }
    }
  }

  static void toggleTaskStateFor(CloudUploadQueueActivity activity, int position) {
    activity.toggleTaskState(position);
  }

  private void resumeTask(UploadTask task, int position) {
    DeviceReporter.logDebug("Upload  change state from stop");
    // Relies on bindQueue having created the queue manager. With one or more uploads already
    // running, the task goes to WAITING instead of starting.
    int uploadingSize = getUploadQueue().countUploading(getUploadTasks());
    DeviceReporter.logDebug("Upload uploadingSize = " + uploadingSize);
    if (uploadingSize >= 1) {
      task.setState(UploadState.WAITING);
      requestWaiting(task);
    } else {
      DeviceReporter.logDebug("Upload " + task.getRemotePath() + " start restart");
      startUploadAt(position);
    }
  }

  private void showConfirmDialog(Activity activity, String content) {
    // Shows a single OK button. Its callback receives this activity.
    DialogHelper.showConfirmDialog(activity, content, activity.getString(R.string.ok),
                                   new NavigateHomeCallback(this));
  }

  static void showConfirmDialogFor(CloudUploadQueueActivity activity, Activity owner, String content) {
    activity.showConfirmDialog(owner, content);
  }

  /**
   * 点击事件监听
   */
  private final View.OnClickListener clickListener = new QueueButtonClickListener(this);

  /**
   * 绑定item点击事件
   */
  private void bindItemClickListener() {
    listView.setOnItemClickListener(new QueueItemClickListener(this));
  }

  private void startUploadAt(int position) {
    // position indexes uploadTasks directly. The task is marked UPLOADING and saved before the
    // service is asked to upload it.
    UploadTask task = uploadTasks.get(position);
    task.setState(UploadState.UPLOADING);
    updateTaskAsync(task);
    requestUpload(task);
  }

  private void requestUpload(UploadTask task) {
    // The action string selects the service operation. The task travels under the key
    // "upload_param", and requestStop and requestWaiting use the same shape.
    Intent intent = new Intent("action_upload");
    intent.setClass(appContext, UploadService.class);
    intent.putExtra("upload_param", task);
    startService(intent);
  }

  static void requestUploadFor(CloudUploadQueueActivity activity, UploadTask task) {
    activity.requestUpload(task);
  }

  private void requestStop(UploadTask task) {
    Intent intent = new Intent("action_stop");
    intent.setClass(appContext, UploadService.class);
    intent.putExtra("upload_param", task);
    startService(intent);
  }

  private void requestWaiting(UploadTask task) {
    Intent intent = new Intent("action_waiting");
    intent.setClass(appContext, UploadService.class);
    intent.putExtra("upload_param", task);
    startService(intent);
  }

  private void updateTaskAsync(final UploadTask task) {
    // The store write runs on a new thread, off the UI thread.
    new Thread(new RetryUpdateRunnable(this,task)).start();
  }

  private List<UploadTask> getUploadTasks() {
    return uploadTasks;
  }

  /**
   * Volatile because the load thread replaces it while the UI thread reads it.
   */
  volatile List<UploadTask> uploadTasks;// 上传任务列表
  private UploadQueueManager uploadQueue;// 上传队列
  private ListView listView;// 列表视图
  private UploadQueueAdapter2 queueAdapter;// 队列适配器
  /**
   * Created in loadUploadTasks and closed in onDestroy, both under the lock on this.
   */
  Cursor taskCursor;// 任务游标
  Button actionButton;
  volatile UploadTaskStore uploadManager;
  View progressView;
  View bottomBar;
  View stopBar;
  View selectAllBar;
  TextView selectCountText;// 选取数量文字
  boolean editing;// 是否处于编辑状态
  SparseArray<Boolean> checkedStates;
  /**
   * Maps a position in uploadTasks to whether that row is checked. Only entries mapped to TRUE
   * count as selected.
   */
  Map<Integer, Boolean> selectedItems;
  List<String> serverUploadIds;
  int pendingCount;
  boolean hasServerUploads;

  private void initViews() {
    initTitle();
    initActionButton();
    initListView();
    progressView = findViewById(R.id.loadingView);
    bottomBar = findViewById(R.id.bottom_bar);
    stopBar = findViewById(R.id.stop_bar);
    selectAllBar = findViewById(R.id.select_bar);
    selectAllBar.setOnClickListener(clickListener);
    selectCountText = (TextView) findViewById(R.id.select_count);
    selectCountText.setOnClickListener(clickListener);
    selectCountText.setText(self.getString(R.string.upload_selected, 0));
  }

  private void initTitle() {
    ((TextView) findViewById(R.id.cloud_title_text_id)).setText(self.getString(R.string.upload_title));
  }

  private void initActionButton() {
    actionButton = (Button) findViewById(R.id.title_right_btn_id);
    actionButton.setVisibility(View.VISIBLE);
    actionButton.setOnClickListener(clickListener);
  }

  /**
   * 设置列表
   */
  private void initListView() {
    listView = (ListView) findViewById(R.id.queue_list);
    bindItemClickListener();
  }

  /**
   * 更新勾选项数目显示
   */
  final void updateSelectedCount() {
    // Counts only keys whose value is TRUE. Example: {0:true, 3:false, 5:true} gives 2.
    int count = 0;
    for (int pos : selectedItems.keySet()) {
      if (selectedItems.get(pos) != null && selectedItems.get(pos)) {
        count++;
      }
    }
    selectCountText.setText(self.getString(R.string.upload_selected, count));
  }

  /**
   * 删除选中的任务
   */
  final void deleteSelectedTasks() {
    ArrayList<String> tasks = ListUtils.newArrayList();
    for (int pos : selectedItems.keySet()) {
      // Each checked key is a position in uploadTasks. Every checked task's getComFeature value is
      // collected, and all of them go out in one delete request.
      if (selectedItems.get(pos)) {
        UploadTask task = uploadTasks.get(pos);
        tasks.add(task.getComFeature());
      }
    }
    deleteTasks(appContext, tasks);
  }

  /**
   * 删除上传任务
   */
  public static void deleteTasks(Context context, ArrayList<String> cids) {
    // A null context or an empty list sends nothing. Note the extra key here is "upload_params",
    // not the singular key used for single-task requests.
    if (context == null || CollectionUtils.isEmpty(cids)) {
      return;
    }
    Intent i = new Intent("action_del_tasks");
    i.setClass(context, UploadService.class);
    i.putExtra("upload_params", cids);
    context.startService(i);

  }

  private void removeLocalTasks(List<String> cids) {
    // Reloads tasks from the store, replacing uploadTasks. It then removes from the caller's list
    // every id that matches a local task's getIconUrl, so only ids with no local task remain.
    loadUploadTasks();
    if (!CollectionUtils.isEmpty(uploadTasks)) {
      cids.removeAll(extractIds(uploadTasks));
    }
  }

  static void removeLocalTasksFor(CloudUploadQueueActivity activity, List cids) {
    activity.removeLocalTasks(cids);
  }

  private List<String> extractIds(List<UploadTask> tasks) {
    // Returns null rather than an empty list when tasks is empty. removeLocalTasks only calls it
    // with a non-empty list.
    List<String> ids = null;
    if (!CollectionUtils.isEmpty(tasks)) {
      ids = ListUtils.newArrayList();
      for (UploadTask task : tasks) {
        ids.add(task.getIconUrl());
      }
    }
    return ids;
  }

  /**
   * 删除所有上传任务
   */
  final void deleteAllUploads() {
    // Carries no task extra; the action alone tells the service to delete everything.
    Intent intent = new Intent("action_del_all");
    intent.setClass(appContext, UploadService.class);
    startService(intent);
  }

  /**
   * 停止所有上传任务
   */
  final void stopAllUploads() {
    // Like deleteAllUploads, this sends only an action with no task extra.
    Intent intent = new Intent("action_stop_all");
    intent.setClass(appContext, UploadService.class);
    startService(intent);
  }

  /**
   * 重置任务选择状态
   */
  final void resetUploadStates() {
    // Clears every task's checked flag, then persists the list through the queue manager.
    // bindQueue must therefore have run first.
    for (UploadTask task : uploadTasks) {
      task.setInCheckedState(false);
    }
    uploadQueue.saveTasks(uploadTasks);
  }

  boolean isEditing() {
    return editing;
  }

  public static class CloudNetworkReceiver extends BroadcastReceiver
  {

    final CloudUploadQueueActivity activity;

    public CloudNetworkReceiver(CloudUploadQueueActivity taskActivity)
    {
      super();
      activity = taskActivity;
    }


    @Override
   public void onReceive(final Context context,final Intent intent)
    {
      // Ignores broadcasts unless UnicomCache reports the app as running.
      if(!UnicomCache.isAppRun(context)){
        AppLog.debug("app not run");
        return;
      }
      if (intent == null)
        return;
      AppLog.debug((new StringBuilder("action:")).append(intent.getAction()).toString());
      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
      {
        // Reads the "networkInfo" extra. A confirmation dialog appears only when the network is
        // connected and on a mobile network. A disconnect is only logged.
        NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
        if (networkInfo != null){
          AppLog.error(networkInfo.toString());
        }
        if(networkInfo != null && networkInfo.isConnected()){
          AppLog.error("网络连接，不通知");
          if(NetworkUtil.isMobileNetwork(context)){
            CloudUploadQueueActivity.showConfirmDialogFor(activity, activity.self, "在3G状态下，取消文件上传！");
          
          }
        }else{
          AppLog.error("网络断开，不通知");
        }    
      }
    }
  }
}
