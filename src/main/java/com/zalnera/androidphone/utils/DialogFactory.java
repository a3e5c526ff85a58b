/*
 * Builds three dialogs bound to an Activity: a progress dialog with the sign-in message, an error
 * dialog whose button hands off to FinishPageListener, and an exit dialog whose button hands off
 * to FinishAppListener. Both alert dialogs are made non-cancelable, and they share one static key
 * listener that receives their key events.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zalnera.androidphone.R;

public class DialogFactory {

    /**
     * A single instance is shared by every alert dialog this class creates, across all activities.
     */
    private static DialogInterface.OnKeyListener backKeyListener = new MenuKeyListener();

    public static Dialog createProgressDialog(final Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(R.string.dialog_title_info);
        // ProgressDialog.setMessage takes a CharSequence, so the string resource is resolved
        // through the activity first.
        progressDialog.setMessage(activity.getString(R.string.login_progress_dialog_message));

        return progressDialog;
    }

    public static AlertDialog createErrorDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_login_error);
        builder.setMessage(R.string.login_error_message);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton(R.string.button_yes, new FinishPageListener(activity));

        AlertDialog alertDialog = builder.create();
        // Because the dialog is non-cancelable, a back press or an outside touch does not dismiss
        // it; closing is left to the positive button and the key listener.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(backKeyListener);

        return alertDialog;
    }

    public static AlertDialog createExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_info);
        builder.setMessage(R.string.force_exit_message);
        builder.setPositiveButton(R.string.first_to_set_yes, new FinishAppListener(activity));

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(backKeyListener);

        return alertDialog;
    }
}
