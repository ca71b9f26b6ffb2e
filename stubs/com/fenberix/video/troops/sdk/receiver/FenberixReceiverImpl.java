// Stand-in for the receiver class of the voice SDK's plug-in jar.
package com.fenberix.video.troops.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FenberixReceiverImpl {
	public void onReceive(BroadcastReceiver receiver, Context context, Intent intent) {
		Log.d("FenberixReceiverImpl", "onReceive " + intent.getAction());
	}
}
