package com.tencent.tmgp.rxgd.fenberix.listener;

/**
 * Callbacks for one download. The two methods take url and fileType in opposite order.
 */
public interface OnDownloadListener {
	public void onDownloadProgress(String url, int fileType, int downloadedSize, int fileSize);
	public void onDownloadFinished(int fileType, String url, String destFileName, int errorCode);
}
