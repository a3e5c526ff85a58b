/*
 * Lets the user pick a directory, starting from the "root" intent extra. FileExplorerAdapter
 * handles the listing and navigation, and this activity returns the current path to the caller in
 * a "path" extra with RESULT_OK. Back and the up button move to the parent folder first; Back
 * leaves the screen only when the adapter can go no higher. The static helpers list
 * subdirectories, test whether a folder is writable, and set a dialog's internal showing flag.
 */
package com.zalnera.androidphone.ui.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class FileExplorerActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	
	Button newFolderButton;
	
	Button confirmButton;
	
	Button upButton;
	
	TextView pathView;
	
	FileExplorerAdapter fileAdapter;
	
	/**
	 * Uses reflection to write false into a private field named "mShowing" declared on the dialog
	 * class's superclass. If the field is missing or can't be accessed, the failure is only
	 * logged.
	 */
	public static void markDialogHidden(DialogInterface dialog) {
		try {
			Class<?> superclass = dialog.getClass().getSuperclass();
			Field mShowField = superclass.getDeclaredField("mShowing");
			mShowField.setAccessible(true);
			mShowField.set(dialog, false);
		} catch (Exception e) {
			AppLog.error("e.getMessage:"+e.getMessage());
		}
	}
	
	/**
	 * Returns null for an empty path, or for a path that does not exist or is not a directory.
	 * Otherwise it returns the children accepted by DirectoryFilter.
	 */
	public static File[] listSubdirectories(String path) {
		File[] files = null;
		
		if (!TextUtils.isEmpty(path)) {
			File base = new File(path);
			if (base.exists() && base.isDirectory()) {
				files = base.listFiles(new DirectoryFilter());
			}
		}
		
		return files;
	}

	/**
	 * Does the same as markDialogHidden, but writes true into "mShowing".
	 */
	public static void markDialogShown(DialogInterface dialog) {
		try {
			Class<?> superclass = dialog.getClass().getSuperclass();
			Field mShowField = superclass.getDeclaredField("mShowing");
			mShowField.setAccessible(true);
			mShowField.set(dialog, true);
		} catch (Exception e) {
			AppLog.error("e.getMessage:"+e.getMessage());
		}
	}
	
	/**
	 * Tests writability by creating a temporary file with the prefix "abc" in the directory. If
	 * creation succeeds, the file is deleted and the directory counts as writable, whether or not
	 * the delete worked. An IOException or a non-directory gives false.
	 */
	public static boolean isWritableDirectory(String path) {
		boolean writable = false;
		
		if (!TextUtils.isEmpty(path)) {
			File base = new File(path);
			
			if (base.isDirectory()) {
				File dir;
				try {
					dir = File.createTempFile("abc", "", base);
					if (dir != null) {
						boolean res = dir.delete();
						AppLog.error(dir.getPath()+",delete:"+res);
						writable = true;
					}
				} catch (IOException e) {
					AppLog.error(e.getMessage()+':'+base);
				}
			}
		}
		
		return writable;
	}
	
    /**
     * 返回键：能返回上一级目录时不退出页面。
     */
    @Override
    public void onBackPressed() {
        // navigateUp returns false when there is no parent level to go to. Only then does Back
        // close the activity.
        final boolean navigateUp = fileAdapter.navigateUp();
        if (!navigateUp) {
            super.onBackPressed();
        }
    }
	
	@Override
	public void onClick(View v) {
		// Cancel still returns RESULT_OK, with DownloadConfig.DEFAULT_DIRECTORY as the path.
		if (v.getId() == R.id.cancelBtn) {
			Intent data = new Intent();
			data.putExtra("path", DownloadConfig.DEFAULT_DIRECTORY);
			
			setResult(RESULT_OK, data);						
			this.finish();
		} else if (v.getId() == R.id.upBtn) {
			this.fileAdapter.navigateUp();
		} else if (v.getId() == R.id.confirmBtn) {
		    // Returns whatever folder the adapter is showing at the moment of confirmation.
		    String path = this.fileAdapter.getCurrentPath();
			Intent data = new Intent();
			data.putExtra("path", path);
			
			setResult(RESULT_OK, data);						
			this.finish();
		} else if (v.getId() == R.id.closeButton) {
		    finish();
		} else if (v.getId() == R.id.newFolderButton) {
			View view = getLayoutInflater().inflate(R.layout.create_folder_dialog, null);
			final EditText folderNameEdit = (EditText) view.findViewById(R.id.folder_name);
			
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle(R.string.new_folder);
			builder.setView(view);
			builder.setPositiveButton(R.string.ok, new CreateFolderClickListener(this, folderNameEdit));
			builder.setNegativeButton(R.string.cancel, new DismissDialogClickListener(this));
			builder.show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_explorer);

		this.pathView = (TextView) findViewById(R.id.path);
		this.newFolderButton = (Button) findViewById(R.id.newFolderButton);
		this.newFolderButton.setOnClickListener(this);
		
		this.confirmButton = (Button) findViewById(R.id.confirmBtn);
		this.confirmButton.setOnClickListener(this);
		this.upButton = (Button) findViewById(R.id.upBtn);
		this.upButton.setOnClickListener(this);
		
		ListView fileListView = (ListView) findViewById(R.id.fileList);
		fileListView.setEmptyView(findViewById(R.id.list_emtpy));
		
		this.fileAdapter = new FileExplorerAdapter(this);
		fileListView.setAdapter(this.fileAdapter);
		fileListView.setOnItemClickListener(this);
		
		findViewById(R.id.closeButton).setOnClickListener(this);
        findViewById(R.id.cancelBtn).setOnClickListener(this);
        
		Intent data = getIntent();
		String root = data.getStringExtra("root");
		
		File rt = new File(root);
		// The adapter is pointed at root only if that directory exists or can be created.
		// Otherwise the list keeps its initial state.
		if (rt.exists() || rt.mkdirs()) {
			this.fileAdapter.setCurrentPath(root);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each list item is a File. Tapping one makes its path the current folder.
		File file = (File) this.fileAdapter.getItem(position);
		
		this.fileAdapter.setCurrentPath(file.getPath());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
    	// Refreshes the listing when the screen returns, so the adapter re-reads the current
    	// folder.
    	this.fileAdapter.notifyDataSetChanged();    	
	}
}
