/*
 * A game detail screen for the id passed in the "gid" extra, which launch puts into its intent.
 * onCreate sets the layout, and initViews binds the views and requests the detail from
 * GameDetailManager with a GameDetailCallback built on this activity. showGameDetail needs
 * gameDetail set and the install receiver that onStart creates. It fills the texts and screenshot
 * row, builds the download observer, and runs checkDownloadState to choose a start, install or
 * download button or the progress panel. It then attaches the click listeners. Several fields are
 * package-private, within reach of the helper objects that are built with this activity.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.vas.gamecenter.VasBaseActivity;
import com.zalnera.vas.gamecenter.widget.GCDetailDownButton;
import com.zalnera.vas.gamecenter.widget.GCInstallReceiver;
import com.zalnera.vas.gamecenter.widget.GCTopBar;
import com.jalvatia.v4.core.VasHelper;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.manager.GameDetailManager;
import com.jalvatia.v4.manager.GameDownloadManager;
import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.util.DeviceUtil;
import com.jalvatia.v4.util.Logger;
import com.jalvatia.v4.util.ResourceUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

public class GCGameDetailActivity extends VasBaseActivity {
	/**
	 * 文件下载目录
	 */
	public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pptv/download/";
    private GCTopBar topBar;
    private Intent intent;
    private AsyncImageView gameImage;
    private TextView gameNameView,gameServerView,gameVersionView,systemVersionView,gameInfoView,percentView;
    TextView speedView;
    GCDetailDownButton downloadButton;
    private Button controlButton;
    private LinearLayout screenLayout;
    RelativeLayout downloadLayout;
    private ArrayList<String> screenshots;
    ProgressBar loadingBar;
    /**
     * 下载进度条
     */
    ProgressBar progressBar;
    /**
     * 游戏详情信息
     */
    GameData gameDetail;
    private int deviceType;
    /**
     * 下载状态，设置无
     * 安装状态，设置无
     */
    private final int stateNone = 0;
    /**
     * 下载状态，设置下载中
     * 安装状态，设置点击安装
     */	
    private final int stateFirst = 1;
    /**
     * 下载状态，无
     * 安装状态，设置点击启动
     */	
    private final int stateSecond = 2;
    private Boolean downloadActive = true;
    /**
     * 正在下载的游戏
     */
    DownloadInfo downloadingTask = null;
    /**
     * 文件下载ID
     */
    int downloadId = -1;
    /**
     * 游戏截图宽高比
     */
    private final float screenRatio = 0.5627f;
    /**
     * 按钮状态标识：下载；
     */
    private final int actionDownload = 0;
    /**
     * 按钮状态标识：安装；
     */
    private final int actionInstall = 1;
    /**
     * 按钮状态标识：启动；
     */
    private final int actionStart = 2;
    /**
     * 按钮当前状态
     */
    int currentState = 0;
    /**
     * 游戏Id
     */
    String gameId = null;
    /**
     * 游戏属性
     */
    private String infoText,systemText;
    /**
     * 下载进度监听
     */
    DownloadListener2 downloadObserver;
    /**
     * 安装广播
     */
    private GCInstallReceiver installReceiver ;
    /**
     * 播放和暂停状态
     */
    int playState =0;
    VasHelper vasHelper;
    
    /**
     * Rounds half-up to the given number of decimal places through BigDecimal; for example,
     * roundTo(37.25f, 1) gives 37.3. A NaN or infinite value, such as a percent computed with
     * totalBytes 0, makes the BigDecimal constructor throw; the method then logs the error and
     * returns 0.
     */
    float roundTo(float value,int places)
    {
    	float rounded = 0f;
    	try {   	
    		BigDecimal decimal = new BigDecimal(value);
    		rounded = decimal.setScale(places, BigDecimal.ROUND_HALF_UP).floatValue();
    	} catch (Exception e) {
			Logger.error(e.toString());
		}
    	
    	return rounded;
    }
    /**
     * 初始界面各控件
     */
    private void initViews()
    {
    	deviceType = DeviceUtil.getDeviceType(this);    	
    	topBar = (GCTopBar) findViewById(ResourceUtil.getViewId("gc_titlebar"));
    	topBar.getTitleView().setText(ResourceUtil.getStringId("gc_game_detail"));
    	// The right container is hidden, so the message button added to it below does not appear.
    	topBar.getRightContainer().setVisibility(View.GONE);
    	RelativeLayout skipButton = (RelativeLayout)getLayoutInflater().inflate(ResourceUtil.getLayoutId("gc_topbar_msg_button"), null);
    	topBar.getRightContainer().addView(skipButton);
    	
    	gameImage = (AsyncImageView) findViewById(ResourceUtil.getViewId("gameImage"));
    	gameNameView = (TextView) findViewById(ResourceUtil.getViewId("gameName"));
    	gameServerView = (TextView) findViewById(ResourceUtil.getViewId("gameServer"));
    	gameVersionView = (TextView) findViewById(ResourceUtil.getViewId("gameVersion"));
    	systemVersionView = (TextView) findViewById(ResourceUtil.getViewId("systemVersion"));
    	gameInfoView = (TextView) findViewById(ResourceUtil.getViewId("gameInfo"));
    	speedView = (TextView) findViewById(ResourceUtil.getViewId("dSpeedTv"));
    	percentView = (TextView) findViewById(ResourceUtil.getViewId("dPercentTv"));
    	
    	downloadButton = (GCDetailDownButton) findViewById(ResourceUtil.getViewId("downloadBtn"));
    	controlButton  = (Button) findViewById(ResourceUtil.getViewId("dControlBtn"));
    	progressBar = (ProgressBar)findViewById(ResourceUtil.getViewId("progressBar"));
		screenLayout = (LinearLayout)findViewById(ResourceUtil.getViewId("imglay"));
		downloadLayout = (RelativeLayout)findViewById(ResourceUtil.getViewId("downlay"));
		// The progress panel stays hidden until checkDownloadState chooses between it and the
		// download button.
		downloadLayout.setVisibility(View.GONE);
    	
    	loadingBar = (ProgressBar)findViewById(ResourceUtil.getViewId("pptvvas_pbar"));
    	vasHelper = VasHelper.getInstance(this);
    	try {
    		intent = getIntent();
    		// A missing extras bundle throws here and is caught below, which finishes the
    		// activity. An empty or absent "gid" shows a toast and also finishes.
    		gameId = intent.getExtras().getString("gid");

    		if (!TextUtils.isEmpty(gameId)) {
    			// The detail comes back through a GameDetailCallback built with this activity.
    			loadGameDetail(gameId);        			
			} else {
				Toast.makeText(this, "数据传输错误!", Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			finish();
		}
    }
    
    void updateProgressText(float speed, float percent)
    {
		// Floats print with a decimal point: updateProgressText(0, 37.3f) shows "0.0KB/s" and
		// "37.3%".
		this.speedView.setText(speed + "KB/s");
		this.percentView.setText(percent + "%");
    }
    
    /**
     * This handler is given to the install receiver through setTarget, so install events reach a
     * handler built on this activity.
     */
    final Handler handler = new GCGameDetailHandler(this);

    /**
     * The codes 0, 1 and 2 equal actionDownload, actionInstall and actionStart, so stateNone means
     * download, stateFirst means install and stateSecond means start. Any other value only records
     * currentState.
     */
    void updateButtonState(int state)
    {
    	currentState = state;
    	switch (currentState) {
		case actionDownload:
			downloadButton.getTextView().setText(ResourceUtil.getStringId("gc_game_download"));
			downloadButton.getIconView().setVisibility(View.VISIBLE);
			break;
		case actionInstall:
			downloadButton.getTextView().setText(ResourceUtil.getStringId("gc_game_install"));
			downloadButton.getIconView().setVisibility(View.GONE);
			break;
		case actionStart:
			downloadButton.getTextView().setText(ResourceUtil.getStringId("gc_game_start"));
			downloadButton.getIconView().setVisibility(View.GONE);
			break;
		default:
			break;
		} 	
    }
    
    /**
     * 启动游戏详情activity
     * @param context
     * @param gameId
     */
	public static void launch(Context context, String gameId) {
        Intent intent = new Intent();
        intent.setClass(context, GCGameDetailActivity.class);
        intent.putExtra("gid", gameId);
        context.startActivity(intent);
    }
	
	/**
	 * playState records which icon is shown: 1 for pause (downloading or waiting) and 2 for start
	 * (paused). It stays 0 until the first call.
	 */
	void updatePauseIcon(Boolean isPause)
	{
		if (isPause)
		{
	        		controlButton.setBackgroundResource(ResourceUtil.getDrawableId("gc_detail_icon_pause"));
	        		playState = 1;
	        }
	        else
	        {
	        		controlButton.setBackgroundResource(ResourceUtil.getDrawableId("gc_detail_icon_start"));
	        		playState = 2;
	        }
	}
	
	/**
	 * When action is true, the progress panel replaces the button and state is ignored. Otherwise
	 * the panel is hidden and the button is shown with the label for state.
	 */
	void updateDownloadState(Boolean action, int state)
    {
		if (action) {
			downloadLayout.setVisibility(View.VISIBLE);
        	downloadButton.setVisibility(View.GONE);
        } else {
        	downloadLayout.setVisibility(View.GONE);
        	updateButtonState(state);
        	downloadButton.setVisibility(View.VISIBLE);
        }		
    }
	
	/**
	 * 显示游戏详情详情
	 */
	final void showGameDetail()
	{
		gameNameView.setText(gameDetail.name);			
		// Without a new server name, only the player count is shown. With one, the text reads
		// "server | players", and buildColoredInfo colors it up to the first space.
		if (TextUtils.isEmpty(gameDetail.newServer))
		{
			gameServerView.setText(gameDetail.players + getStringRes("gc_game_players"));
		}
		else
		{
			String infoStr = gameDetail.newServer + " | " + gameDetail.players + getStringRes("gc_game_players");
			SpannableStringBuilder sp = buildColoredInfo(infoStr);
			gameServerView.setText(sp);
		}
		infoText = getStringRes("gc_game_size") + gameDetail.apkSize + "M | " + getStringRes("gc_game_version") + gameDetail.apkVersion + " | " + gameDetail.type;
		gameVersionView.setText(infoText);
        systemText = getStringRes("gc_game_system") + gameDetail.apkRequire;
        systemVersionView.setText(systemText);
        gameInfoView.setText(gameDetail.description);       
        
        gameImage.display(gameDetail.logo, ResourceUtil.getDrawableId("gc_icon_default"));
        screenshots = gameDetail.apkScreen;
        // installReceiver is created in onStart, so this call relies on onStart having run first;
        // later starts repeat setTarget once gameDetail is set.
        installReceiver.setTarget(gameDetail.apkId, gameDetail.apkPackage, handler);
        
        for(int i = 0; i< screenshots.size();i++)//动态生存图片，显示适配不同分辨率手机 
		{
			View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId("gc_apk_screen_item"), null);
			AsyncImageView apkScreen = (AsyncImageView)view.findViewById(ResourceUtil.getViewId("apkScreen"));
			apkScreen.display(screenshots.get(i), ResourceUtil.getDrawableId("gc_poster_default"));
			Logger.debug("gScreenLay.getHeight()="+screenLayout.getHeight());
			// Each screenshot's width is the row height times 0.5627; for example, height 400
			// gives (int) 225.08 = 225. A row not yet laid out has height 0, which gives width 0.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(screenLayout.getHeight()*screenRatio), LinearLayout.LayoutParams.FILL_PARENT);
			lp.setMargins(15, 0, 0, 0);
			apkScreen.setLayoutParams(lp);
			screenLayout.addView(view);
		}
        
        // The observer must exist before checkDownloadState, which registers it with an existing
        // task; startDownload passes the same observer.
        downloadObserver = new GameDetailDownloadListener(this);
        
        checkDownloadState();
        
        downloadButton.setOnClickListener(new GameDetailButtonClickListener(this));

        controlButton.setOnClickListener(new DownloadToggleListener(this));
	}
	
	/**
	 * 获取游戏详情
	 * @param gameId
	 */
	private void loadGameDetail(String gameId)
	{
		GameDetailManager.requestGameDetail(this, gameId, new GameDetailCallback(this));
	}
	
	private String getStringRes(String resName)
	{
		return getString(ResourceUtil.getStringId(resName));
	}
	
	/**
	 * 开始下载，并回调下载进度
	 */
	final void startDownload()
	{
		// The start statistic is reported before GameDownloadManager starts the download with the
		// shared observer.
		StatReporter.report(this, gameDetail.startReport);
		GameDownloadManager.startDownload(this, gameDetail, downloadObserver);
	}

	private void checkDownloadState()
	{
		Logger.info("GC_Detail_getState");
		ArrayList<DownloadInfo> downloadItems = new ArrayList<DownloadInfo>();
		downloadItems = GameDownloadManager.getDownloadList(this);
		Boolean apkIsDownloading = false;
		
		// A null list applies no state, so neither the button label nor the progress panel is
		// updated.
		if(downloadItems != null)
        {
        		for(int i = 0; i< downloadItems.size();i++)
	        	{
	        		// The first task whose appSid equals gameId is kept as downloadingTask.
	        		if (gameId.equals(downloadItems.get(i).appSid))
        			{ 
	        			apkIsDownloading = true;
	        			downloadingTask = downloadItems.get(i);
	        			break;          			
        			}            			
	        	}
        		
    	        // The order decides the state. An installed package shows start even while a
    	        // download exists. A downloaded file means install only when no task matched. A
    	        // matched task shows progress. Otherwise the download label is shown.
    	        if(isPackageInstalled(gameDetail.apkPackage))//apkInstalled
    	        {
    	        		Logger.info("GC_Detail_apkInstalled!");
    	        		updateDownloadState(false, stateSecond);
    	        }
    	        else if (new File(getApkPath(gameId)).exists()&&downloadingTask==null)//fileExists
    	        {
    	        		updateDownloadState(false, stateFirst);
    	        		Logger.info("GC_Detail_fileExists!toInstall");
    	        }
    	        else if (apkIsDownloading) {
    	        	Logger.info("GC_Detail_apkIsDownloading!");
    	        	updateDownloadState(true, stateNone);
    	        	// Example: 3,725 of 10,000 bytes gives 37.25, rounded to 37.3, and the bar
    	        	// gets (int) 37.3 = 37.
    	        	float percent = roundTo(downloadingTask.currentBytes*100.0f/downloadingTask.totalBytes,1);
    	        	progressBar.setProgress((int) percent);
                    updateProgressText(0, percent);
            		// Codes follow the inline labels: 1 (downloading) and 3 (waiting) show the
            		// pause icon, and 2 (paused) shows the start icon. Codes 2 and 3 also replace
            		// the speed text with a status string.
            		switch (GameDownloadManager.getDownloadState(downloadingTask)) {
    					case 1://下载中
    						updatePauseIcon(true);
    						break;
    					case 2://暂停
    						updatePauseIcon(false);
    		            	speedView.setText(ResourceUtil.getStringId("gc_paused"));
    						break;
    					case 3://等待下载
    						updatePauseIcon(true);
    		            	speedView.setText(ResourceUtil.getStringId("gc_wait"));;
    							break;
    					default:
    						break;
    				}
            		downloadId = downloadingTask.id;
    	        	// Registering the observer on the existing task id lets progress from a
    	        	// download started earlier reach this screen.
    	        	GameDownloadManager.addDownloadListener(this, downloadingTask.id, downloadObserver);
    			}else {
    				Logger.info("GC_Detail_apkNotDownload!");
    				updateDownloadState(false, stateNone);
				}
        		}
	}

	/**
	 * Reports the install statistic, then opens the package installer for the file through
	 * ACTION_VIEW with the APK MIME type, adding the NEW_TASK flag. A missing file resets the
	 * button to download.
	 */
	final void installApk(String path)//安装APK 
    {
		StatReporter.report(this, gameDetail.installReport);
    	File f = new File(path);
    	if(f.exists())
   	{
    		Intent i = new Intent();
    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		i.setAction(Intent.ACTION_VIEW);
    		i.setDataAndType(Uri.fromFile(f),"application/vnd.android.package-archive");
    		startActivity(i);
   	}
    	else
       {
    		updateDownloadState(false, stateNone);
       }
    }
	
	/**
	 * 查看某个应用包是否已经安装
	 * 
	 * @param packageName 包名
	 * @return
	 */
    final boolean isPackageInstalled(String packageName) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, and
		// that case returns false.
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		    Logger.error(e.toString());
			packageInfo = null;
		}
		if (packageInfo == null) {//未安装
			return false;
		} else {//已经安装
			return true;
		}
	}
    
	/**
	 * 获取APK所在路径
	 * 
	 * @param gameId
	 * @return
	 */
    final String getApkPath(String gameId)
    {
    		// Example: gameId "1024" maps to DOWNLOAD_DIR + "1024.apk", the path
    		// checkDownloadState tests for an existing file.
    		return DOWNLOAD_DIR + gameId + ".apk";
    }
    
	/**
	 * 游戏属性文本颜色
	 * 
	 * @param infoStr 游戏属性
	 * @return
	 */
    public SpannableStringBuilder buildColoredInfo(String infoStr)
	{

		SpannableStringBuilder sp = new SpannableStringBuilder(infoStr);
		// Only the text before the first space is colored, so a multi-word server name is colored
		// up to its first space only. A leading space makes the span empty.
		String[] infoItem = infoStr.split(" ");
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(76, 225, 0));
		sp.setSpan(colorSpan, 0, infoItem[0].length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return sp;
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		// super.onCreate runs first so that VasBaseActivity gives ResourceUtil its context
    		// before any lookup by name. The layout must be set before initViews finds views in
    		// it.
    		this.setContentView(ResourceUtil.getLayoutId("gc_game_detail_activity"));
    		Logger.info("GC_Detail_create!");
    		initViews();
	}
    
	@Override
	protected void onPause() {
		Logger.info("GC_Detail_onPause!");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.info("GC_Detail_onResume!");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Logger.info("GC_Detail_onStart!");
		//关联广播
		installReceiver = new GCInstallReceiver();
		if (gameDetail != null)
			installReceiver.setTarget(gameDetail.apkId, gameDetail.apkPackage, handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed broadcasts carry a package: URI, so the filter needs this
        // scheme to match them.
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.info("GC_Detail_onStop!");
		if(installReceiver != null)
          unregisterReceiver(installReceiver);
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
