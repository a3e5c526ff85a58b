/*
 * Shows a pushed news item as a dialog: the activity parses the "msg" extra, marks the item read
 * in the message store, and builds an alert whose buttons hand off to the click and dismiss
 * listeners in this package. Those listeners read the activity's pushInfo field, so it must be set
 * before the dialog is shown.
 */
package com.zalnera.androidphone.push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.push.getui.PushNotifier;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.jalvatia.v4.db.PushMessageStore;

@Deprecated
public class NotificationActivity extends BaseActivity {

	private DialogInterface.OnClickListener clickListener = new NotificationClickListener(this);
	private DialogInterface.OnDismissListener dismissListener = new NotificationDismissListener(this);
	PushNews pushInfo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        pushInfo = PushReceiver.parseNews(getIntent().getStringExtra("msg"));
        // A missing or unparseable payload closes the activity at once, before anything is marked
        // read.
        if (pushInfo == null) {
        	finish();
        	return;
        }
        
        PushMessageStore.getInstance(getApplicationContext()).markRead(pushInfo.id);
        
        showNotificationDialog();
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
    private void showNotificationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        if (pushInfo.title == null || "".equals(pushInfo.title))
        	builder.setTitle(R.string.sendoutmsg_dialog_title);
        else
        	builder.setTitle(pushInfo.title);
        builder.setMessage(pushInfo.body);
        // Items whose type equals "1" get no dialog at all.
        if(!"1".equals(pushInfo.type)){
		// Without buttons, the system notification is posted immediately; with buttons, it is
		// posted only when the positive button is tapped.
		if (pushInfo.showButtons) {
	        builder.setPositiveButton(R.string.information_dialog_positive, clickListener);
	        builder.setNegativeButton(R.string.cmd_cancel, null);
		} else {
	        builder.setPositiveButton(R.string.cmd_ok, null);
	        PushNotifier.getInstance(getApplicationContext()).showNotificationLegacy(pushInfo);
		}
		builder.show().setOnDismissListener(dismissListener);
        }
    }
}
