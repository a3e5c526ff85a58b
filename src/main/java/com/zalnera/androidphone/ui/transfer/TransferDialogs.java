/*
 * Builds the three transfer dialogs, each with the same hint title, an OK button bound to its own
 * listener and a Cancel button whose null listener just dismisses. It also deletes downloads by
 * id.
 */
package com.zalnera.androidphone.ui.transfer;

import android.app.AlertDialog;
import android.content.Context;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;

public class TransferDialogs {

    public static void showConfirmDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.transfer_hint);
        builder.setMessage(R.string.transfer_make_sure);
        // OK removes all receiver transfer rows through ReceiverOkClickListener.
        builder.setPositiveButton(R.string.transfer_ok, new ReceiverOkClickListener(context));
        builder.setNegativeButton(R.string.transfer_cancel, null);
        builder.show();
    }

    /**
     * Same layout as the confirm dialog, but OK hands the chosen ids to DeleteItemsClickListener.
     */
    public static void showDeleteDialog(Context context, final Long[] ids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.transfer_hint);
        builder.setMessage(R.string.transfer_make_sure);
        builder.setPositiveButton(R.string.transfer_ok, new DeleteItemsClickListener(ids, context));
        builder.setNegativeButton(R.string.transfer_cancel, null);
        builder.show();
    }

    public static void showErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.transfer_hint);
        builder.setMessage(R.string.transfer_no_ppbox_client);
        builder.setPositiveButton(R.string.transfer_ok, new SenderPageClickListener(context));
        builder.setNegativeButton(R.string.transfer_cancel, null);
        builder.show();
    }

    /**
     * Deletes one row per id in array order; an empty array does nothing and a null array throws
     * NullPointerException.
     */
    public static void deleteDownloads(Context context, Long[] ids) {
        for (int i = 0; i < ids.length; i++) {
            DownloadDbUtil.deleteById(context, ids[i]);
        }
    }

}
