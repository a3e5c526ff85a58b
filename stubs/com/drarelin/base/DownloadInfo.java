// Stand-in for the drarelin ad SDK's download request (com.drarelin.base.DownloadInfo).
package com.drarelin.base;

public class DownloadInfo {
	public String m_downUrl;
	public String m_filename;
	public String m_appid;
}
