/*
 * Lists the subdirectories of a current path for a folder picker and keeps the picker's controls
 * in sync. Every path change goes through setCurrentPath, which calls the overridden
 * notifyDataSetChanged. That method rereads the directory and updates the path label and the
 * new-folder, confirm and up buttons before notifying the list. Browsing starts at "/".
 */
package com.zalnera.androidphone.ui.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文件夹列表的数据适配器
 */
class FileExplorerAdapter extends BaseAdapter {

	private String currentPath;

	private ArrayList<File> files = new ArrayList<File>();

	private LayoutInflater inflater;

	final FileExplorerActivity activity;

	public FileExplorerAdapter(FileExplorerActivity a) {
		activity = a;
		inflater = a.getLayoutInflater();
		// The activity's pathView and buttons must already exist, because this call reaches them
		// at once through notifyDataSetChanged.
		setCurrentPath("/");
	}

	/**
	 * 设置当前路径
	 */
	public void setCurrentPath(String path) {
		currentPath = path;
		notifyDataSetChanged();
	}

	/**
	 * 向上一层路径移动，移动的时候修改列表中数据
	 */
	public boolean navigateUp() {
		File file = new File(currentPath);
		// At the root getParent is null, so the path stays and false is returned. For example
		// "/sdcard" moves up to "/".
		if (file.getParent() != null) {
			setCurrentPath(file.getParent());
			return true;
		}
		return false;
	}

	/**
	 * 获取当前路径
	 */
	public String getCurrentPath() {
		return currentPath;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_explorer_item, null);
			holder = new FileItemHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);

			convertView.setTag(holder);
		} else {
			holder = (FileItemHolder) convertView.getTag();
		}

		File file = (File) getItem(position);
		holder.nameText.setText(file.getName());
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		File currentDir = new File(currentPath);
		// A vanished directory is swapped for its parent, repeating through setCurrentPath until
		// an existing ancestor is found. For example, a deleted "/a/b" falls back to "/a".
		if (!currentDir.exists()) {
			setCurrentPath(currentDir.getParent());
		} else {
			activity.pathView.setText(currentPath);
			boolean writeable = FileExplorerActivity.isWritableDirectory(currentPath);
			activity.newFolderButton.setEnabled(writeable);
			activity.confirmButton.setEnabled(writeable);
			activity.upButton.setEnabled(currentDir.getParent() != null);

			files.clear();
			File[] dirs = FileExplorerActivity.listSubdirectories(currentPath);
			// A null result leaves the list empty.
			if (dirs != null) {
				files.addAll(Arrays.asList(dirs));
			}
			super.notifyDataSetChanged();
		}
	}
}
