/*
 * Three download failure kinds, declared as plain enum constants.
 */
package com.fenberix.video.sdk.constant;

/**
 * 下载错误码
 */
public enum DownloadErrorCode {
	DOWNLOAD_FAIL, OUT_RECONNECT_TIMES, DOWNLOAD_NETWORK_ERROR
}
