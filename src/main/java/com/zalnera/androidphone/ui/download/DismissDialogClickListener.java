/*
 * Dialog button listener whose only action is marking the clicked dialog as shown through
 * FileExplorerActivity.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener{

	final FileExplorerActivity activity;
	
	DismissDialogClickListener(FileExplorerActivity a){
		activity=a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileExplorerActivity.markDialogShown(dialog);
	}

}
