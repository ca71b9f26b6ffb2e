/*
 * Three callbacks that report errors, network changes and client status, each with an int code.
 */
package com.fenberix.video.sdk.recognition;

/**
 * 语音识别状态监听
 */
public interface OnClientVoiceStatusChangeListener {
	void onError(int errorType, int errorCode);

	void onNetworkStatusChange(int errorType, Object ex);

	void onClientStatusChange(int status, Object obj);
}
