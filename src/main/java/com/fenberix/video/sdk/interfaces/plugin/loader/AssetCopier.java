/*
 * Copies one asset out of the APK into a directory, streaming it in 4 KB chunks. Nested finally
 * blocks close both streams even when a read or write throws.
 */
package com.fenberix.video.sdk.interfaces.plugin.loader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把assets中的文件复制到目录
 */
public class AssetCopier {

	/**
	 * @return 目标文件已存在且不覆盖，或复制成功时为true；assets中没有该文件时为false
	 */
	public static boolean copy(Context context, String assetName, String destDir, boolean overwrite) {
		File dest = new File(destDir, assetName);
		// An existing target counts as success and is left untouched unless overwrite is true.
		if (dest.exists() && !overwrite) {
			return true;
		}
		try {
			InputStream in = context.getAssets().open(assetName);
			try {
				// Creates the parent folders, which matters when assetName has subfolders, for
				// example a/b.jar.
				dest.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(dest);
				try {
					byte[] buffer = new byte[4096];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 复制到应用的files目录 */
	public static boolean copy(Context context, String assetName) {
		// Never overwrites, so a copy already in the files directory is reported as success.
		return copy(context, assetName, context.getFilesDir().getAbsolutePath(), false);
	}
}
