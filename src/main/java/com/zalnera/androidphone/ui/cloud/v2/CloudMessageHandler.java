/*
 * Handler that turns the numeric messages posted by the cloud task listeners into UI updates on
 * the activity it holds. Each what code runs a fixed set of steps: ending the pull-to-refresh,
 * hiding the loading view, showing toasts, re-enabling controls, or calling back into the activity
 * to refresh, reload or change manage mode. Codes without a case, such as 1008, are ignored.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CloudMessageHandler extends Handler {
    final CloudBaseActivity activity;

    CloudMessageHandler(CloudBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Posted by CloudFolderLoader after entering a folder; besides clearing the progress
        // indicators it restores the selection label and the select menu.
        case 1000:
            activity.listView.onRefreshComplete();
            activity.loadingView.setVisibility(View.GONE);
            activity.showSelectionLabel(activity.selectionText);
            activity.showSelectMenu();
            break;

        // Posted by CloudFolderLoader on a non-zero status and only clears the progress
        // indicators.
        case 1001:
            activity.listView.onRefreshComplete();
            activity.loadingView.setVisibility(View.GONE);
            break;

        case 1002:
            Toast.makeText(activity.hostActivity, "",
                    1000).show();
            break;

        case 1003:
            activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(activity.hostActivity, "",
                    1000).show();
            break;

        case 1004:
            Toast.makeText(activity.hostActivity, "",
                    1000).show();
            break;

        // The only case that makes the action area and bottom bar clickable again.
        case 1005:
            activity.loadingView.setVisibility(View.GONE);
            activity.actionArea.setClickable(true);
            activity.bottomBar.setClickable(true);
            Toast.makeText(activity.hostActivity, "",
                    1000).show();
            break;

        case 1006:
            Toast.makeText(activity.hostActivity, "",
                    1000).show();
            break;

        case 1007:
            activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(activity.hostActivity, "",
                    1000).show();
            break;

        case 1009:
            activity.loadingView.setVisibility(View.GONE);
            // msg.obj, when set, is cast to String and replaces the default toast text; the saved
            // folder is shown in both branches.
            if (msg.obj != null) {
                String error = (String) msg.obj;
                Toast.makeText(activity.hostActivity, error, 1000)
                        .show();
            } else {
                Toast.makeText(activity.hostActivity, "",
                        1000).show();
            }
            activity.showSavedFolder();
            break;

        case 1010:
            // msg.obj is cast to String, so senders must post a String or null; the saved folder
            // is shown afterwards whatever arg1 is.
            if (msg.arg1 == 0) {
                Toast.makeText(activity.hostActivity, "" + (String) msg.obj + "", 1000).show();
            } else {
                Toast.makeText(activity.hostActivity, "" + (String) msg.obj + "", 1000).show();
            }
            activity.showSavedFolder();
            break;

        case 1011:
            activity.loadingView.setVisibility(View.GONE);
            activity.buildPathArray();
            activity.loadRoot();
            break;

        // Posted by both folder task listeners from onError; ending the refresh here covers
        // CloudFolderOpenListener, which does not end it itself.
        case 1012:
            activity.loadingView.setVisibility(View.GONE);
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.hostActivity, "",
                    1000).show();
            break;

        // Posted by CloudFolderOpenListener after the folder state is replaced, so refreshList
        // redraws from the new items.
        case 1013:
            activity.listView.onRefreshComplete();
            activity.refreshList();
            break;
        case 1014:
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.hostActivity, "",
                    1000).show();
            break;

        case 1015:
            Toast.makeText(activity.hostActivity, "",
                    1000).show();
            break;

        // Updates the label and list before leaving manage mode.
        case 1016:
            activity.showSelectionLabel(activity.selectionText);
            activity.refreshList();
            activity.exitManageMode();
            break;
        case 1017:
            activity.toggleManageMode();
            break;
        default:
            break;
        }
    }
}
