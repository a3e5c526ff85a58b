/*
 * Handles the confirm button of a new-folder dialog by checking the typed name and creating that
 * directory under the explorer adapter's current path. The dialog is marked hidden on entry and
 * marked shown again only when mkdir succeeds. After that, the adapter refresh rereads the
 * listing.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 新建文件夹点击事件监听器*/
class CreateFolderClickListener implements DialogInterface.OnClickListener{

	final FileExplorerActivity activity;
	
	final EditText nameInput;
	
	CreateFolderClickListener(FileExplorerActivity a,EditText ipt){
		activity=a;
		nameInput=ipt;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileExplorerActivity.markDialogHidden(dialog);
		String name = nameInput.getText().toString().trim();
		// A name that is empty after trimming does nothing, not even a toast.
		if (!TextUtils.isEmpty(name)) {
			// Accepts one or more characters, none of which is a backslash, slash, colon,
			// asterisk, question mark, double quote, angle bracket, pipe or whitespace. For
			// example "movies" passes and "my files" fails on the space.
			Pattern pattern = Pattern.compile("[^\\\\/:*?\"<>|\\s]{1,}");
			Matcher matcher = pattern.matcher(name);
			if (matcher.matches()) {
				File dir = new File(activity.fileAdapter.getCurrentPath(),
						name);
				if (dir.exists()) {
					Toast.makeText(activity,
							R.string.directory_exists_name_modify,
							Toast.LENGTH_SHORT).show();
				} else {
					// mkdir creates only the last path element and returns false if the parent is
					// missing or cannot be written.
					boolean success = dir.mkdir();
					AppLog.error(dir + ":" + success);
					if (!success) {
						Toast.makeText(activity, R.string.create_dir_failed,
								Toast.LENGTH_SHORT).show();
					} else {
						FileExplorerActivity.markDialogShown(dialog);
						// refresh file list
						activity.fileAdapter.notifyDataSetChanged();
					}
				}
			} else {
				Toast.makeText(activity, R.string.directory_name_illegal,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
