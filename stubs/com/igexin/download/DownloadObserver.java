// Stand-in for the Getui push SDK's download observer (com.igexin.download.DownloadObserver).
package com.igexin.download;

import java.util.Collection;

public interface DownloadObserver {
	/** Called with the current DownloadInfo records. */
	void updateDownloads(Collection downloads);
}
