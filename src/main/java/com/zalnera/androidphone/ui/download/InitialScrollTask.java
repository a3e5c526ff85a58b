package com.zalnera.androidphone.ui.download;

/**
 * Posted after DownloadAppGameFolderActivity resumes: brings the grid back to its first item and
 * re-checks whether editing is possible.
 */
class InitialScrollTask implements Runnable {
	final DownloadAppGameFolderActivity activity;

	InitialScrollTask(DownloadAppGameFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.gridView.getCount() > 0) {
			activity.gridView.setSelection(0);
		}
		activity.updateToggleState();
	}
}
