/*
 * Builds the confirm dialogs of the download screens and carries out deletions. Delete dialogs put
 * DeleteClickListener or BatchDeleteClickListener on the confirm button, which call back into
 * deleteDownload or deleteFromMediaStore; cancel buttons have no listener and only close the
 * dialog. deleteDownload removes a local file and the completed record. deleteFromMediaStore also
 * removes the file's media rows and play history before deleting the record by id.
 * showNetworkDialog routes through checkNetworkAndShow, which picks a prompt from network type,
 * SIM, registration and order state.
 */
package com.zalnera.androidphone.ui.download;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.ppmedia.provider.MediaMetadata;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.unicom.UnicomDialogs;
import com.jalvatia.v4.db.PlayHistoryDao;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.io.File;
import java.util.HashMap;

public class DownloadDialogs {
   
	/**
     * 显示删除下载对话框
     * @param context
     * @param downloadId
     * @param mimeType
     * @param path
     */
  public static void showDeleteConfirm(Context context, long downloadId, String mimeType, String path) {
      // Nothing is deleted until confirm is pressed; the arguments are held in the listener until
      // then.
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(R.string.dialog_title);
      builder.setMessage(R.string.download_del_video_confirm);
      builder.setPositiveButton(R.string.button_confirmed, new DeleteClickListener(context, downloadId, mimeType, path));
      builder.setNegativeButton(R.string.button_cancelled, null);
      builder.show();
    }

