/*
 * Builds a DexClassLoader over jarDir/jarFileName. Optimized dex goes to the app's private dex
 * directory, no native library path is given, and the app's class loader is the parent.
 */
package com.fenberix.video.sdk.interfaces.plugin.loader;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * 加载插件jar包
 */
public class PluginLoader {
	/**
	 * @return 插件jar包的类加载器，父加载器为应用的类加载器
	 */
	public static ClassLoader load(Context context, String jarFileName, String jarDir) {
		return new DexClassLoader(jarDir + File.separator + jarFileName,
				context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), null,
				context.getClassLoader());
	}
}
