/*
 * Reports true only when external storage is mounted with read-write access.
 */
package com.fenberix.video.sdk.interfaces.util;

import android.os.Environment;

public class StorageUtil {
	public static boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
