/*
 * Shows a single list of recommended apps backed by RecommendAdapter. onCreate attaches the
 * adapter and submits a RecommendLoaderThread to BackgroundExecutor when the network check passes;
 * otherwise it sends message 17 to AppRecommendHandler. It also registers AppRecommendReceiver for
 * download and package broadcasts. refreshList and bindDownloadButton are called from outside this
 * class to redraw rows and label each row's download button.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.DownloadItem;
import com.jalvatia.v4.stream.SearchResult;

public class AppRecommendActivity extends BaseActivity {

	public  SearchResult appList=new SearchResult();


	private RecommendLoaderThread loadTask;

	final Handler handler = new AppRecommendHandler(this);

	LayoutInflater inflater;


	View loadingView;

	
	private ListView listView;



	SearchResult recommendList = new SearchResult();

	public final BaseAdapter adapter = new RecommendAdapter(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommend);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		loadingView = findViewById(R.id.loading_container);
		listView = (ListView) findViewById(R.id.ListView02);
		

		// The adapter is set here, so refreshList normally takes the notifyDataSetChanged branch.
		listView.setAdapter(adapter);
		
		/**
		 * 启动异步导入数据
		 */
		if(AppHelper.getInstance().checkNetwork((Context) this)){
			startLoadTask();
		} else {
			Message msg = new Message();
			msg.what = 17;
			handler.sendMessage(msg);
		}
		
		
		// register broadcast and listener
		try {
			IntentFilter filter = new IntentFilter(
					"android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REMOVED");
			// The data scheme limits matches to intents carrying a package: URI, whatever their
			// action.
			filter.addDataScheme("package");
			registerReceiver(receiver, filter);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 监听下载广播，刷新按钮
	 */
	private final BroadcastReceiver receiver = new AppRecommendReceiver(
			this);

	final void bindDownloadButton(Context context, final Button appButton,
			final DownloadItem extra, final int position) {
		DownloadInfo info = AppInstaller.findDownloadTaskByUrl(context,
				extra.getUrl());

		// default state is prompt download
		int textId = R.string.app_download;
		// A missing or unfinished task keeps the download label; a finished download reads open if
		// its package is installed and install otherwise.
		if (info != null) {
			// 3: download finished
			if (info.control == 3) {
				if (!TextUtils.isEmpty(info.notificationPackage)
						&& AppInstaller.isPackageInstalled(context,
								info.notificationPackage))
					textId = R.string.app_open;
				else
					textId = R.string.app_install;
			}
		}

		appButton
				.setText(textId);

		// The listener receives the looked-up task, which may be null, together with the item and
		// the row position.
		appButton.setOnClickListener(new RecommendInstallClickListener(
				this, info, context, extra, position));
	}

	final void refreshList() {
		if (listView.getAdapter() != null) {
			adapter.notifyDataSetChanged();
		} else {
			listView.setAdapter(adapter);
		}
	}
	
	
	private void startLoadTask() {
		loadingView.setVisibility(View.VISIBLE);

		// An earlier task is only marked through its cancelled field; nothing waits for it before
		// the new one is submitted.
		if( loadTask!=null){
			loadTask.cancelled=true;
		}
		loadTask=null;
		loadTask = new RecommendLoaderThread(this);
		BackgroundExecutor.submit(loadTask);
	}

	@Override
	public void onBackPressed() {

		// When hosted inside another activity, such as the tab container, Back goes to that
		// parent.
		if (this.getParent() != null) {
			this.getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (loadTask != null) {
			loadTask.cancelled = true;

			loadTask = null;
		}
		try {
			// A receiver that was never registered makes unregisterReceiver throw
			// IllegalArgumentException, which is only logged.
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PPTVApplication.setDeviceType(this);

		// Redraws the rows on resume so button labels can follow installs made while the screen
		// was hidden.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

}
