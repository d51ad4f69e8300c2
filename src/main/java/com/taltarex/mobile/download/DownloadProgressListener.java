package com.taltarex.mobile.download;

/**
 * 下载进度监听方法 
 */
public interface DownloadProgressListener {

	/**
	 * 下载进度
	 * @param downloadSize 已下载的数据大小
	 */
	public void onDownloadSize(int downloadSize);
	
}
