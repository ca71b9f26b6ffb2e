/*
 * Process-wide settings singleton that holds the app id and a debug flag, and derives storage
 * paths from the static VideoTroopsConstants.context. The path getters read that field on every
 * call, so it must already be set when any of them runs.
 */
package com.fenberix.video.sdk.interfaces.config;

import android.content.Context;

import com.fenberix.video.sdk.constant.VideoTroopsConstants;

/**
 * sdk配置：AppId、调试模式和各目录，目录取自VideoTroopsConstants.context
 */
public class SdkSettings {
	private static SdkSettings instance;

	private String appId;
	private boolean debugMode;

	/**
	 * The method is synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized SdkSettings getInstance() {
		if (instance == null) {
			instance = new SdkSettings();
		}
		return instance;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/** 更新信息的保存目录 */
	public String getStoreDir() {
		return VideoTroopsConstants.context.getFilesDir().getAbsolutePath();
	}

	/** 更新信息的文件名 */
	public String getStoreName() {
		return "fenberix_update_info";
	}

	/** 插件jar包目录 */
	public String getJarDir() {
		// Context.getDir creates the private jar directory if it does not exist yet.
		return VideoTroopsConstants.context.getDir("jar", Context.MODE_PRIVATE).getAbsolutePath();
	}

	public String getCacheDir() {
		return VideoTroopsConstants.context.getCacheDir().getAbsolutePath();
	}
}
