/*
 * Settings helper over two SharedPreferences files. Instance methods use the private "download"
 * file and AppConfig. The static helpers read and write the "pptv" file directly, with keys for
 * player quality, push time, remote bind, DMC volume and two version fingerprints. getInstance
 * builds a new object around the application context on every call, so instances share only what
 * is stored. loadConfig is the startup sequence: it requests the global config, starts push,
 * starts or stops DMC, then applies the play-info P2P settings.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.SystemClock;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StorageUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.jalvatia.v4.api.DeviceType;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.prefs.PrefsHelper;
import com.jalvatia.v4.stream.PlayInfo;

public final class DownloadConfig {
	
	/**
	 * Fallback that getStorageDirectory returns while no directory has been saved.
	 */
	public static final String 	DEFAULT_DIRECTORY = StorageUtils.DOWNLOAD_DIR;
	
	private Context context;
	private SharedPreferences prefs;
	
	private final int maxCount = 99;
	private final int downloadMode = 1;
	
	/**
	 * Private, so callers go through getInstance, which passes the application context and not an
	 * activity.
	 */
	private DownloadConfig(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("download", Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns a fresh object on each call, not a cached one; all state lives in the preferences.
	 */
	public static DownloadConfig getInstance(Context context) {
		return new DownloadConfig(context.getApplicationContext());
	}
	
	/**
	 * commit writes synchronously, so the value is stored when the method returns;
	 * getPlayerQuality reads it back with a default of 0.
	 */
	public static void savePlayerQuality(Context context,int quality){
		SharedPreferences pptv = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor edit = pptv.edit();
		edit.putInt("player_quality", quality);
		edit.commit();
	}
	
	public static void savePushTime(Context context, long time) {
		SharedPreferences pptv = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor edit = pptv.edit();
		edit.putLong("push_time", time);
		edit.commit();
	}
	
	/**
	 * Records the current app version name and OS release next to the decode flag;
	 * isVersionChanged compares against exactly these two keys.
	 */
	public static final void saveVersionInfo(Context context, boolean softwareDecode) {
		
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		String release = Build.VERSION.RELEASE;
		
		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("version_name", versionName);
		editor.putString("release", release);
		editor.putBoolean("player_compatibility", softwareDecode);
		editor.commit();		
	}

	/** 判断是否做过某操作，做过返回true, 否则标记为已做过并返回false */
	public static boolean checkAndMarkFlag(Context context, String flag) {

		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		// Example: the first call with a new flag reads false, stores true and returns false; each
		// later call returns true and writes nothing.
		boolean isConverted = preferences.getBoolean(flag, false);
		if (!isConverted) {
			Editor editor = preferences.edit();
			editor.putBoolean(flag, true);
			editor.commit();
		}
		return isConverted;
	}
	/**
	 * Keys in the "pptv" file for the remote-bind flag and the DMC volume.
	 */
	final private static String KEY_REMOTE_BIND = "KEY_REMOTE_BIND";
	final private static String KEY_DMC_VOLUME = "KEY_DMC_VOLUME";
	
	/**
	 * The percent is stored as given, with no range check; getDmcVolume returns 30 while nothing
	 * is saved.
	 */
	public static void saveDmcVolume(Context context, int percent ){
		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor e = preferences.edit();
		e.putInt(KEY_DMC_VOLUME, percent);
		e.commit();
	}
	/**
	 * Same fingerprint as saveVersionInfo, but under separate software_decode_ keys, so the decode
	 * result and its version check are tracked apart from the general pair.
	 */
	public static final void saveSoftwareDecodeInfo(Context context, boolean softwareDecode) {

		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		String release = Build.VERSION.RELEASE;

		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("software_decode_version_name", versionName);
		editor.putString("software_decode_release", release);
		editor.putBoolean("software_decode_compatibility", softwareDecode);
		editor.commit();
	}

	/**
	 * Returns true unless both the stored name and the stored release equal the current ones.
	 * Example: stored name A with release R against current name B with release R gives true,
	 * because the names differ.
	 */
	public static final boolean isVersionChanged(Context context) {

		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		String release = Build.VERSION.RELEASE;

		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		String savedVersionName = preferences.getString("version_name", "");
		String savedRelease = preferences.getString("release", "");

		return !(savedVersionName.equals(versionName) && savedRelease.equals(release));
	}
	
	public static void saveRemoteBind(Context context, boolean remoteBind) {
		SharedPreferences pptv = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor edit = pptv.edit();
		edit.putBoolean(KEY_REMOTE_BIND, remoteBind);
		edit.commit();
	}
	
	/**
	 * Applies the same comparison to the software_decode_ keys written by saveSoftwareDecodeInfo.
	 */
	public static final boolean isSoftwareDecodeVersionChanged(Context context) {

		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		String release = Build.VERSION.RELEASE;

		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		String savedVersionName = preferences.getString("software_decode_version_name", "");
		String savedRelease = preferences.getString("software_decode_release", "");

		return !(savedVersionName.equals(versionName) && savedRelease.equals(release));
	}
	/**
	 * Uses the stored decode flag only while that fingerprint still matches; after an app or OS
	 * change it returns false until saveSoftwareDecodeInfo runs again.
	 */
	public static final boolean needsSoftwareDecode(Context context) {
		if(!isSoftwareDecodeVersionChanged(context)){
			SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
			boolean needsSoftwareDecode = preferences.getBoolean("software_decode_compatibility", false);
			return needsSoftwareDecode;
		}
		return false;
	}
	
	public static long getPushTime(Context context) {
		
		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		return preferences.getLong("push_time", 0);
	}
	
	public static int getPlayerQuality(Context context){
		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		return preferences.getInt("player_quality", 0);
	}
	public static boolean isRemoteBind(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		return preferences.getBoolean(KEY_REMOTE_BIND, false);
	}
	public static int  getDmcVolume(Context context){
		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		return preferences.getInt(KEY_DMC_VOLUME, 30);
	}
 
	/**
	 * Fetches play info for the phone device type. Settings are saved through AppConfig only when
	 * P2P is enabled with "1"; nothing is written if play info is null or P2P is not enabled.
	 */
	private void applyP2pConfig(){
        AppLog.error("p2pStartType:p2p开始了:::::");
        PlayInfo playInfo = DataFacade.getInstance(context).getPlayInfo(context,DeviceType.ANDROID_PHONE);
        if (playInfo != null) {
                AppLog.error("p2pStartType:"+playInfo.toString());
                if ("1".equals(playInfo.getP2pEnabled()) ) {
                        // 开启P2P
                        if ("1".equals(playInfo.getP2pLevel())) {
                                // Level "1" also sets video quality 2 and calls setDeviceType; any
                                // other level value is stored as "2".
                                AppConfig.saveP2pLevel(context, "1");
                                PrefsHelper.setVideoQuality(context, 2);
                                PPTVApplication.setDeviceType(context);
                        } else {
                                AppConfig.saveP2pLevel(context, "2");
                        }
                        // Play modes "1" through "5" are saved as given; any other value,
                        // including null, is stored as "0".
                        if("1".equals(playInfo.getPlayMode())||"2".equals(playInfo.getPlayMode())||"4".equals(playInfo.getPlayMode())||"3".equals(playInfo.getPlayMode())||"5".equals(playInfo.getPlayMode())){
                                AppConfig.saveP2pPlaymode(context, playInfo.getPlayMode());
                        }else{
                                AppConfig.saveP2pPlaymode(context, "0");
                        }
                        AppConfig.savePlayerSoftwareDecode(context, playInfo.softwareDecode);
                }
        }
	}
	
	public void setLastUpdateTime(long time) {
		AppConfig.savePlayTime(context, time);
	}

	/**
	 * Saved in the "download" file under STORAGE_DIRECTORY, which getStorageDirectory reads.
	 */
	public void setStorageDirectory(String directory) {
		Editor editor = prefs.edit();
		editor.putString("STORAGE_DIRECTORY", directory);
		editor.commit();
	}
	
	public void setDmcEnabled(boolean enabled){
		Editor editor = prefs.edit();
		editor.putBoolean("dmc_enable", enabled);
		editor.commit();
	}
	public boolean isDmcAvailable() {
		// Both conditions must hold: AppConfig's DMC status is nonzero and the local switch, which
		// defaults to on, is set.
		return  AppConfig.getDmcStatus(context) !=0 && isDmcEnabled();
	}
	public boolean isDmcEnabled() {
		return prefs.getBoolean("dmc_enable", true);
	}
	
	public void resetConfig(){
		AppConfig.resetAll(context);
	}
	
	public void loadConfig() {
		
		// The elapsed time around the global config request and around applyP2pConfig is measured
		// with elapsedRealtime and logged.
		long t1 = SystemClock.elapsedRealtime();
		AppConfig.requestGlobalConfig(context, "http://config.example/globalConfig", "android_phone", DataFacade.getChannelId());
		AppLog.error("downloadConfig用时："+(SystemClock.elapsedRealtime()-t1));
		PushReceiver.startPush(context.getApplicationContext());
		AppLog.error("DLNASdk_app DownloadConfig loadconfig start dmc? or stop dmc?");
		// DMC is started or stopped on every load, so its running state follows isDmcAvailable at
		// that moment.
		if(isDmcAvailable()){
			DMCUIReceiver.startDmc(context);
		}else{
			DMCUIReceiver.stopDmc(context);
		}
		
		long t2 = SystemClock.elapsedRealtime();
		applyP2pConfig();
		AppLog.error("getP2pType用时："+(SystemClock.elapsedRealtime()-t2));
		
	}

	public int getP2pType() {
		return AppConfig.getDownloadP2p(context);
	}
	public int getUserType() {
		return AppConfig.getDmcStatus(context);
	}


	public boolean isAutoDownload() {
		return AppConfig.isCldctrlPushGetui(context);
	}

	public int getMaxDownloadCount() {
		return AppConfig.getPushPeriod(context);
	}

	public String getStorageDirectory() {
		return prefs.getString("STORAGE_DIRECTORY", DEFAULT_DIRECTORY);
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isWifiOnly() {
		return AppConfig.isAllowChinaunicom3g(context);
	}
	public long getLastUpdateTime(){
		return AppConfig.getPlayTime(context);
	}
	
	public long getFreeSpace() {
		return AppConfig.getPlayTime(context);
	}
	
	public boolean checkAndMarkManual() {
		// Always writes the current manual version, 18, and then reports whether the stored value
		// differed. Example: the first run reads 0, stores 18 and returns true; the next call
		// reads 18 and returns false.
		int manualVersion = 12 + 6;
		int version = prefs.getInt("user_manual", 0);
		
		Editor editor = prefs.edit();
		editor.putInt("user_manual", manualVersion);
		editor.commit();
		
		return version != manualVersion;
	}
}
