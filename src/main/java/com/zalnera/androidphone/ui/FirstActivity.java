/*
 * Runs the launch screen and decides where the app goes next. onCreate either jumps to the update
 * progress screen or builds the splash, wires its buttons, places a channel logo and starts stats.
 * onStart calls finishSplash unless the promo view is up, in which case the skip button calls it.
 * finishSplash leads to updateNetworkUi, which enters the app at once when offline, or otherwise
 * starts InitThread and AdSkipThread once each. enterApp is the shared exit: it clears the threads
 * and sets loadFinished on every call, but only its first call starts services and routes to a
 * player, push target, login or main screen.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.PreferenceStore;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.AdView;
import com.zalnera.androidphone.layout.TipsView;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.detail.SubscribeActivity;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.login.UserGradeManager;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidphone.ui.transfer.APHomeActivity;
import com.zalnera.androidphone.ui.unicom.UnicomAutoService;
import com.zalnera.androidphone.ui.videoplayer.our.RemoteService;
import com.zalnera.androidphone.update.UpdateDownloader;
import com.zalnera.androidphone.update.UpdateProgressActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.zalnera.androidphone.utils.BuildFlags;
import com.jalvatia.v4.adplayer.AdTracker;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.api2.StatsCollector;
import com.jalvatia.v4.client.ClientReporter;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.launch.LaunchTracker;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.LoginResult;
import com.jalvatia.v4.net.PassportUtils;
import com.jalvatia.v4.net.RegisterResult;
import com.jalvatia.v4.prefs.PrefsHelper;
import com.jalvatia.v4.startup.StartupInfo;
import com.jalvatia.v4.stream.ChannelConfig;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public class FirstActivity extends BaseActivity implements View.OnClickListener {
	
	/** The alipay user id. */
	String alipayUserId;

	/** The auth code. */
	String authCode;

	/** The alipay app id. */
	String appId;
	
	/**
	 * Records launch stage 1 in onCreate and stage 2 on each enterApp call.
	 */
	private StatsCollector statsCollector;

	private View contentView;
	
	private View networkErrorView;
	
	/**
	 * Only written in this class: true after onStop, false again after onStart.
	 */
	boolean stopped;
	
	/**
	 * Reset to false with adLoaded by finishSplash before the threads start; not read elsewhere in
	 * this class.
	 */
	AtomicBoolean initDone = new AtomicBoolean();
	
	AtomicBoolean adLoaded = new AtomicBoolean();
	
	/**
	 * Guards the one-time part of enterApp, so repeat calls from onResume, onActivityResult or the
	 * offline path only do the bookkeeping steps.
	 */
	private boolean entered;

	private View promoView;
	
	private View skipButton;
	
	private View offlineButton;
	
	/**
	 * May be null; saveCloudConfig then writes defaults, and goToMain passes no tips.
	 */
	ChannelConfig channelConfig;
	
	/**
	 * Set by enterApp; it makes finishSplash return early and makes onResume call enterApp again.
	 */
	boolean loadFinished;
	
	AdView adView;
	
	/**
	 * Set in reportStartup from parseAlipayIntent; enterApp reads it after calling reportStartup.
	 */
	boolean alipayLaunch;
	
	/**
	 * Non-null while the init thread is active; updateNetworkUi starts one only when null, and
	 * enterApp, onPause (when finishing) and onActivityResult clear it.
	 */
	InitThread initThread;
	
	AdSkipThread adSkipThread;

	/**
	 * Runs the app info report on the shared background executor.
	 */
	public static void startAppInfoReport(Context context) {
		BackgroundExecutor.submit(new AppInfoReportTask(context));
	}

	/**
	 * Login only happens when the copied errorCode is the string "0"; any other code, or null,
	 * drops the result.
	 */
	void handleRegisterResult(RegisterResult result) {
		LoginResult loginResult = new LoginResult();
		loginResult.errorCode = result.errorCode;
		loginResult.token = result.token;
		loginResult.userName = result.userName;
		loginResult.userId = result.userId;
		if (loginResult != null && "0".equals(loginResult.errorCode)) {
			PassportUtils.login(loginResult, new AlipayCallback(this), this);
		}
	}

	public static void startTipCheck(Context context) {
		BackgroundExecutor.submit(new TipCheckTask(context));
	}

	void startFirstInit(Context context) {
		BackgroundExecutor.submit(new FirstInitTask(this, context));
	}
	
	/**
	 * abTestGroup is 0 only when the A/B value equals "a", else 1 (null included); userType is "1"
	 * only for stored user type 1. Push fields are filled only for startExtra "push", "push_2" or
	 * "push_3".
	 */
	private void reportStartup() {
		StartupInfo startupInfo = new StartupInfo(AppHelper.buildReportInfo(this));
		startupInfo.abTestGroup = "a".equals(AppConfig.getVasAbtest(this)) ? 0 : 1;
		startupInfo.userType = PrefsHelper.getUserType(this) == 1 ? "1" : "0";
		String startExtra = getIntent() == null ? null : getIntent().getStringExtra("startExtra"); 
		if ("push".equals(startExtra) || "push_2".equals(startExtra) || "push_3".equals(startExtra)) {
			startupInfo.fromPush = "1";
			startupInfo.pushId = getIntent().getStringExtra("pushid");
		}
		// Also stores the launch extras as a side effect; see parseAlipayIntent.
		alipayLaunch = parseAlipayIntent();
		DacService.getInstance(this).sendDefault(startupInfo);
		LaunchTracker.onLaunch();
	}
	
	/**
	 * Returns at once if init is already running or loading finished, so repeated onStart calls
	 * and the skip button cannot restart it. Both branches update the network UI; a desktop
	 * shortcut may be added only when the "first_prompt" check returns false, the launch did not
	 * come from alipay and the build flag allows it.
	 */
	private void finishSplash() {
		if (initThread != null || loadFinished) {
			return;
		}
		initDone.set(false);
		adLoaded.set(false);
		if (DownloadConfig.checkAndMarkFlag(this, "first_prompt")) {
			updateNetworkUi();
		} else {
			updateNetworkUi();
			if (!alipayLaunch) {
				if (BuildFlags.isShortcutEnabled()) {
					AppHelper.addDesktopShortcut(getApplicationContext());
				}
			}
		}
	}
	
	private void goToMain() {
		Bundle args = new Bundle();
		// Tips pass on only when config exists, tipsEnabled is the string "true" and the list is
		// non-empty; just the first tip is sent.
		if (!(channelConfig == null) && "true".equals(channelConfig.getTipsEnabled()) && channelConfig.getTips().size() > 0) {
			args.putSerializable("cloud_tips", (Serializable) channelConfig.getTips().get(0));
		}
		ActivityNavigator.launch(this, MainFragmentActivity.class, args);
		finish();
	}
	
	private void goToLoginOrMain() {
		// Logged-out users go to LoginActivity; main is opened only for a logged-in user.
		if (!UserPrefs.isLoggedIn(this)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			goToMain();
		}
	}

	private void startAlipayToken() {
		BackgroundExecutor.submit(new AlipayTokenTask(this));
	}

	private void startAlipayRegister() {
		BackgroundExecutor.submit(new AlipayRegisterTask(this));
	}

	private void initUnicom() {
		UnicomCache.setAutoStart(this, true);
		startService(new Intent(this, UnicomAutoService.class));
	}
	
	private void initDownloadAndCheck() {
		DownloadConfig.getInstance(this).loadConfig();
		UnicomCache.load(this);
		CheckManager.getInstance(this).prepareLogDir();
	}

	/**
	 * With no cloud config, fixed defaults are written, and black_channels and cld_mode are left
	 * as they were. commit writes synchronously before the tips cache is refreshed with the same,
	 * possibly null, config.
	 */
	final void saveCloudConfig() {
		SharedPreferences.Editor editor = PreferenceStore.edit(this);
		if (channelConfig == null) {
			editor.putInt("cldctrl_way", 0xC);
			editor.putBoolean("cldctrl_softShow", false);
			editor.putBoolean("cldctrl_push_getui", true);
			editor.putInt("cldctrl_push_default", 1);
			editor.putBoolean("cldctrl_update_360", false);
		} else {
			editor.putInt("cldctrl_way", channelConfig.getWay());
			editor.putBoolean("cldctrl_softShow", channelConfig.isSoftShow());
			editor.putBoolean("cldctrl_push_getui", channelConfig.isPushGetui());
			editor.putInt("cldctrl_push_default", channelConfig.getPushDefault());
			editor.putString("black_channels", channelConfig.getBlackChannels());
			editor.putString("cld_mode", channelConfig.getCldMode());
			editor.putBoolean("cldctrl_update_360", channelConfig.isUpdate360());
		}
		editor.commit();
		TipsView.updateCache(this, channelConfig);
	}
	
	final void updateNetworkUi() {
		// Stops once the activity is finishing, for example after onCreate sent the user to the
		// update screen.
		if (isFinishing()) {
			return;
		}
		// Offline: the error view is shown and enterApp runs at once, so routing still happens
		// without init or ads.
		if (!AppHelper.getInstance().checkNetwork(this)) {
			contentView.setVisibility(View.INVISIBLE);
			networkErrorView.setVisibility(View.VISIBLE);
			enterApp();
		} else {
			contentView.setVisibility(View.VISIBLE);
			networkErrorView.setVisibility(View.INVISIBLE);
			NetworkUtil.refreshNetworkState(this);
			// Each thread starts only if none is active, so a second call while loading starts no
			// duplicates.
			if (initThread == null) {
				initThread = new InitThread(this, this);
				initThread.start();
			}
			if (adSkipThread == null) {
				adSkipThread = new AdSkipThread(this, this);
				adSkipThread.start();
			}
		}
	}
	
	private void startPushService() {
		// The app's own push (cldctrl_push_default) runs beside Getui's.
		if (AppConfig.isCldctrlPushDefault(this)) {
			startService(new Intent(this, com.zalnera.androidphone.push.NotificationService.class).setAction(com.zalnera.androidphone.push.NotificationService.START_ACTION));
		}
		PushReceiver.startPush(getApplicationContext());
	}
	
	private void initExtras() {
	}

	/**
	 * These four steps run on every call, so stage 2 is recorded again each time, even after
	 * entry.
	 */
	public void enterApp() {
		initThread = null;
		adSkipThread = null;
		loadFinished = true;
		statsCollector.record(2, null);
		if (entered) {
			return;
		}
		entered = true;
		reportStartup();
		initUnicom();
		// The remote service starts when a remote device is bound or the app version changed.
		if (DownloadConfig.isRemoteBind(this) || DownloadConfig.isVersionChanged(this)) {
			Intent i = new Intent(this, RemoteService.class);
			i.setAction("com.zalnera.androidphone.gnb.RemoteService");
			startService(i);
		}
		startPushService();
		initExtras();
		UserGradeManager.getInstance(this).refresh();
		String user = UserPrefs.getUsername(this);
		// An alipay launch registers when there is no username or no login session, and otherwise
		// fetches a token.
		if (alipayLaunch) {
			if (TextUtils.isEmpty(user) || !UserPrefs.isLoggedIn(this)) {
				startAlipayRegister();
			} else {
				startAlipayToken();
			}
		}
		UserPrefs.setStartPptvFromAlipay(getApplicationContext(), alipayLaunch);
		// Auto login runs only outside an alipay launch, where the register or token task above
		// does the login.
		if (UserPrefs.isAutoLogin(this) && !alipayLaunch) {
			LoginUtils.startWithDeviceType(getApplicationContext(), "aphone");
		}
		// Sync starts only for a non-empty stored username.
		if (!TextUtils.isEmpty(user)) {
			Intent syncIntent = new Intent(this, SyncAdapterService.class);
			syncIntent.putExtra("user", user);
			startService(syncIntent);
		}
		Intent wayIntent = new Intent(this, WAYService.class);
		wayIntent.putExtra("devicetype", "aphone");
		wayIntent.setAction("get");
		wayIntent.putExtra("boot", true);
		startService(wayIntent);
		if (DownloadConfig.getInstance(this).isDmcEnabled()) {
			AppLog.error("DLNASdk_app FirstActivity goToRecommed start dmc");
			DMCUIReceiver.startDmc(this);
		}
		if (DownloadConfig.isRemoteBind(this)) {
			AppLog.error("RemoteClientUIReceiver_app VideoPlayerFragment has remote bind device, so we start RemoteClientService");
			RemoteClientUIReceiver.initSdk(this);
		} else {
			AppLog.error("RemoteClientUIReceiver_app VideoPlayerFragment has not any remote bind device, so we don't start RemoteClientService");
		}
		// A VIEW intent with data goes to the video player; otherwise startExtra picks the target.
		// For "push" and "widget_start", the "redirect" intent is started and any launch failure
		// is swallowed; a missing redirect starts nothing. "push_2" and "push_3" re-aim the
		// incoming intent at their screens. Any other value, or no intent, falls through to login
		// or main.
		if (getIntent() != null && "android.intent.action.VIEW".equals(getIntent().getAction()) && getIntent().getData() != null) {
			Intent i = new Intent(this, VideoPlayerFragmentActivity.class);
			i.setAction("android.intent.action.VIEW");
			i.setData(getIntent().getData());
			startActivity(i);
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				String startExtra = intent.getStringExtra("startExtra");
				if ("push".equals(startExtra)) {
					Intent redirectIntent = intent.getParcelableExtra("redirect");
					if (redirectIntent != null) {
						try {
							startActivity(redirectIntent);
						} catch (Exception e) {
						}
					}
				} else if ("push_2".equals(startExtra)) {
					intent.setClass(this, SubscribeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
					startActivity(intent);
				} else if ("push_3".equals(startExtra)) {
					intent.setClass(this, MyChannelDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
					startActivity(intent);
				} else if ("widget_start".equals(startExtra)) {
					Intent redirectIntent = intent.getParcelableExtra("redirect");
					if (redirectIntent != null) {
						try {
							startActivity(redirectIntent);
						} catch (Exception e) {
						}
					}
				} else {
					goToLoginOrMain();
				}
			} else {
				goToLoginOrMain();
			}
		}
	}
	
	/**
	 * Reads the Alipay launch extras and stores them.
	 *
	 * @return true, if user id, auth code and app id are all present
	 */
	public boolean parseAlipayIntent() {
		// All three fields are assigned even when some are missing; the values are saved, and true
		// returned, only when all three are non-empty.
		Intent intent = getIntent();
		if (intent != null) {
			alipayUserId = intent.getStringExtra("alipay_user_id");
			authCode = intent.getStringExtra("auth_code");
			appId = intent.getStringExtra("app_id");
			AppLog.error("get alipay:" + "alipayUserId=" + this.alipayUserId + ",appId=" + appId);
			if (!TextUtils.isEmpty(alipayUserId) && !TextUtils.isEmpty(authCode)
					&& !TextUtils.isEmpty(appId)) {
				UserPrefs.setAlipayWalletUserId(getApplicationContext(), alipayUserId);
				UserPrefs.setAlipayWalletAuthCode(getApplicationContext(), authCode);
				UserPrefs.setAlipayWalletAppId(getApplicationContext(), appId);
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 cuts loading short only while the init thread is active: it is cancelled
		// and the app entered. Otherwise the result is ignored.
		if (resultCode == 2) {
			if (isFinishing()) {
				return;
			}
			if (initThread != null) {
				initThread.cancelled = true;
				initThread = null;
				enterApp();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, the whole app is exited, not just this screen.
		AppHelper.getInstance().exitApp(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.offlineButton:
		case R.id.localButton:
			intent = new Intent(this, DownloadListActivity.class);
			intent.setAction("ACTION_OFFLINE");
			startActivity(intent);
			break;
		case R.id.retryButton:
			// Retry restores the splash and runs SplashThread again.
			contentView.setVisibility(View.VISIBLE);
			networkErrorView.setVisibility(View.INVISIBLE);
			new SplashThread(this).start();
			break;
		case R.id.setButton:
			// Below API 14 the wireless settings page opens, otherwise the general settings page.
			if (Build.VERSION.SDK_INT < 14) {
				startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			} else {
				startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			}
			break;
		case R.id.ppgoButton:
			startActivity(new Intent(this, APHomeActivity.class));
			break;
		case R.id.skipButton:
			// Clearing the flag lets later onStart calls go straight to finishSplash instead of
			// waiting on the promo.
			ApiUrls.verbose = false;
			promoView.setVisibility(View.GONE);
			finishSplash();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statsCollector = StatsCollector.getInstance();
		BipTracker.getInstance(getApplicationContext()).start();
		DownloadClient.getInstance(this).bind(this);
		PPTVApplication.statsReporter.softShowEnabled = AppConfig.isCldctrlSoftShow(this);
		// While an update is downloading, the splash is never built and the activity finishes;
		// updateNetworkUi's isFinishing check then stops any later launch flow.
		if (UpdateDownloader.downloading) {
			startActivity(new Intent(this, UpdateProgressActivity.class));
			finish();
		} else {
			setContentView(R.layout.splash_new);
			PPTVApplication.setDeviceType(this);
			promoView = findViewById(R.id.promoContainer);
			offlineButton = findViewById(R.id.offlineButton);
			// With the promo view showing, onStart does not call finishSplash; the skip button
			// does.
			ApiUrls.verbose = BuildFlags.isFlagOff();
			if (ApiUrls.verbose) {
				promoView.setVisibility(View.VISIBLE);
			}
			skipButton = findViewById(R.id.skipButton);
			skipButton.setOnClickListener(this);
			offlineButton.setOnClickListener(this);
			findViewById(R.id.localButton).setOnClickListener(this);
			findViewById(R.id.retryButton).setOnClickListener(this);
			findViewById(R.id.setButton).setOnClickListener(this);
			findViewById(R.id.ppgoButton).setOnClickListener(this);
			contentView = findViewById(R.id.splashLayout);
			networkErrorView = findViewById(R.id.networkErrorView);
			adView = (AdView) findViewById(R.id.adView);
			loadFinished = false;
			LoginUtils.migrateLegacyPrefs(this);
			ImageView logoView = (ImageView) findViewById(R.id.pptvLogo);
			PrefsHelper.recordLaunch(this);
			// The logo is picked by exact match on the channel ID string; an unlisted ID leaves
			// the logo as the layout set it, though its margins are still reset below.
			if (BuildFlags.isDisabledFlag()) {
				if ("1".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_hefan);
				} else if ("2".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_yudu);
				} else if ("5".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_yiliu);
				} else if ("6".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_aodi);
				} else if ("17".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_yinhu);
				} else if ("18".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_hefan);
				} else if ("19".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_xintong);
				} else if ("20".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_hefan);
				} else if ("50".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_xueliu);
				} else if ("51".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_qingwa);
				} else if ("57".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_wole);
				} else if ("58".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_fengxing);
				} else if ("80".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_mafeng);
				} else if ("125".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_channel_125);
				} else if ("319".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_channel_319);
				} else if ("461".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_xiaoshao);
				} else if ("498".equals(DataFacade.getChannelId())) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(R.drawable.logo_xiusen);
				}
				Rect r = new Rect();

				getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

				// The bottom margin is 16.25% of the visible frame height plus 10 px; for a height
				// of 1280 that is 208 + 10 = 218.
				int height = r.bottom - r.top;
				double bottom_ratio = 0.1625;
				int logoParams = (int) (bottom_ratio * height);
				logoParams = logoParams + 10;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, logoParams);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
						RelativeLayout.TRUE);
				logoView.setLayoutParams(params);
			}
			initDownloadAndCheck();
			NetworkUtil.refreshNetworkState(FirstActivity.this);
			AdTracker.initMmaSdk(this);
			// Launch stage 1 is tagged with startExtra, or with the literal "defalut" when there
			// is no such extra.
			statsCollector.record(1, getIntent() != null && getIntent().hasExtra("startExtra") ? getIntent().getStringExtra("startExtra") : "defalut");
			ClientReporter clientStat = ClientReporter.getInstance(this);
			// The third value joins the UUID and network name with "|".
			clientStat.init(DeviceUtils.getAppVersionName(this),DataFacade.getChannelId(),
					UuidStore.getInstance(this).getUuid() + "|" + NetworkUtil.getNetworkName(this));
			clientStat.setDownloadClient(DownloadClient.getInstance(this));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Threads are cancelled only when the activity is finishing; a plain pause leaves them
		// running.
		if (isFinishing()) {
			AppLog.info("lihua onPause");
			if (initThread != null) {
				initThread.cancelled = true;
				initThread = null;
			}
			if (adSkipThread != null) {
				adSkipThread.cancelled = true;
				adSkipThread = null;
			}
		}
	}
	
	@Override
	protected void onResume() {
		AppLog.info("lihua onResume");
		super.onResume();
		// Once loading is done, each resume calls enterApp again; the entered flag keeps it from
		// routing a second time.
		if (loadFinished) {
			AppLog.debug("lihua 已经加载完成，直接跳转到首页");
			enterApp();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AppLog.info("lihua onStart");
		stopped = false;
		// With no promo showing, each start calls finishSplash, whose guards stop it from
		// restarting work.
		if (!ApiUrls.verbose) {
			finishSplash();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AppLog.debug("lihua onStop");
		// Only recorded here; no method in this class reads it.
		stopped = true;
	}
	
}
