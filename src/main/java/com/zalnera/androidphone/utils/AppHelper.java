package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Gallery;
import android.widget.Toast;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.QuitAdView;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.sdk.MediaSDK;
import com.jalvatia.v4.dac.DacBaseInfo;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.stream.SearchResult;
import com.jalvatia.v4.stream.SoftDetail;

import android.ppmedia.MeetSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The app-wide helpers: network checks, the quit dialog and exit, app and device information,
 * the mobile-data confirmation and a few view helpers.
 */
public class AppHelper {

	private static final String PREFS = "app_helper";

	private static AppHelper instance;

	/** The quit dialog while it is built or shown; the quit listeners dismiss it. */
	Dialog quitDialog;

	public static synchronized AppHelper getInstance() {
		if (instance == null) {
			instance = new AppHelper();
		}
		return instance;
	}

	/** True when a network is connected; a Toast says so when none is. */
	public boolean checkNetwork(Context context) {
		if (context == null) {
			return false;
		}
		if (NetworkUtil.isNetworkAvailable(context)) {
			return true;
		}
		Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
		return false;
	}

	public boolean isAppInstalled(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Adds to the running total kept across sessions. */
	public void addDownloadedBytes(Context context, long count) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		prefs.edit().putLong("downloaded_bytes", prefs.getLong("downloaded_bytes", 0L) + count).commit();
	}

	/** Asks before leaving: the quit ad above, "exit" and "cancel" below. */
	public void showQuitDialog(Activity activity) {
		View content = LayoutInflater.from(activity).inflate(R.layout.custom_exit_dialog, null);
		QuitAdView adView = (QuitAdView) content.findViewById(R.id.quit_ad_view);
		if (adView != null) {
			adView.setActivity(activity);
			adView.startTask(activity);
		}
		quitDialog = new Dialog(activity);
		quitDialog.setTitle(R.string.dialog_title_info);
		quitDialog.setContentView(content);
		content.findViewById(R.id.ok).setOnClickListener(new QuitAdCloseListener(this, activity, adView));
		content.findViewById(R.id.cancel).setOnClickListener(new DismissAdListener(this, adView));
		quitDialog.show();
	}

