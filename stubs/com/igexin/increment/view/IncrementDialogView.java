// Stand-in for the Getui increment SDK's download dialog (com.igexin.increment.view.IncrementDialogView):
// keeps each download's progress for the dialog to show.
package com.igexin.increment.view;

import java.util.HashMap;
import java.util.Map;

public class IncrementDialogView {

	private static final Map<Integer, Integer> progress = new HashMap<Integer, Integer>();
	private static final Map<Integer, String> files = new HashMap<Integer, String>();

	public static synchronized void updateProcessBarStatus(int downloadId, int percent, String filePath) {
		progress.put(downloadId, percent);
		files.put(downloadId, filePath);
	}
}
