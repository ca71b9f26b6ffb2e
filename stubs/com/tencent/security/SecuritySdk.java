// Stand-in for the security SDK: it takes the bytes that the game server sends it.
package com.tencent.security;

import android.util.Log;

public class SecuritySdk {
	public static void sendDataToSdk(byte[] data, int length) {
		Log.d("SecuritySdk", "received " + length + " bytes of " + data.length);
	}
}
