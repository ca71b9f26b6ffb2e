// Stand-in for the voice SDK's service, which the plug-in jar holds: it logs what reaches it.
package com.fenberix.video.sdk.interfaces.service;

import android.content.Context;
import android.util.Log;

public class SdkService {
	private static final String TAG = "SdkService";
	private static SdkService instance;

	public static synchronized SdkService getInstance() {
		if (instance == null) {
			instance = new SdkService();
		}
		return instance;
	}

	public void init(Context context) {
		Log.d(TAG, "init " + context.getPackageName());
	}

	public void start(Context context, String voipPCMUDPSend) {
		Log.d(TAG, "start " + voipPCMUDPSend);
	}

	public void stop() {
		Log.d(TAG, "stop");
	}
}
