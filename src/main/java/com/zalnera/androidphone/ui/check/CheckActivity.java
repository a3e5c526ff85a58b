/*
 * Runs a diagnostic self-check screen: it picks which LogUnit checks to run, hands them to
 * CheckManager as a background task, and shows progress and per-check log lines as results arrive.
 * Callbacks from the background work are forwarded as messages to CheckHandler, which updates the
 * views and advances the CheckState field on the UI thread. One button serves for start, retry,
 * upload and finish, with its action chosen by the current state; the cancel area stops the run
 * and closes the screen. onCreate must set up the manager and views before the units, because
 * choosing units can start a check at once.
 */
package com.zalnera.androidphone.ui.check;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;

import java.util.ArrayList;

public class CheckActivity extends BaseActivity implements View.OnClickListener, LogCallback {

    /**
     * 页面状态
     */
    CheckState state = CheckState.STATE_BEGIN;
    
    /**
     * 需测试的项目队列
     */
    protected LogUnit[] units;
    
    /**
     * 开始检测 / 重新检测 / 上传日志 按钮
     */
    TextView startButton;
    
    /**
     * 取消按钮
     */
    View resultView;
    
    /**
     * 测试log展示列表
     */
    private ListView listView;
    
    /**
     * 测试log展示列表adapter
     */
    CheckLogAdapter logAdapter;
    
    /**
     * 测试log展示列表log条目数据
     */
    ArrayList<String> logItems;
    
    /**
     * 测试进度条
     */
    ProgressBar progressBar;
    
    /**
     * 测试异步任务
     */
    private CancelFlag checkTask;
    
    /**
     * 测试log管理类
     */
    private CheckManager manager;
    
    /**
     * Set by CheckHandler when a check run finishes and sent as the report content on upload; an
     * empty value means the run produced nothing to upload.
     */
    String reportText;
    int successCount;
    int checkedCount;
    
    /**
     * Created while the activity is constructed, so it delivers messages on the main thread's
     * looper; this lets the callbacks below be called from background threads.
     */
    private Handler handler = new CheckHandler(this);
    
    private void startCheck(){
        state = CheckState.STATE_CHECKING;
        
        findViewById(R.id.checking_hint).setVisibility(View.GONE);
        findViewById(R.id.checking_animation).setVisibility(View.VISIBLE);
        // A fresh flag for each run, so cancelling affects only the run in progress.
        checkTask = new CancelFlag();
        manager.runChecks(units, this, checkTask);
    }
    
    @Override
    public void onResult(LogResult result) {
        // Message codes 0, 1 and 2 select the branches in CheckHandler for a single result, a
        // finished run and an upload result.
        handler.sendMessage(handler.obtainMessage(0, result));
    }

    @Override
    public void onError(Exception ex) {
        state = CheckState.STATE_FAILED;
        // Reuses code 1 with no object; CheckHandler reads that as an empty report and turns it
        // into STATE_FAILED with a retry label.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onUploaded(String url) {
        handler.sendMessage(handler.obtainMessage(2, url));
    }

    @Override
    public void onFileReady(String filePath) {
        // The file path becomes reportText, and a non-empty path moves the screen to
        // STATE_CHECK_FINISH.
        handler.sendMessage(handler.obtainMessage(1, filePath));
    }

    /**
     * 初始化测试log展示manager
     */
    protected void initManager(){
        // The log directory is created before the singleton is fetched, so checks have somewhere
        // to write.
        CheckManager.prepareLogDir();
        manager = CheckManager.getInstance(this);
    }
    
    /**
     * 初始化测试界面
     */
    protected void initViews(){
        
        startButton = (TextView)findViewById(R.id.check_start_button);
        resultView = findViewById(R.id.check_cancel_layout);
        startButton.setOnClickListener(this);
        resultView.setOnClickListener(this);
        
        logItems = new ArrayList<String>();
        
        listView = (ListView)findViewById(R.id.logs_list_view);
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(new ColorDrawable(0));
        listView.setAdapter(logAdapter = new CheckLogAdapter(this));
        
        progressBar = (ProgressBar)findViewById(R.id.check_progress);
    }
    
    /**
     * 初始化自检队列
     */
    protected void initUnits(){
        Intent intent = getIntent();
        // Only check_from values 1 and 2 narrow the run to two units and start it at once through
        // performClick. Any other value, or none, falls through to all five units without
        // starting.
        if(intent!=null && intent.getIntExtra("check_from", 0)!=0){
            int from = intent.getIntExtra("check_from", 0);
            if(from==1){
                units = new LogUnit[]{
                        LogUnit.UNIT_COMMON,
                        LogUnit.UNIT_SERVER_LIST
                };
                TextView logTitle = (TextView)findViewById(R.id.category_title);
                logTitle.setText(intent.getStringExtra("check_title"));
                startButton.performClick();
            }else if(from==2){
                units = new LogUnit[]{
                        LogUnit.UNIT_COMMON,
                        LogUnit.UNIT_SERVER_RECOMMEND
                };
                TextView logTitle = (TextView)findViewById(R.id.category_title);
                logTitle.setText(intent.getStringExtra("check_title"));
                startButton.performClick();
            }
        }
        if(units==null){
            units = new LogUnit[]{
                    LogUnit.UNIT_COMMON, 
                    LogUnit.UNIT_SERVER_RECOMMEND,
                    LogUnit.UNIT_SERVER_LIST,
                    LogUnit.UNIT_PLAYER,
                    LogUnit.UNIT_SDK};
        }
    }
    
    @Override
    public void onClick(View v) {
        if (R.id.check_start_button == v.getId()) {
            // Without storage or a network the button does nothing, except in STATE_END, so a
            // finished screen can still be closed.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// SDCard不可用
                Toast.makeText(getApplicationContext(), "没有可用SD卡。", Toast.LENGTH_SHORT).show();
                if (state != CheckState.STATE_END)
                    return;
            } else if (!NetworkUtil.isConnected(getApplicationContext())) {// 无网络
                Toast.makeText(getApplicationContext(), com.zalnera.androidphone.R.string.networkexception, Toast.LENGTH_SHORT)
                        .show();
                if (state != CheckState.STATE_END)
                    return;
            }
            
            if (state == CheckState.STATE_BEGIN || state == CheckState.STATE_FAILED) {// 检测
                startButton.setEnabled(false);
                startButton.setText(R.string.check_btn_checking);
                startCheck();
            } else if (state == CheckState.STATE_END) {// 结束
                finish();
            } else if (state == CheckState.STATE_CHECK_FINISH || state == CheckState.STATE_UPLOAD_FIELD) {// 上传日志
                startButton.setEnabled(false);
                findViewById(R.id.check_upload_img_layout).setVisibility(View.VISIBLE);
                TextView reportUrlHeader = (TextView) findViewById(R.id.upload_url_header);
                manager.uploadReport(reportText, this, reportUrlHeader.getText().toString());
                // Further presses while uploading match no branch until CheckHandler reports the
                // upload result.
                state = CheckState.STATE_UPLOADING;
            }
        } else if (R.id.check_cancel_layout == v.getId()) {// 放弃
            // Cancels the background run if one was started, then closes the screen in every
            // state.
            state = CheckState.STATE_CANCEL;
            if (checkTask != null)
                checkTask.cancel();
            finish();
        } 
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check);
        initManager();
        initViews();
        initUnits();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen cancels a running check; a pause lets it run on. state is not reset
        // here.
        if (checkTask != null)
            checkTask.cancel();
    }
}
