/*
 * Starts the SDK. init stores the context, turns off Java DNS caching, applies debug mode, and
 * switches to a newer downloaded plugin jar if one is recorded. It then reads the bundled jar's
 * contents as the local signature and initializes SdkService. startService and stopService only
 * forward to that service, so init must run first or service is still null.
 */
package com.fenberix.video.sdk.interfaces.logic;

import android.content.Context;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.constant.VideoTroopsConstants;
import com.fenberix.video.sdk.interfaces.config.SdkSettings;
import com.fenberix.video.sdk.interfaces.plugin.loader.AssetCopier;
import com.fenberix.video.sdk.interfaces.logic.model.LocalStroeUpdateInfo;
import com.fenberix.video.sdk.interfaces.service.SdkService;
import com.fenberix.video.sdk.interfaces.util.FileUtil;
import com.fenberix.video.sdk.interfaces.util.StorageUtil;
import com.fenberix.video.sdk.interfaces.util.StringUtil;
import com.fenberix.video.sdk.interfaces.util.UpdateInfoStore;

import java.io.File;
import java.security.Security;
import java.util.List;

/**
 * sdk入口类
 */
public class SdkManager {
	private static final String TAG = SdkManager.class.getSimpleName();

	private static SdkManager instance;
	public Context context;
	public SdkService service;

	private SdkManager() {
	}

	/**
	 * The first call creates the shared instance, and later calls return the same one.
	 */
	public static SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	/**
	 * 初始化sdk.
	 * <p>
	 * 需要context实例，建议传入ApplicationContext，避免出现内存泄露
	 * </p>
	 * 
	 * @param context
	 *            全局context
	 */
	public void init(Context context, boolean isDebug) {
		VideoTroopsConstants.context = context;
		this.context = context;
		
		try {
			// A TTL of 0 tells the JVM's InetAddress cache to keep neither successful nor failed
			// lookups, so host names are resolved again on each connection.
			Security.setProperty("networkaddress.cache.ttl" , "0");
			Security.setProperty("networkaddress.cache.negative.ttl" , "0");
		} catch (Exception e) {
			Log.w(TAG, "设置不缓存DNS"+e.getStackTrace().toString());
		}
					
		SdkSettings.getInstance().setDebugMode(isDebug);
		LocalStroeUpdateInfo storeUpdateInfo = UpdateInfoStore
				.load(SdkSettings.getInstance().getStoreDir(), SdkSettings
						.getInstance().getStoreName());
		Log.d(TAG, "storeUpdateInfo:" + storeUpdateInfo);
		// Same rule as the receiver's loader: a stored version above 136 overrides both the jar
		// name and the SDK version. For example, a stored 140 sets FENBERIX_VOICE_SDK_VERSION to
		// 140.
		if (storeUpdateInfo != null
				&& StringUtil.isNotEmpty(storeUpdateInfo.getVerSionName())
				&& storeUpdateInfo.getVerSionNumber() != null
				&& 136 < storeUpdateInfo
						.getVerSionNumber()) {
			VideoTroopsConstants.jarFileName = storeUpdateInfo.getVerSionName();
			VideoTroopsConstants.FENBERIX_VOICE_SDK_VERSION = storeUpdateInfo.getVerSionNumber();
		}
		Log.i(TAG,
				"初始化的版本信息："
						+ VideoTroopsConstants.jarFileName
						+ VideoTroopsConstants.FENBERIX_VOICE_SDK_VERSION
						+ SdkSettings.getInstance().getJarDir());
		// The signature is always read from the bundled jar name, not from the jarFileName chosen
		// above.
		VideoTroopsConstants.LOCAL_SIGNATRUE_VALUE = loadSignature(context);
		Log.w(TAG, "VideoTroopsConstants.LOCAL_SIGNATRUE_VALUE:"
				+ VideoTroopsConstants.LOCAL_SIGNATRUE_VALUE);
		service = SdkService.getInstance();
		service.init(context);

	}

	public String loadSignature(Context context) {
		String cachePath = SdkSettings.getInstance().getCacheDir();

		File signatureFile = null;

		// With external storage mounted, the asset is copied to the SDK cache directory. Otherwise
		// the two-argument copy is used, and the file is read back from the app's private files
		// directory.
		if (StorageUtil.isSdcardMounted()) {
			// 复制JAR包
			AssetCopier.copy(context, "yaya_dynamic_realtime-voicesdk_1.3.6_201502261002.jar", cachePath, false);
			signatureFile = new File(cachePath + File.separator + "yaya_dynamic_realtime-voicesdk_1.3.6_201502261002.jar");
		} else {
			AssetCopier.copy(context, "yaya_dynamic_realtime-voicesdk_1.3.6_201502261002.jar");
			signatureFile = new File(context.getFilesDir().toString()
					+ File.separator + "yaya_dynamic_realtime-voicesdk_1.3.6_201502261002.jar");
		}
		List<String> lines = null;

		if (signatureFile != null) {
			lines = FileUtil.readLines(signatureFile);
		}

		// Lines are joined with no separator, so line breaks in the file are dropped from the
		// result.
		StringBuffer buf = new StringBuffer();
		for (String line : lines) {
			buf.append(line);
		}
		return buf.toString();
	}

	/**
	 * 开启服务
	 */
	public void startService(String voipPCMUDPSend) {
		// init must already have set service and context.
		service.start(context,voipPCMUDPSend);
	}

	/**
	 * 停止服务
	 */
	public void stopService() {
		service.stop();
	}

}
