/*
 * Builds and shows the update prompts. checkUpdates asks UpdateManager.a about each UpdateInfo
 * through an UpdateCallback, and UpdateResultRunnable later calls showUpdateDialog when the
 * returned AppInfo matches. Update360Listener calls showAlertDialog on its other branch.
 * showUpdateDialog fills a custom dialog, records the offered update when shown from
 * MainFragmentActivity, and wires three buttons to UpdateNowListener, Update360Listener and
 * UpdateLaterListener, which share the same activity, UpdateInfo and dialog. Several of these
 * listeners repeat one rule: in MainFragmentActivity, a MODEL_MUST item can lead to exitApp and a
 * MODEL_SOFT item to the UpdatePrefs flag.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.PreferenceStore;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;

import java.util.ArrayList;

/**
 * 更新对话框
 * 
 * 
 */
public class UpdateDialogs {

    protected static void showUpdateDialog(Activity activity,
            UpdateInfo updateInfo, AppInfo bean) {
        View updateDialogView = activity.getLayoutInflater().inflate(
                R.layout.update_dialog, null);
        final Dialog updateDialog = new Dialog(activity, R.style.Theme_Dialog_Alert);
        updateDialog.setContentView(updateDialogView);
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        // Fixed 290 dp square, computed as 290 times the density; at density 2.0 this is 580 px.
        // The window attributes are changed in place before show().
        updateDialog.getWindow().getAttributes().width = (int) (290 * display.density);
        updateDialog.getWindow().getAttributes().height = (int) (290 * display.density);
        TextView updateTitle = (TextView) updateDialogView
                .findViewById(R.id.update_title);
        TextView update_size = (TextView) updateDialogView
                .findViewById(R.id.update_size);
        Button updateNow = (Button) updateDialogView
                .findViewById(R.id.update_now);
        View update360 = updateDialogView
                .findViewById(R.id.update360);

        Button updateLater = (Button) updateDialogView
                .findViewById(R.id.update_later);
        TextView updateContent = (TextView) updateDialogView
                .findViewById(R.id.update_content);
        updateContent.setText(activity.getString(
                R.string.update_dialog_content, updateInfo.description));
        // The title shows the installed version name next to the offered distVersionName.
        updateTitle.setText(activity.getString(R.string.update_title,
                AppHelper.getVersionName(activity), updateInfo.distVersionName));
        update_size.setText(activity.getString(R.string.update_apk_size,
                AppHelper.formatSize((bean.e - bean.f))));

        if (activity instanceof MainFragmentActivity) {
            // A soft update is flagged as soon as it is shown, before any button is pressed. A
            // must-update becomes non-cancelable, so back and outside touches cannot close it and
            // one of the buttons has to be used.
            if (updateInfo.model == UpdateInfo.MODEL_SOFT) {
                UpdatePrefs.saveFlag(activity, updateInfo.distVersionName, true);
            } else if (updateInfo.model == UpdateInfo.MODEL_MUST) {
                updateDialog.setCancelable(false);
            }
            // The offered url, description and version code are saved with commit, which writes
            // before the dialog is shown, and are then copied into the application's static
            // statsReporter.
            SharedPreferences.Editor appEditor = PreferenceStore
                    .getEditor(activity);
            appEditor.putString("update_url", updateInfo.url);
            appEditor.putString("update_description", updateInfo.description);
            appEditor.putLong("update_version", updateInfo.distVersionCode);
            appEditor.commit();

            // update statsReporter

            com.jalvatia.v4.stats.StatsReporter appStatsReporter = PPTVApplication.statsReporter;
            appStatsReporter.updateDescription = updateInfo.description;
            appStatsReporter.updateUrl = updateInfo.url;
            appStatsReporter.updateVersion = updateInfo.distVersionCode;
        }

        // Each listener gets updateDialog so it can dismiss the dialog itself.
        updateNow.setOnClickListener(new UpdateNowListener(activity, updateInfo, updateDialog));
        update360.setOnClickListener(new Update360Listener(activity, bean, updateInfo, updateDialog));
        updateLater.setOnClickListener(new UpdateLaterListener(activity, updateInfo, updateDialog));
        updateDialog.show();
    }

    public static void checkUpdates(ArrayList<UpdateInfo> dataList,
            Activity context) {
        try {
            // Sends one UpdateManager.a request per item, and each callback also gets the full
            // list for UpdateResultRunnable's fallback. The try wraps the whole loop, so the first
            // exception skips the remaining items; an empty list sends no request.
            for (UpdateInfo item : dataList) {
                UpdateManager.a(context, new UpdateCallback(context, item, dataList));
            }
        } catch (Exception e) {
            AppLog.error("" + e);
        }
    }

    protected static void showAlertDialog(Activity activity, UpdateInfo item,
            AppInfo data) {
        // Both buttons act on the same item and AppInfo, and AlertDialog closes itself after
        // either listener runs.
        AlertDialog ad = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_rebuild_title))
                .setMessage(activity.getString(R.string.update_rebuild_desc))
                .setPositiveButton(
                        activity.getString(R.string.update_button),
                        new UpdateConfirmListener(activity, data, item))
                .setNegativeButton(activity.getString(R.string.later),
                        new UpdateCancelListener(activity, item)).create();
        ad.show();
    }
}
