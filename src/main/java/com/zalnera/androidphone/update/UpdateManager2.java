/*
 * Runs the app-update flow. fetchUpdateList queries the update server and parses its entries.
 * shouldUpdate and showUpdateIfNeeded each act on the first entry whose version range covers the
 * installed version code, and showUpdateDialog presents that entry. startDownload installs or
 * downloads the APK once the user accepts. Automatic checks start from checkUpdate on a plain
 * thread and manual ones from checkUpdateManually through UpdateCheckAsyncTask; both delete old
 * APKs before fetching. Shared state lives in the static apkDir and downloadName, the per-version
 * flags in UpdatePrefs, and the default preferences written by showUpdateIfNeeded.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.PreferenceStore;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.AboutUsActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.DownloadRequest;
import com.jalvatia.v4.stream.NamedId;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager2 {

    /**
     * Folder under external storage that deleteOldApks clears and that DownloadRunnable passes to
     * UpdateDownloader.download as the target; startDownload creates it when it is missing.
     */
    public static final File apkDir = new File(Environment.getExternalStorageDirectory(), "pptv/apk/");
    /**
     * Name of the last APK queued through AppInstaller by startDownload; it stays empty until a
     * download is queued.
     */
    public static String downloadName = "";

    /**
     * Reads this package's versionName from the package manager. On any exception it prints the
     * trace and returns an empty string, which fetchUpdateList then sends as appver.
     */
    public static String getVersionName(Context context) {
        String name = "";
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Deletes the files in apkDir that ApkFileFilter accepts. A missing folder or a null listing
     * is skipped, and the result of each delete is ignored.
     */
    public static void deleteOldApks() {

        if (UpdateManager2.apkDir.exists()) {
            File[] files = UpdateManager2.apkDir.listFiles(new ApkFileFilter());
            if (files != null) {
                for (File f : files) {

                    f.delete();
                }
            }
        }
    }

    /**
     * fetchUpdateList blocks on network I/O, so the automatic check runs UpdateCheckTask on its
     * own thread instead of the caller's.
     */
    public static void checkUpdate(Activity activity) {
        new Thread(new UpdateCheckTask(activity)).start();
    }

    /**
     * Builds and shows a Dialog, so it must run on the UI thread. Both buttons get the same dialog
     * so either one can dismiss it.
     */
    public static void showUpdateDialog(final Activity activity, UpdateInfo updateInfo) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_update, null);

        Dialog dialog = new Dialog(activity, R.style.dialog2);
        dialog.setContentView(view);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Fixed 270 dp square converted to pixels: at density 2.0 it is 540 by 540.
        int dw = (int) (270 * dm.density);
        int dh = (int) (270 * dm.density);
        dialog.getWindow().getAttributes().width = dw;
        dialog.getWindow().getAttributes().height = dh;

        TextView contentText = (TextView) view.findViewById(R.id.updateContent);
        String detail = activity.getString(R.string.updateDetail,updateInfo.description);

        contentText.setText(detail);

        TextView versionText = (TextView) view.findViewById(R.id.updateVersion);
        String ver = activity.getString(R.string.updateVersion,AppHelper.getVersionName(activity),updateInfo.distVersionName);
        versionText.setText(ver);

        // On the startup screen a soft update is flagged as offered as soon as it is shown, so
        // shouldUpdate skips that distVersionName on later launches. A forced update there cannot
        // be dismissed with Back.
        if (activity instanceof MainFragmentActivity) {
            if (updateInfo.model == UpdateInfo.MODEL_SOFT) {
                UpdatePrefs.saveFlag(activity, updateInfo.distVersionName, true);
            } else if (updateInfo.model == UpdateInfo.MODEL_MUST) {
                dialog.setCancelable(false);
            }

        }

        View upgradeButton = view.findViewById(R.id.upgradeButton);
        View cancelButton = view.findViewById(R.id.cancelButton);
        upgradeButton.setOnClickListener(new UpgradeClickListener(activity, updateInfo, dialog));
        cancelButton.setOnClickListener(new CancelClickListener(activity, updateInfo, dialog));
        dialog.show();
    }

    /**
     * Acts on the first entry whose inclusive minVersionCode..maxVersionCode range holds the
     * installed version code, and later entries are never reached. It returns true only when a
     * dialog is shown. A null list gives the generic no-new-version toast, and a list with no
     * match gives the toast with the current version name.
     */
    public static boolean showUpdateIfNeeded(ArrayList<UpdateInfo> list, final Activity activity) {
        if (list != null) {
            AppLog.error("###########333");
            int currentVersion = AppHelper.getVersionCode(activity);
            for(UpdateInfo updateInfo : list){
                String str = activity.getString(R.string.no_new_version2,AppHelper.getVersionName(activity));
                if (updateInfo.minVersionCode <= currentVersion && currentVersion <= updateInfo.maxVersionCode) {
                    // Any model other than forced or silent becomes soft, which changes the entry
                    // inside the caller's list.
                    if (updateInfo.model != UpdateInfo.MODEL_MUST && updateInfo.model != UpdateInfo.MODEL_SILENCE) {
                        updateInfo.model = UpdateInfo.MODEL_SOFT;
                    }
                    AppLog.error("###########444");
                    String channel = DataFacade.getChannelId();
                    // The entry passes when the channel is whitelisted, when there is no
                    // blacklist, or when the channel is not on it. For example, with no whitelist
                    // and a blacklist of [a, b], channel c passes and channel a goes to the toast
                    // branch.
                    if ((updateInfo.whiteChannels != null && updateInfo.whiteChannels.contains(channel)) || updateInfo.blackChannels == null || !updateInfo.blackChannels.contains(channel)) {
                        // 如果当前未结束，进行版本更新，否则放弃展示版本更新回调
                        if (!activity.isFinishing()) {
                            // The chosen URL, description and version code are committed to the
                            // default preferences and copied to the application's statsReporter
                            // before the dialog appears.
                            SharedPreferences.Editor editor = PreferenceStore.getEditor(activity);

                            editor.putString("update_url", updateInfo.url);
                            editor.putString("update_description",
                                    updateInfo.description);
                            editor.putLong("update_version", updateInfo.distVersionCode);
                            editor.commit();

                            PPTVApplication.statsReporter.updateDescription = updateInfo.description;
                            PPTVApplication.statsReporter.updateUrl = updateInfo.url;
                            PPTVApplication.statsReporter.updateVersion = updateInfo.distVersionCode;

                            AppLog.error(updateInfo.url);
                            AppLog.error(updateInfo.description);

                            showUpdateDialog(activity, updateInfo);
                            return true;
                        }
                        // A finishing activity cannot host the dialog, so the match is dropped
                        // without a toast.
                        return false;
                    } else {
                        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    AppLog.error("无更新");
                }
            }
            Toast.makeText(activity, activity.getString(R.string.no_new_version2,AppHelper.getVersionName(activity)), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.no_new_version, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Returns one UpdateInfo per top-level JSON key, and the key names themselves are ignored. It
     * returns null on an empty response or on any exception, and a missing required field counts
     * as one, so a single bad entry discards the whole list.
     */
    public static ArrayList<UpdateInfo> fetchUpdateList(Context context) {
        try {
            Bundle params = new Bundle();
            params.putString("deviceid", UuidStore.getInstance(context).getDeviceUuid());
            params.putString("devicetype", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
            params.putString("osv", Build.VERSION.RELEASE);
            params.putString("sv", AppHelper.getVersionName(context));
            params.putString("platform", "pptv_gnb_aphone");
            params.putString("appplt", "aph");
            params.putString("appver", getVersionName(context));
            params.putString("appid",context.getPackageName());
            params.putString("channel", DataFacade.getChannelId());

            String url = "";

            // The about screen uses the manual endpoint; every other context uses the automatic
            // one.
            if( context instanceof AboutUsActivity){
                url = "http://android.config.example/manual_update";
            } else {
                url = "http://android.config.example/check_update";
            }
            // The configured timeout is multiplied by 1000, so a setting of 10 is passed as 10000.
            NamedId result = HttpUtils.get(url,
			        HttpUtils.buildQuery(params), AppConfig.getHttpTimeout(context) * 1000);
            String json = result.getContent();
            ArrayList<UpdateInfo> updateInfoList = null;
            if (!TextUtils.isEmpty(json)) {
                JSONObject jo = new JSONObject(json);
                updateInfoList = new ArrayList<UpdateInfo>();
                Iterator<?> iterator = jo.keys();
                while(iterator.hasNext()){
                    String k = (String) iterator.next();
                    UpdateInfo updateInfo = new UpdateInfo();
                    JSONObject updateJo = jo.getJSONObject(k);
                    updateInfo.maxVersionCode = updateJo.getInt("maxVersionCode");
                    updateInfo.minVersionCode = updateJo.getInt("minVersionCode");
                    updateInfo.distVersionCode = updateJo.getInt("distVersionCode");
                    updateInfo.distVersionName = updateJo.getString("distVersionName");
                    updateInfo.url = updateJo.getString("url");
                    updateInfo.description = updateJo.getString("description");

                    updateInfo.model = updateJo.getInt("model");

                    // Channel lists are optional. A missing key throws JSONException, which is
                    // only logged, so the entry is kept with a null list. A value of a|b splits
                    // into [a, b], and an empty value also leaves the list null.
                    String channels = "";
                    try {
                        channels = updateJo.getString("whiteChannels");
                        if (!TextUtils.isEmpty(channels)) {
                            updateInfo.whiteChannels = new ArrayList<String>(Arrays.asList(channels.split("\\|")));
                        }
                    } catch (JSONException e) {
                        AppLog.errorWithThrowable(e.toString(), e);
                    }

                    try {
                        channels = updateJo.getString("blackChannels");
                        if (!TextUtils.isEmpty(channels)) {
                            updateInfo.blackChannels = new ArrayList<String>(Arrays.asList(channels.split("\\|")));
                        }
                    } catch (JSONException e) {
                        AppLog.errorWithThrowable(e.toString(), e);
                    }

                    AppLog.error(updateInfo.toString());
                    updateInfoList.add(updateInfo);
                }
            }
            return updateInfoList;
        } catch (Exception e) {
            AppLog.error("e.toString:" + e.toString());
        }
        return null;
    }

    /**
     * Shows the checking toast, then runs the fetch on an AsyncTask with the activity as its only
     * parameter. The result reaches ManualUpdateListener on the UI thread.
     */
    public static void checkUpdateManually(Activity activity) {
        Toast.makeText(activity, R.string.check_update,
                Toast.LENGTH_SHORT).show();
        UpdateCallback2 callback = new ManualUpdateListener(activity);
        UpdateCheckAsyncTask task = new UpdateCheckAsyncTask(callback);
        task.execute(activity);
    }

    /**
     * Without mounted external storage, nothing is downloaded and only the confirm dialog is
     * shown.
     */
    protected static void startDownload(Activity activity, UpdateInfo updateInfo) {
             AppLog.error("有更新2");
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    AppHelper.getInstance().showConfirmDialog(activity);
                    AppLog.error("无sdcard");
                } else {
                    if ( !UpdateManager2.apkDir.exists() ) {
                        UpdateManager2.apkDir.mkdirs();
                    }
                    AppLog.error("有更新3");
                    AppLog.error("updateInfo.url: " + updateInfo.url);
                    // A forced update from the startup screen goes to DownloadRunnable on a new
                    // thread; every other case uses the download-manager path below.
                    if( activity instanceof MainFragmentActivity && updateInfo.model == UpdateInfo.MODEL_MUST){
                        DownloadRunnable dr = new DownloadRunnable(activity, updateInfo);
                        Thread t = new Thread(dr);
                        t.start();
                    } else {
                        // The file name is the URL text between the last slash and the last dot,
                        // so a URL ending in /app-2.1.apk gives app-2.1.
                        String fileName = updateInfo.url.substring(updateInfo.url.lastIndexOf("/")+1, updateInfo.url.lastIndexOf("."));
                        String apkPath = DownloadConfig.getInstance(activity).getStorageDirectory() + File.separator + fileName + ".apk";
                        File file = new File(apkPath);
                        // An APK with that name already in the download folder is installed
                        // directly instead of being downloaded again.
                        if(file.exists()){
                            UpdateDownloader.installApk(activity, file);
                        } else {
                            DownloadRequest request = new DownloadRequest();
                            downloadName = fileName;
                            request.setName(fileName);
                            request.setFileName(fileName);
                            request.setUrl(updateInfo.url);
                            request.type = "app";
                            AppInstaller.startDownload(activity, request);
                        }
                    }
                }
    }

    /**
     * Decides from the first entry whose inclusive range holds the installed version code.
     * Whitelist membership returns true, blacklist membership returns false, and a soft update on
     * the startup screen returns false once its distVersionName flag is set; otherwise the result
     * is true. For example, with version 120 installed, a soft entry for 100..130, a channel on
     * neither list and no flag set, the result is true.
     */
    public static boolean shouldUpdate(ArrayList<UpdateInfo> list, Activity activity) {
        if (list != null) {
            int currentVersion = AppHelper.getVersionCode(activity);
            for(UpdateInfo updateInfo : list){
                if (updateInfo.minVersionCode <= currentVersion && currentVersion <= updateInfo.maxVersionCode) {
                    // The same rewrite as in showUpdateIfNeeded, so from here on the model is
                    // always one of the three MODEL constants.
                    if (updateInfo.model != UpdateInfo.MODEL_MUST && updateInfo.model != UpdateInfo.MODEL_SILENCE) {
                        updateInfo.model = UpdateInfo.MODEL_SOFT;
                    }
                    String channel = DataFacade.getChannelId();
                    if (updateInfo.whiteChannels != null && updateInfo.whiteChannels.contains(channel)) {
                        return true;
                    } else if (updateInfo.blackChannels != null && updateInfo.blackChannels.contains(channel)) {
                        return false;
                    } else if (activity instanceof MainFragmentActivity && updateInfo.model == UpdateInfo.MODEL_SOFT) {
                        if (UpdatePrefs.getFlag(activity, updateInfo.distVersionName, false)) {
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

}