    /**
     * Generic confirm/cancel dialog; the caller's listener runs only on confirm.
     */
    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener listener) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.dialog_desc);
        builder.setPositiveButton(R.string.button_confirmed, listener);
        builder.setNegativeButton(R.string.button_cancelled, null);
        builder.show();
    }

    /**
     * When isWifiOnly returns true, the decision passes to checkNetworkAndShow. Otherwise only the
     * no_wifi_network message is shown, and neither onConfirm nor onCancel is called.
     */
    public static void showNetworkDialog(Context context, DialogInterface.OnClickListener onConfirm,
                                         DialogInterface.OnClickListener onCancel, boolean recharge) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);

        if (DownloadConfig.getInstance(context).isWifiOnly()) {
            checkNetworkAndShow(context, onConfirm, onCancel, recharge);
        } else {
            builder.setMessage(R.string.no_wifi_network);
            builder.setPositiveButton(R.string.button_confirmed, null);
            builder.show();
        }
    }


    /**
     * ids choose which entries of apks to delete. Each entry needs a map with mimeType and path,
     * as DmpItemCheckListener builds.
     */
    public static void showBatchDeleteConfirm(Context context, Long[] ids, final HashMap<Long, HashMap<String, Object>> apks) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.download_del_video_confirm);
        builder.setPositiveButton(R.string.button_confirmed, new BatchDeleteClickListener(ids, apks, context));
        builder.setNegativeButton(R.string.button_cancelled, null);
        builder.show();
    }

    public static void deleteDownload(Context context, long downloadId, String mimeType, String path) {

        // Only a file with MIME type video/mp4-local and a non-empty path is deleted from disk,
        // and a failed delete is only logged. The completed record is removed by id in every case.
        if ("video/mp4-local".equals(mimeType) && !TextUtils.isEmpty(path)) {
            boolean state = new File(path).delete();
            AppLog.verbose(path + " delete " + state);
        }

        DownloadDbUtil.deleteCompletedByVid(context, downloadId);
    }

    /**
     * 显示删除对话框方法
     * @param context
     * @param listener
     */
    public static void showRemoveDialog(Context context, DialogInterface.OnClickListener listener) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.download_remove_confirm);

        builder.setPositiveButton(R.string.button_confirmed, listener);
        builder.setNegativeButton(R.string.button_cancelled, null);
        builder.show();
    }

   
   
    private static void checkNetworkAndShow(Context context, DialogInterface.OnClickListener onConfirm,
                                            DialogInterface.OnClickListener onCancel, boolean recharge) {

        // Acts only on a mobile network; on any other network nothing is shown and no listener
        // runs. A network type other than 3 shows the flow or the confirm dialog, depending on the
        // SIM check. Type 3 branches on registration status, stored order info and query status.
        if (NetworkUtil.isMobileNetwork(context)) {
            int networkType = NetworkUtil.getNetworkType(context);
            if (networkType != 3) {
                if (UnicomCache.isUnicomSim(context)) {
                    UnicomDialogs.showFlowDialog(context, onConfirm, onCancel);
                } else {

                    UnicomDialogs.showConfirmWithOptionalCancel(context, onConfirm, onCancel);
                }
            } else {
                int reg = UnicomCache.getRegisterStatus(context);
                // Registration 99 or 1 goes on to the order checks; any other value shows the
                // optional prompt.
                if (reg == 99 || reg == 1) {
                    String orderInfo = UnicomCache.getOrderInfo(context);
                    if (TextUtils.isEmpty(orderInfo)) {
                        if (recharge) {
                            UnicomDialogs.showOptionalPrompt(context, onConfirm, onCancel);
                        } else {
                            UnicomDialogs.showNeutralDialog(context, onConfirm);
                        }
                    } else {
                        int query = UnicomCache.getQueryStatus(context);
                        // Query status 1 or 2 without recharge shows a success toast and calls
                        // onConfirm directly with a null dialog, so that listener must accept
                        // null.
                        if (query == 1 || query == 2) {
                            if (recharge) {
                                UnicomDialogs.showInfoPrompt(context);
                            } else {
                                Toast.makeText(context, R.string.unicom_recharge_result_success, Toast.LENGTH_LONG).show();
                                if (onConfirm != null) onConfirm.onClick(null, 0);
                            }
                        } else {
                            if (recharge) {
                                UnicomDialogs.showOptionalPrompt(context, onConfirm, onCancel);
                            } else {
                                UnicomDialogs.showIconDialog(context, onConfirm);
                            }
                        }
                    }
                } else {
                    UnicomDialogs.showOptionalPrompt(context, onConfirm, onCancel);
                }
            }
        }
    }

    static void deleteFromMediaStore(Context context, long vid, String mimeType, String path) {

        if ("video/mp4-local".equals(mimeType) && !TextUtils.isEmpty(path)) {
            boolean state = new File(path).delete();
            AppLog.verbose(path + " delete " + state);

            // delete media & vv info
            Cursor c = null;
            try {
                // If context is not a LocalListActivity, this cast throws inside the try. Both
                // media deletions and the history cleanup are then skipped, while the file and the
                // record are still deleted.
                if (((LocalListActivity) context).isNotifyEnabled()) {
                    // sqlEscapeString quotes the path, so a path containing an apostrophe still
                    // matches.
                    String where = android.provider.MediaStore.MediaColumns.DATA + " = " + DatabaseUtils.sqlEscapeString(path);
                    c = context.getContentResolver().query(MediaMetadata.Video.CONTENT_URI, null, where, null, null);
                    c.moveToFirst();
                    int mediaIdCol = c.getColumnIndexOrThrow(android.provider.BaseColumns._ID);
                    // The id is used only if _ID is not the last column; otherwise the thrown
                    // exception jumps to the catch and skips every later step. With no matching
                    // row, getLong throws and the same catch applies.
                    if (mediaIdCol < c.getColumnCount() - 1) {
                        long mediaId = c.getLong(mediaIdCol);
                        context.getContentResolver().delete(ContentUris.withAppendedId(MediaMetadata.Video.CONTENT_URI, mediaId), null, null);
                    } else {
                        throw new Exception();
                    }
                    c.close();
                    c = null;
                }

                String where = android.provider.MediaStore.MediaColumns.DATA + " = " + DatabaseUtils.sqlEscapeString(path);
                c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, null, null);
                c.moveToFirst();
                int mediaIdCol = c.getColumnIndexOrThrow(android.provider.BaseColumns._ID);
                if (mediaIdCol < c.getColumnCount() - 1) {
                    long mediaId = c.getLong(mediaIdCol);
                    context.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId), null, null);
                } else {
                    throw new Exception();
                }

                // Play history is cleared only after both media lookups got past their checks.
                PlayHistoryDao.getInstance(context).getTable().deleteByPath(path);
            } catch (Exception e) {
                AppLog.error(e.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }

        }

        // Runs outside the try, so the record is deleted by id even when the file or media cleanup
        // failed or was skipped.
        DownloadDbUtil.deleteById(context, vid);
    }
}
