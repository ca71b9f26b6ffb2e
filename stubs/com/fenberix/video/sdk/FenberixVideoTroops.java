// Stand-in for the voice server: login, logout and uploads answered through the listener, uploads kept in a local folder.
package com.fenberix.video.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenberix.video.sdk.interfaces.config.SdkSettings;
import com.fenberix.video.sdk.interfaces.logic.SdkManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * getInstance starts the SDK through SdkManager and answers initComplete. An upload needs a
 * logged-in account; the file is kept in the files dir's voice_server folder and its URL is the
 * answer. The answers come on the main looper.
 */
public class FenberixVideoTroops {
	private static FenberixVideoTroops instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private VideoTroopsRespondListener listener;
	private String account;
	private boolean supportVoiceAndTxt;

	public static synchronized FenberixVideoTroops getInstance(Context context, String appId,
			VideoTroopsRespondListener listener, boolean isDebug, boolean isTest) {
		if (instance == null) {
			instance = new FenberixVideoTroops();
		}
		instance.context = context;
		instance.listener = listener;
		SdkSettings.getInstance().setAppId(appId);
		SdkManager.getInstance().init(context, isDebug);
		SdkManager.getInstance().startService(null);
		instance.handler.post(new Runnable() {
			@Override
			public void run() {
				instance.listener.initComplete();
			}
		});
		return instance;
	}

	public void login(final String userAccount, boolean isTest, byte micMode, int sendWholeGBK) {
		final boolean ok = userAccount != null && userAccount.length() > 0;
		if (ok) {
			account = userAccount;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					listener.onLoginResp(0, "", (long) userAccount.hashCode());
				} else {
					listener.onLoginResp(-1, "No account.", null);
				}
			}
		});
	}

	public void logout() {
		final boolean ok = account != null;
		account = null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLogoutResp(ok ? 0 : -1, ok ? "" : "Not logged in.");
			}
		});
	}

	public void uploadVoiceMessage(final String filePath) {
		String url = null;
		String msg = "Not logged in.";
		if (account != null) {
			File kept = new File(context.getFilesDir(), "voice_server/" + new File(filePath).getName());
			try {
				kept.getParentFile().mkdirs();
				Files.copy(new File(filePath).toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
				url = kept.toURI().toString();
				msg = "";
			} catch (IOException e) {
				msg = "Upload fail: " + e;
			}
		}
		final int result = url != null ? 0 : -1;
		final String voiceUrl = url;
		final String resultMsg = msg;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (supportVoiceAndTxt) {
					listener.onUploadBdVoiceMessageResp(result, resultMsg, voiceUrl, 0, filePath, "", "");
				} else {
					listener.onUploadVoiceMessageResp(result, resultMsg, voiceUrl, 0, filePath, "");
				}
			}
		});
	}

	public void setSupportVoiceAndTxt(boolean isSupport) {
		supportVoiceAndTxt = isSupport;
	}

	public void onDestroy() {
		SdkManager.getInstance().stopService();
	}
}
