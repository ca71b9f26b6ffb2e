/*
 * Callback pair for one download: progress reports with total and downloaded sizes, then a finish
 * report with its state and local path.
 */
package com.tencent.tmgp.rxgd.fenberix.listener;

/**
 * Callbacks for one download.
 */
public interface OnDownloadListener {
	public void onDownloadProgress(String fileId, int totalSize, int downloadedSize, int callback);
	public void onDownloadFinished(int state, String fileId, String filePath, int callback);
}
