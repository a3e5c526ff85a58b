/*
 * Shows the app version and a settings list, runs a background update check, and supports a
 * diagnostic check whose output sendFeedbackEmail can mail as an application/zip attachment.
 * onCreate reads the version name, builds the settings entries and starts UpdateCheckAsyncTask
 * only on a non-mobile network. The helper listener, callback and adapter classes receive this
 * activity and use its package-private members, such as startCheck, the progress-dialog methods
 * and sendFeedbackEmail. The checking, checkResult and checkState fields hold check state shared
 * with those helpers.
 */
package com.zalnera.androidphone.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.check.CancelFlag;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.check.LogCallback;
import com.zalnera.androidphone.ui.check.LogUnit;
import com.zalnera.androidphone.update.UpdateCheckAsyncTask;
import com.zalnera.androidphone.utils.BuildFlags;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseActivity {

	private TextView versionText;
	private ListView settingsList;
	private final String feedbackEmail = "feedback@mail.example";
	private ImageView logoView;
	private ProgressDialog progressDialog = null;
	boolean checking = false;
	CancelFlag checkResult = null;
	int checkState = -1;
	private CheckManager checkManager;
	
	/**
	 * 启动Activity,如果没有可处理此Intent的应用则弹出提示信息
	 * @param intent
	 */
	private void startIfResolvable(Intent intent){
		// canHandleIntent queries the package manager first, so startActivity here only runs for
		// an intent some installed activity accepts; otherwise a toast asks the user to install a
		// mail app.
		if (canHandleIntent(intent)) {
			startActivity(intent);
		} else {
			showMessage(getString(R.string.send_feedback_not_install_mail_app));
		}
	}
	
	void showMessage(String msg){
		// Posting through runOnUiThread lets background callbacks call this method.
		runOnUiThread(new ToastRunnable(this, msg));
	}
	
	void sendFeedbackEmail(String filePath) { 
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);  
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackEmail}); 
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_us_checked_file_title));   
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        uriList.add(Uri.parse("file://" + filePath));
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        emailIntent.setType("application/zip");  
        
        Intent chooser = Intent.createChooser(emailIntent, getString(R.string.send_feedback_chooser_title));
        startIfResolvable(emailIntent);
	}
	
	/**
	 * 测试此Intent资源是否可用
	 * @param intent 指定的Intent
	 * @return 资源是否可用
	 */
	private boolean canHandleIntent(Intent intent){
		PackageManager packageManager = getPackageManager();
		// An empty list means that no installed activity resolves the intent.
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		return activities.size() > 0;
	}
	

	final void startCheck() {
		// The five log units go to CheckManager together with checkListener, which reports back to
		// this activity, and checkResult as the CancelFlag for the run.
		checking = false;

		LogUnit[] unitProviders = new LogUnit[] {
				LogUnit.UNIT_COMMON,
				LogUnit.UNIT_SERVER_RECOMMEND, 
				LogUnit.UNIT_SERVER_LIST, 
				LogUnit.UNIT_PLAYER, 
				LogUnit.UNIT_SDK 
		};

		if (checkResult != null) {
			checkResult = null;
			checkResult = new CancelFlag();
		}

		checkManager.runChecks(unitProviders, checkListener, checkResult);
	}
	
	final void showProgressDialog() {
		// A dialog that is already open is dismissed first, so only one spinner exists at a time.
		// The dismiss listener receives this activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
			
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.version_checking_title));
		progressDialog.setOnDismissListener(new AboutUsDismissListener(this));
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		// The reference is kept after dismissing; showProgressDialog replaces it on its next call.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
		
		
		
	/**
	 * One callback instance is created with this activity and passed to every check run.
	 */
	LogCallback checkListener = new AboutUsLogCallback(this);

	private void initViews(){
		checkManager = CheckManager.getInstance(this);
		
		logoView = (ImageView) findViewById(R.id.logo_image);
		logoView.setLongClickable(true); // long click
		logoView.setOnLongClickListener(new AboutUsLongClickListener(this));
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		versionText = (TextView)findViewById(R.id.version_text);
		settingsList = (ListView)findViewById(R.id.settings_list);

		initViews();

		// 显示版本号
		try {
			// Looks up this app's own package info. If the lookup fails, a fixed label is shown
			// and the error is logged.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(info.versionName);
		} catch (NameNotFoundException e) {
			versionText.setText("MediaApp");
			AppLog.error(e.getMessage()); 
		}
		
		ArrayList<String> settings = new ArrayList<String>(); 
		// The cache-clear entry is added only when BuildFlags.isNotDisabled() returns true. The
		// list therefore has one or two entries, so positions shift, and the click listener
		// receives the same list.
		if(BuildFlags.isNotDisabled()){
			settings.add(getString(R.string.settings_cache_clear));
		}
		settings.add(getString(R.string.about_us));

		settingsAdapter = new AboutUsAdapter(this, this, settings);
		settingsList.setAdapter(settingsAdapter);
		settingsList.setOnItemClickListener(new AboutUsItemClickListener(this, settings));

		// The update check runs only on an available non-mobile network, so users on mobile data
		// get no automatic check here.
		if(NetworkUtil.isNetworkAvailable(this) && !NetworkUtil.isMobileNetwork(this))
			new UpdateCheckAsyncTask(new UpdateCheckCallback(this)).execute(this);
		
	}
	
	AboutUsAdapter settingsAdapter;
	
	@Override
	protected void onResume(){
		super.onResume();
		// settingsAdapter stays null until onCreate assigns it. After that, the list is redrawn
		// every time the screen resumes.
		if(settingsAdapter != null){
			settingsAdapter.notifyDataSetChanged();
		}
	}
	

}
