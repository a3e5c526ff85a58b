/*
 * Decides from UnicomCache data and the network type whether an upload may start, showing a
 * confirm dialog that leads back to the main screen when it may not.
 */
package com.zalnera.androidphone.ui.cloud;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.DialogHelper;
import com.jalvatia.v4.unicom2.UnicomCache;

public class NetworkGuard {

    private static void showDialog(Context context, String txt) {
        if(context instanceof Activity) {
            DialogHelper.showConfirmDialog((Activity) context, txt, context.getString(R.string.dialog_button_cancel), new ExitToMainListener(context));
        }
    }

    /**
     * Checks run in order and the first that fails shows its dialog and returns false: a stored
     * mobile number with order 1 or 2, then no network, then a mobile network. Only an available
     * non-mobile network without that mobile-number case returns true.
     */
    public static boolean checkUpload(Context context) {

        if(!TextUtils.isEmpty(UnicomCache.getMob(context)) && (UnicomCache.getOrder(context) == 1 || UnicomCache.getOrder(context) == 2)) {
            showDialog(context, context.getString(R.string.download_nowifi_unicom_auth));
            return false;
        }


        if(!NetworkUtil.isNetworkAvailable(context)) {
            showDialog(context, context.getString(R.string.download_no_network));
            return false;
        }

        if(NetworkUtil.isMobileNetwork(context)) {
            showDialog(context,context.getString(R.string.download_nowifi_unicom_auth));
            return false;
        }
        return true;
    }
    
    /**
     * Evaluates the same conditions as checkUpload and returns the same value, but shows no
     * dialog; for example, on an available non-mobile network with no stored mobile number it
     * returns true, and on a mobile network false.
     */
    public static boolean shouldWarnCellular(Context context) {
        if(TextUtils.isEmpty(UnicomCache.getMob(context)) || (UnicomCache.getOrder(context) != 1 && UnicomCache.getOrder(context) != 2)) {
            if(NetworkUtil.isNetworkAvailable(context) && !NetworkUtil.isMobileNetwork(context)) {
                return true;
            }
        }
        return false;
    }
    
}
