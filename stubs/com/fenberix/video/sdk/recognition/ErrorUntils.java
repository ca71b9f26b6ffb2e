// Stand-in for the speech engine's error texts.
package com.fenberix.video.sdk.recognition;

public class ErrorUntils {
	public static final int ERROR_BUSY = 0x81;
	public static final int ERROR_NOT_STARTED = 0x82;

	public static String getErrorMsgs(int errorCode) {
		switch (errorCode) {
		case ERROR_BUSY:
			return "Recognition is already running.";
		case ERROR_NOT_STARTED:
			return "Recognition has not started.";
		default:
			return null;
		}
	}
}