	/** Tells that no SD card is mounted. */
	public void showConfirmDialog(Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.dialog_title_info)
				.setMessage(R.string.no_sdcard).setPositiveButton(R.string.button_yes, null).show();
	}

	/** Leaves the app: the activity finishes and the caches, stats and login state are settled. */
	public void exitApp(Activity activity) {
		if (quitDialog != null && quitDialog.isShowing()) {
			quitDialog.dismiss();
		}
		quitDialog = null;
		new CleanupThread(this, activity).start();
		activity.finish();
	}

	/** Records how long this session lasted, counted from the start time the app saved. */
	void reportExitStats(Activity activity) {
		long start = AppConfig.getStartTime(activity);
		if (start > 0) {
			AppConfig.savePlayTime(activity, AppConfig.getPlayTime(activity)
					+ (System.currentTimeMillis() - start));
		}
	}

	/** Keeps the login state ("1" logged in, "0" not) with the time it was reported. */
	public static void startStatsUpload(Context context, String loginState) {
		if (context == null) {
			return;
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("login_state", loginState)
				.putLong("login_state_time", System.currentTimeMillis()).commit();
		AppLog.info("stats login state " + loginState);
	}

	public static DacBaseInfo buildReportInfo(Context context) {
		return AbstractXmlTask.createRequestInfo(context);
	}

	public static String getVersionName(Context context) {
		return AppConfig.getVersionName(context);
	}

	/** The SIM's subscriber id (IMSI), or "" when it cannot be read. */
	public static String getHint(Context context) {
		try {
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			return 0;
		}
	}

	/** The version in the P2P library's file name ("...-1.1.0.so" gives "1.1.0"), or "". */
	public static String getPPBoxVersion(Context context) {
		String name = MeetSDK.PPBoxLibName;
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		if (name.endsWith(".so")) {
			name = name.substring(0, name.length() - 3);
		}
		return name.substring(name.lastIndexOf('-') + 1);
	}

	/** The P2P engine is up when it answers with a local port. */
	public static boolean initMediaEngine(Context context) {
		try {
			return MediaSDK.getPort("http") > 0;
		} catch (Throwable e) {
			AppLog.error("media engine: " + e);
			return false;
		}
	}

	/**
	 * The delivery mode of a play: "0" is the CDN. The saved P2P play mode counts, except on
	 * mobile data when P2P is off there.
	 */
	public static String resolveSourceId(Context context, int channelType, String liveType, int ft,
			String sourceTag) {
		String mode = AppConfig.getDefaultP2pPlaymode(context);
		if (NetworkUtil.isMobileNetwork(context) && AppConfig.getP2p3gNetmode(context) == 0) {
			return "0";
		}
		return mode;
	}

	public static String getDeviceInfo(Context context) {
		return UuidStore.getInstance(context).getDeviceUuid();
	}

	public static String getDeviceModelInfo() {
		return Build.MODEL;
	}

	/** Puts the MD5 of the device MAC where the URL holds "[@mac]". */
	public static String replaceMacPlaceholder(String url, Context context) {
		if (url == null || !url.contains("[@mac]")) {
			return url;
		}
		int start = url.indexOf("[@mac]");
		return url.substring(0, start) + Md5Utils.md5(NetworkUtil.getMac(context))
				+ url.substring(start + "[@mac]".length());
	}

	/** Confirms leaving Wi-Fi before the listener runs (the action would cost mobile data). */
	public static void showUpgradeDialog(Context context, DialogInterface.OnClickListener listener) {
		showUpgradeDialog(context, listener, null);
	}

	/** The same, with a listener for the refusal too. */
	public static void showUpgradeDialog(Context context, DialogInterface.OnClickListener yes,
			DialogInterface.OnClickListener no) {
		new AlertDialog.Builder(context).setTitle(R.string.dialog_title_info)
				.setMessage(R.string.mobile_data_tip).setPositiveButton(R.string.button_yes, yes)
				.setNegativeButton(R.string.button_no, no).show();
	}

	public static void showMobileDataDialog(Activity activity, DialogInterface.OnClickListener listener) {
		showUpgradeDialog(activity, listener);
	}

	public static Dialog createNetworkTipDialog(Activity activity) {
		return new AlertDialog.Builder(activity).setTitle(R.string.dialog_title_info)
				.setMessage(R.string.mobile_data_tip).setPositiveButton(R.string.button_yes, null).create();
	}

	public static void openWirelessSettings(Activity activity) {
		Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/** Widens the view's touch area to 20 pixels around it, once its parent is laid out. */
	public static void postToParent(final View view) {
		final View parent = (View) view.getParent();
		if (parent == null) {
			return;
		}
		parent.post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.getHitRect(bounds);
				bounds.inset(-20, -20);
				parent.setTouchDelegate(new TouchDelegate(bounds, view));
			}
		});
	}

	public static void moveGalleryNext(Gallery gallery) {
		gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
	}

	public static void moveGalleryPrevious(Gallery gallery) {
		gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
	}

	/** The bitmap with its corners rounded by the given radius. */
	public static Bitmap roundBitmap(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return out;
	}

	/** "1.5M" style size of a byte count. */
	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		}
		if (bytes < 1024 * 1024) {
			return String.format("%.1fK", bytes / 1024f);
		}
		return String.format("%.1fM", bytes / (1024f * 1024f));
	}

	public static void scanMediaFile(Context context, File file,
			MediaScannerConnection.OnScanCompletedListener listener) {
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, listener);
	}

	/** Puts the app's launcher shortcut on the home screen. */
	public static void addDesktopShortcut(Context context) {
		Intent launch = new Intent(context, FirstActivity.class);
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getApplicationInfo().loadLabel(context.getPackageManager()));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		context.sendBroadcast(shortcut);
	}

	/** The apps of the list that are not installed yet. */
	public static SearchResult removeInstalledPackages(Context context, SearchResult result) {
		return filterPackages(context, result, false, true);
	}

	public static SearchResult filterPackages(Context context, SearchResult result, boolean keepInstalled) {
		return filterPackages(context, result, keepInstalled, true);
	}

	/**
	 * A copy of the list without the installed apps (unless keepInstalled) and without the
	 * entries that name no package (unless keepUnnamed).
	 */
	public static SearchResult filterPackages(Context context, SearchResult result, boolean keepInstalled,
			boolean keepUnnamed) {
		SearchResult out = new SearchResult();
		if (result == null || result.list == null) {
			return out;
		}
		ArrayList<SoftDetail> kept = new ArrayList<SoftDetail>(result.list);
		for (Iterator<SoftDetail> it = kept.iterator(); it.hasNext();) {
			SoftDetail item = it.next();
			if (item == null || TextUtils.isEmpty(item.packageName)) {
				if (!keepUnnamed) {
					it.remove();
				}
			} else if (!keepInstalled && getInstance().isAppInstalled(context, item.packageName)) {
				it.remove();
			}
		}
		out.list.addAll(kept);
		return out;
	}
}
