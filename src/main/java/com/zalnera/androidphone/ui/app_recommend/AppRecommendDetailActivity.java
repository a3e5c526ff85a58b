/*
 * Shows one app's details: title, developer, size, download count, icon, a collapsible description
 * and a row of screenshots. Its download button is labelled from the download and install state.
 * onCreate takes a SoftDetail from the "app" extra and shows it at once. It then starts
 * AppIdLoadTask or AppPackageLoadTask, and those tasks pass fresher details back through
 * showAppDetail. The description's click listener switches it between five and 200 lines, and the
 * expand toggle forwards its clicks to the description.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.DownloadItem;
import com.jalvatia.v4.stream.SoftDetail;

import java.util.ArrayList;

public class AppRecommendDetailActivity extends BaseActivity {
	/**
	 * Built in onCreate from the passed app; stays null when no app extra was given.
	 */
	DownloadItem downloadItem;
	
	String fromSource;
	/**
	 * Read from the is_from_appchina extra; it selects the AppChina id lookup over the package
	 * lookup and hides the description title, the download count and the category view.
	 */
	Boolean isFromAppChina;
	
	private View.OnClickListener downloadClickListener=new DetailActionClickListener(this);
	

	
	private final BroadcastReceiver receiver = new DetailRefreshReceiver(this);

	final void bindDownloadButton(Context context, final Button appButton,
			final DownloadItem extra) {
		// The lookup is by download URL, so the button reflects any existing task for that URL.
		DownloadInfo info = AppInstaller.findDownloadTaskByUrl(context,
				extra.getUrl());

		// default state is prompt download
		int textId = R.string.app_download_prompt;
		// Only a finished task changes the prompt label: to open when its package is installed, to
		// install otherwise.
		if (info != null) {
			// 3: download finished
			if (info.control == 3) {
					if(!TextUtils.isEmpty(info.notificationPackage) && AppInstaller.isPackageInstalled(context, info.notificationPackage))
						textId = R.string.app_open;
					else
						textId = R.string.app_install;
			}

		}

		appButton
				.setText(textId);

		appButton.setOnClickListener(new DetailDownloadClickListener(
				this, info, context, extra));
	}

	/**
	 * Rebuilds the indicator row with one point per page, using the indicator drawable.
	 */
	private void updateSwitchPoint(int totalPage) {
		switchPoint.buildPoints(totalPage,
				R.drawable.indicator, 27, 27, 8);
	}
	
	private void bindAppInfo(SoftDetail app) {
		if(app!=null){
			titleView.setText(app.getTitle());
			developerView.setText(getString(R.string.app_developer, app.getDeveloper()));
			nameView.setText(app.name);
			downloadCountView.setText(getString(R.string.app_store_download_count_tip,""+app.getDownloadCount()));
			sizeView.setText(app.getSize()+"M");
			iconView.display(app.getIconUrl());
			// An empty description falls back to the brief text.
			if( !TextUtils.isEmpty(app.getDescription())){
				descriptionView.setText(app.getDescription());
			}
			else{
				descriptionView.setText(app.getBrief());
			}
		}
	}
	
	/**
	 * Replaces the container's children with one inflated screenshot view per URL.
	 */
	private void addScreenshots(ArrayList<String> list) {
		screenshotsContainer.removeAllViews();
		LayoutInflater inflater=getLayoutInflater();
		for(int i=0;i<list.size();i++){
			 View itemView = inflater.inflate(R.layout.apprecommend_screenshot, null);
			 AsyncImageView imageView=(AsyncImageView) itemView.findViewById(R.id.icon);
			 
	         String url = list.get(i);
	         imageView.display(url);
			
	         screenshotsContainer.addView(itemView);
		}
	}
	
	void showAppDetail(SoftDetail app) {
		if(app!=null){
			bindAppInfo(app);
			
			// A null or empty screenshot list hides the screenshot area and shows the
			// no-screenshots text instead.
			if(app.screenshots==null || app.screenshots.size()<=0){
				contentLayout.setVisibility(View.GONE);
				emptyScreenshotsView.setVisibility(View.VISIBLE);
				
				emptyScreenshotsView.setText(R.string.no_screenshots);
			}
			else{
				emptyScreenshotsView.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				
				addScreenshots(app.screenshots);
				
				// One indicator point per screenshot.
				updateSwitchPoint(app.screenshots.size());

			}
		}
	}

	private TextView titleView;
	private TextView nameView;
	private TextView downloadCountView;
	private TextView sizeView;
	private AsyncImageView iconView;
	private TextView developerView;
	TextView descriptionView;
	private SwitchPoint switchPoint;
	private LinearLayout screenshotsContainer;
	RelativeLayout contentLayout;
	LinearLayout loadingLayout;
	Button downloadButton;
	TextView emptyScreenshotsView;
	
	private void findViews() {
		contentLayout= (RelativeLayout) findViewById(R.id.content_layout);
		loadingLayout= (LinearLayout) findViewById(R.id.detail_loading);
		downloadButton=(Button) findViewById(R.id.downloadbutton);
		
		// The button gets the general action listener here; bindDownloadButton later replaces it
		// with a DetailDownloadClickListener when an app was passed.
		downloadButton.setOnClickListener(downloadClickListener);
		iconView= (AsyncImageView) findViewById(R.id.app_img);
		switchPoint=(SwitchPoint) findViewById(R.id.switchpoints);
		emptyScreenshotsView= (TextView) findViewById(R.id.empty_screenshots);
		
		sizeView= (TextView) findViewById(R.id.size);
		developerView= (TextView) findViewById(R.id.developer);
		descriptionView= (TextView) findViewById(R.id.description);
		screenshotsContainer= (LinearLayout) findViewById(R.id.screenshots_container);
		
		titleView = (TextView) findViewById(R.id.title);
		nameView = (TextView) findViewById(R.id.apptitle);
		downloadCountView = (TextView) findViewById(R.id.download_count);
		expandToggle= (ToggleButton) findViewById(R.id.toggle_expand);
	}
	
	ToggleButton expandToggle;
	SoftDetail app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_detail);
		activity = this;

		findViews();
		// Collapsed state of five lines, matching expanded being false at the start.
		descriptionView.setMaxLines(5);
		descriptionView.setOnClickListener(new ExpandToggleListener(this));
		expandToggle.setOnClickListener(new TitleClickListener(this));
		Intent intent = getIntent();
		app = (SoftDetail) intent.getSerializableExtra("app");
		fromSource=intent.getStringExtra("from");
		isFromAppChina=intent.getBooleanExtra("is_from_appchina", false);
		if(isFromAppChina){
			findViewById(R.id.title_description).setVisibility(View.INVISIBLE);
			findViewById(R.id.download_count).setVisibility(View.INVISIBLE);
			findViewById(R.id.app_category_view).setVisibility(View.GONE);
		}
		
		// Without an app extra the screen only shows a failure toast; no download item is built
		// and no task starts.
		if (app != null) {
			downloadItem = new DownloadItem();
			downloadItem.setTitle(app.getTitle());
			downloadItem.setAppId("" + app.getAppId());
			downloadItem.setIconUrl(app.getIconUrl());
			downloadItem.setDownloadUrl(app.getDownloadUrl());
			downloadItem.type="app";
			
			bindDownloadButton(this, downloadButton, downloadItem);
			showAppDetail(app);
			
			//start download app-info
			if(app!=null && !TextUtils.isEmpty(app.getAppId())){
				if(!isFromAppChina)
					new AppPackageLoadTask(this).execute(new String[]{app.getAppId()});
				else
					new AppIdLoadTask(this).execute(new String[]{app.getAppId()});
			}
		} else {
			Toast.makeText(this, R.string.app_load_application_fail, Toast.LENGTH_SHORT).show();
		}

		
		// register broadcast and listener
		try {
			IntentFilter filter = new IntentFilter(
					"android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			// Only PACKAGE_ADDED is added here, and with the package data scheme only intents
			// carrying a package: URI match.
			filter.addDataScheme("package");
			registerReceiver(receiver, filter);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}

		switchPoint.setVisibility(View.GONE);
	}
	
	
	
	/**
	 * Whether the description is showing its long form; ExpandToggleListener is the only code
	 * shown that flips it.
	 */
	boolean expanded;


	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// If registration had failed, this throws IllegalArgumentException, which is logged.
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}
	private Activity activity; 


}
